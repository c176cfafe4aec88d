/*
 * Holds the status code, result text and memo of a payment, read from the map that payV2 returns
 * or from raw text made of ';'-separated name={value} parts. The status is parsed with
 * Integer.parseInt, so a non-numeric status throws NumberFormatException. The map form turns empty
 * result and memo values into null.
 */
package com.lannovia.yihaomei.pay;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    private int resultStatus = 0;
    private String result = null;
    private String memo = null;

    public PayResult(String rawResult) {
        String[] args = rawResult.split(";");
        for (String arg : args) {
            // resultStatus must be tested before result, because it also starts with "result".
            if (arg.startsWith("resultStatus")) {
                resultStatus = Integer.parseInt(extractField(arg,
                        "resultStatus"));
            } else if (arg.startsWith("result")) {
                result = extractField(arg, "result");
            } else if (arg.startsWith("memo")) {
                memo = extractField(arg, "memo");
            }
        }
    }

    public PayResult(Map<String, String> rawResult) {
        resultStatus = Integer.parseInt(rawResult.get("resultStatus"));

        result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            result = null;
        }
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(memo)) {
            memo = null;
        }
    }

    /**
     * Takes the text from just after "field={" up to the last '}' in the part, e.g. "memo={abc}"
     * gives "abc".
     */
    private String extractField(String str, String field) {
        String name = field + "={";
        name = str.substring(str.indexOf(name) + name.length(),
                str.lastIndexOf("}"));
        return name;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "PayResult [code=" + resultStatus + ", data=" + result
                + ", message=" + memo + "]";
    }
}
