/*
 * Makes image captchas through one shared instance that getInstance creates lazily. The code field
 * is state shared between the two public methods: createBitmap overwrites it before painting, so a
 * check must call getCode after the bitmap shown to the user was made, and before the first bitmap
 * it returns an empty string. Only getInstance is synchronized; createBitmap and getCode are not.
 */
package com.lannovia.yihaomei.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a random 4-character code of letters and digits, with noise lines, into a bitmap.
 * getCode returns the code of the last bitmap drawn.
 */
public class CaptchaImage {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 4;

    private static CaptchaImage instance;

    private final Random random = new Random();
    private String code = "";

    public static synchronized CaptchaImage getInstance() {
        if (instance == null) {
            instance = new CaptchaImage();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        // Each character gets a 40px slot (200 / 5): glyph i starts at x = 20 + 40·i plus a 0–12px
        // jitter, so x ranges from 20 to 152, and the baseline lies between 52 and 67 for a 48px
        // text.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            canvas.drawText(String.valueOf(code.charAt(i)), step / 2 + i * step + random.nextInt(step / 3),
                    HEIGHT * 0.65f + random.nextInt(HEIGHT / 5), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
                    random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Channels stay below 160, so text and lines are darker than the light grey 238
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
