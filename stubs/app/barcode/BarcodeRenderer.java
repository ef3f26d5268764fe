/*
 * Stand-in for the QR-code library that the app draws its boarding-pass codes with, which no
 * registry serves here. com.google.zxing:core encodes the text; this class paints the modules.
 */
package barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Renders one text as a QR code, black modules on white with the standard quiet zone.
 */
public final class BarcodeRenderer {

    private final String content;

    private BarcodeRenderer(String content) {
        this.content = content;
    }

    public static BarcodeRenderer from(String content) {
        return new BarcodeRenderer(content);
    }

    /**
     * One pixel per module; the caller scales the bitmap to its view.
     */
    public Bitmap toBitmap() {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
