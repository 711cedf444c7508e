/*
 * Decodes image bytes into a Bitmap. With no requested size, the whole image is decoded using the
 * configured format. With a size, it first reads only the bounds and works out a target that keeps
 * the aspect ratio. It then decodes with a power-of-two sample size, and scales exactly to the
 * target if the result is still larger.
 */
package com.quanoza.app.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.ParseException;

public class BitmapParser implements Parser {

    /**
     * RGB_565 uses two bytes per pixel and drops alpha.
     */
    private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;

    /**
     * A value of 0 means "no limit" on that side; 0 for both turns off resizing.
     */
    private final int reqWidth;
    private final int reqHeight;
    private final Bitmap.Config config;

    @Override
    public Object parse(byte[] data) throws ParseException {
        return decode(data);
    }

    public BitmapParser() {
        this(0, 0, DEFAULT_CONFIG);
    }

    public BitmapParser(int reqWidth, int reqHeight) {
        this(reqWidth, reqHeight, DEFAULT_CONFIG);
    }

    public BitmapParser(int reqWidth, int reqHeight, Bitmap.Config config) {
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.config = config;
    }

    public Bitmap decode(byte[] bytes) throws ParseException {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWidth == 0 && reqHeight == 0) {
            options.inPreferredConfig = config;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } else {
            // This first pass fills only outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int actualWidth = options.outWidth;
            int actualHeight = options.outHeight;
            // Then compute the dimensions we would ideally like to decode to.
            int desiredWidth = calcTargetSize(reqWidth, reqHeight, actualWidth, actualHeight);
            // The arguments are swapped so the same helper computes the height. E.g. a 200x0
            // request for an 800x600 image gives 200x150.
            int desiredHeight = calcTargetSize(reqHeight, reqWidth, actualHeight, actualWidth);
            options.inJustDecodeBounds = false;
            options.inSampleSize = calcSampleSize(actualWidth, actualHeight, desiredWidth,
                    desiredHeight);
            Bitmap tempBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (tempBitmap != null) {
                // Sampling only divides by powers of two, so an image can still be larger than the
                // target and is scaled exactly here; the intermediate bitmap is then recycled.
                if (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight) {
                    bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth,
                            desiredHeight, true);
                    tempBitmap.recycle();
                } else {
                    bitmap = tempBitmap;
                }
            } else {
                bitmap = tempBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Fits the box while keeping the ratio. E.g. a 200x200 request for an 800x600 image: the ratio
     * is 0.75, and 200 * 0.75 = 150 is not above 200, so the width is 200.
     */
    private static int calcTargetSize(int reqWidth, int reqHeight, int actualWidth,
                                      int actualHeight) {
        int desiredWidth;
        if (reqWidth == 0 && reqHeight == 0) {
            desiredWidth = actualWidth;
        } else if (reqWidth == 0) {
            desiredWidth = (int) ((double) reqHeight / actualHeight * actualWidth);
        } else {
            if (reqHeight == 0) {
                desiredWidth = reqWidth;
            } else {
                double desiredRatio = (double) actualHeight / actualWidth;
                if (reqWidth * desiredRatio > reqHeight)
                    desiredWidth = (int) (reqHeight / desiredRatio);
                else
                    desiredWidth = reqWidth;
            }
        }
        return desiredWidth;
    }

    /**
     * Returns the largest power of two not above the smaller scale ratio, and at least 1. E.g.
     * 800x600 to 200x150 gives a ratio of 4, so n goes 1, 2, 4 and the result is 4.
     */
    static int calcSampleSize(int width, int height, int reqWidth, int reqHeight) {
        final double sampleRatio = Math.min((double) width / reqWidth, (double) height / reqHeight);
        float n = 1.0f;
        while (n * 2 <= sampleRatio) {
            n *= 2;
        }
        final int inSampleSize = (int) n;
        return inSampleSize;
    }
}
