/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes that text back, using lookup
 * tables built once in the static block. encode turns each 3 input bytes into 4 alphabet
 * characters, then pads a trailing 1 or 2 bytes out to a full group of 4. decode first squeezes
 * whitespace out of a copy of the input. It then reads every group of 4 except the last, and
 * treats the last group on its own because padding may appear there. Malformed input makes decode
 * return null rather than throw.
 */
package com.lannovia.yihaomei.pay;

public final class Base64Codec {
    private static char PAD_CHAR = '=';
    /**
     * Indexed by character code; -1 marks characters outside the alphabet. The table has 128
     * entries, so isBase64Char checks ch < 128 before indexing.
     */
    private static byte[] decodeTable = new byte[128];
    private static char[] encodeTable = new char[64];

    static {
        int i;
        for (i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }

        for (int a = 'A'; a <= 'Z'; a++) {
            decodeTable[a] = (byte) (a - 'A');
        }
        for (int a = 'a'; a <= 'z'; a++) {
            decodeTable[a] = (byte) (a - 'a' + 26);
        }
        for (int a = '0'; a <= '9'; a++) {
            decodeTable[a] = (byte) (a - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }

        int k = 0;
        for (i = 26; i <= 51; i++, k++) {
            encodeTable[i] = (char) ('a' + k);
        }
        k = 0;
        for (i = 52; i <= 61; i++, k++) {
            encodeTable[i] = (char) ('0' + k);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isPad(char ch) {
        return ch == PAD_CHAR;
    }

    /**
     * Moves the non-whitespace characters to the front of the same array and returns how many
     * there are; anything past that count is leftover. A null array gives 0.
     */
    private static int stripWhitespace(char chars[]) {
        if (chars == null) {
            return 0;
        }
        int count = chars.length;
        int tot = 0;
        for (int index = 0; index < count; index++) {
            if (!isWhitespace(chars[index])) {
                chars[tot++] = chars[index];
            }
        }
        return tot;
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    private static boolean isBase64Char(char ch) {
        return ch < 128 && decodeTable[ch] != -1;
    }

    public static String encode(byte data[]) {
        if (data == null)return null;
        // Output length is 4 chars per started 3-byte group; for example 5 bytes give 40 bits, so
        // fullChunks is 1 and pad is 16, which gives 8 characters.
        int dataBits = data.length * 8;
        if (dataBits == 0){
            return "";
        }
        int fullChunks = dataBits / 24;
        int pad = dataBits % 24;
        int encodedChars = pad != 0 ? (fullChunks + 1) * 4 : fullChunks * 4;
        char encoded[] = new char[encodedChars];
        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < fullChunks; i++) {
            byte b0 = data[dataIndex++];
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex++];
            byte l0 = (byte) (b1 & 15);
            byte l1 = (byte) (b0 & 3);
            // Shifting a negative byte copies its sign bit into the top, and the XOR clears those
            // copied bits. Each h value is therefore the byte's top 6, 4 or 2 bits as an unsigned
            // number, e.g. 0xF0 gives h0 60.
            byte h0 = (byte) ((b0 & -128) == 0 ? b0 >> 2 : b0 >> 2 ^ 192);
            byte h1 = (byte) ((b1 & -128) == 0 ? b1 >> 4 : b1 >> 4 ^ 240);
            byte h2 = (byte) ((b2 & -128) == 0 ? b2 >> 6 : b2 >> 6 ^ 252);
            // Worked example: "Man" (77, 97, 110) gives indexes 19, 22, 5 and 46, which encode as
            // "TWFu".
            encoded[encodedIndex++] = encodeTable[h0];
            encoded[encodedIndex++] = encodeTable[l1 << 4 | h1];
            encoded[encodedIndex++] = encodeTable[l0 << 2 | h2];
            encoded[encodedIndex++] = encodeTable[b2 & 63];
        }

        // With one byte left it writes two characters then "==", e.g. "M" becomes "TQ==".
        if (pad == 8) {
            byte b1 = data[dataIndex];
            byte l1 = (byte) (b1 & 3);
            byte h0 = (byte) ((b1 & -128) == 0 ? b1 >> 2 : b1 >> 2 ^ 192);
            encoded[encodedIndex++] = encodeTable[h0];
            encoded[encodedIndex++] = encodeTable[l1 << 4];
            encoded[encodedIndex++] = PAD_CHAR;
            encoded[encodedIndex++] = PAD_CHAR;
        } else if (pad == 16) {
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex];
            byte l0 = (byte) (b2 & 15);
            byte l1 = (byte) (b1 & 3);
            byte h0 = (byte) ((b1 & -128) == 0 ? b1 >> 2 : b1 >> 2 ^ 192);
            byte h1 = (byte) ((b2 & -128) == 0 ? b2 >> 4 : b2 >> 4 ^ 240);
            encoded[encodedIndex++] = encodeTable[h0];
            encoded[encodedIndex++] = encodeTable[l1 << 4 | h1];
            encoded[encodedIndex++] = encodeTable[l0 << 2];
            encoded[encodedIndex++] = PAD_CHAR;
        }
        return new String(encoded);
    }

    public static byte[] decode(String encoded) {
        if (encoded == null){
            return null;
        }
        // The stripping works on this char array copy, so the caller's String is untouched.
        char input[] = encoded.toCharArray();

        int encodedLen = stripWhitespace(input);
        // After whitespace is removed the length must be a multiple of 4, otherwise the result is
        // null; empty or all-whitespace input gives an empty array.
        if (encodedLen % 4 != 0) {
            return null;
        }
        int quadrupletCount = encodedLen / 4;
        if (quadrupletCount == 0){
            return new byte[0];
        }

        byte output[] = new byte[quadrupletCount * 3];
        int bytesCount = 0;
        int encodedIndex = 0;
        int i = 0;

        // Every group before the last must hold four alphabet characters, so a '=' in the middle
        // gives null.
        for (; i < quadrupletCount - 1; i++) {
            char b0;
            if (!isBase64Char(b0 = input[encodedIndex++])) {
                return null;
            }
            char b1;
            if (!isBase64Char(b1 = input[encodedIndex++])) {
                return null;
            }
            char b2;
            if (!isBase64Char(b2 = input[encodedIndex++])) {
                return null;
            }
            char b3;
            if (!isBase64Char(b3 = input[encodedIndex++])) {
                return null;
            }
            byte d0 = decodeTable[b0];
            byte d1 = decodeTable[b1];
            byte d2 = decodeTable[b2];
            byte d3 = decodeTable[b3];
            // Rebuilds the 24 bits from four 6-bit values. For example "TWFu" gives 19, 22, 5 and
            // 46, which decode to 77, 97 and 110. The byte cast drops the bits that d2 << 6 pushes
            // past 8.
            output[bytesCount++] = (byte) (d0 << 2 | d1 >> 4);
            output[bytesCount++] = (byte) ((d1 & 15) << 4 | d2 >> 2 & 15);
            output[bytesCount++] = (byte) (d2 << 6 | d3);
        }

        // The first two characters of the last group must be alphabet characters; the last two
        // decide whether it yields 3, 1 or 2 bytes.
        char b0;
        if (!isBase64Char(b0 = input[encodedIndex++])) {
            return null;
        }
        char b1;
        if (!isBase64Char(b1 = input[encodedIndex++])) {
            return null;
        }
        byte d0 = decodeTable[b0];
        byte d1 = decodeTable[b1];

        char b2 = input[encodedIndex++];
        char b3 = input[encodedIndex++];
        if (isBase64Char(b2) && isBase64Char(b3)) {
            byte d2 = decodeTable[b2];
            byte d3 = decodeTable[b3];
            output[bytesCount++] = (byte) (d0 << 2 | d1 >> 4);
            output[bytesCount++] = (byte) ((d1 & 15) << 4 | d2 >> 2 & 15);
            output[bytesCount++] = (byte) (d3 | d2 << 6);
            return output;
        }
        // "==" yields one byte, and the 4 low bits of the second character must be unused zeros.
        // For example in "TQ==", d1 is 16, so the byte is 19 << 2 | 1, which is 77.
        if (isPad(b2) && isPad(b3)) {
            if ((d1 & 15) != 0){
                return null;
            }
            // bytesCount equals i * 3 here because each earlier group wrote exactly 3 bytes.
            byte tmp[] = new byte[i * 3 + 1];
            System.arraycopy(output, 0, tmp, 0, i * 3);
            tmp[bytesCount] = (byte) (d0 << 2 | d1 >> 4);
            return tmp;
        }
        // A single "=" yields two bytes, and the 2 low bits of the third character must be zero;
        // for example in "TWE=", d2 is 4.
        if (!isPad(b2) && isPad(b3)) {
            byte d2 = decodeTable[b2];
            if ((d2 & 3) != 0){
                return null;
            }
            byte tmp[] = new byte[i * 3 + 2];
            System.arraycopy(output, 0, tmp, 0, i * 3);
            tmp[bytesCount++] = (byte) (d0 << 2 | d1 >> 4);
            tmp[bytesCount] = (byte) ((d1 & 15) << 4 | d2 >> 2 & 15);
            return tmp;
        } else {
            return null;
        }
    }
}
