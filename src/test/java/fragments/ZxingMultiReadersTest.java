/*
 * Tests MultiScanner over QuadrantReader and QRCodeReader on an 800 by 400 image holding two QR
 * codes. The codes are drawn into a pixel array at known places. Both must be decoded in drawing
 * order, and their result points must come back in whole-image coordinates inside the square each
 * code occupies.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import elrelia.MultiScanner;
import elrelia.QuadrantReader;

import java.util.Arrays;

import org.junit.Test;

public class ZxingMultiReadersTest {

    /** Draws a 160-pixel QR code of text with its top-left corner at (left, top). */
    private static void drawQr(int[] pixels, int width, String text, int left, int top) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Row-major index: the module at (0, 0) of a code drawn at (620, 220) lands at
                    // 220*800 + 620 = 176620.
                    pixels[(top + y) * width + left + x] = 0xFF000000;
                }
            }
        }
    }

    @Test
    public void multiScannerFindsEveryQrCodeInOneImageAtItsPlace() throws Exception {
        int width = 800, height = 400;
        int[] pixels = new int[width * height];
        // A white background, so only the black modules set by drawQr are dark.
        Arrays.fill(pixels, 0xFFFFFFFF);
        drawQr(pixels, width, "first code", 20, 20);
        // Placed at opposite corners, the codes cover x 20-180 and 620-780 and y 20-180 and
        // 220-380, so they never overlap.
        drawQr(pixels, width, "second code", 620, 220);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        Result[] results = new MultiScanner(new QuadrantReader(new QRCodeReader())).decode(image);

        // Exactly two results are expected, first code first.
        assertEquals(2, results.length);
        assertEquals("first code", results[0].getText());
        assertEquals("second code", results[1].getText());
        // Points come back in whole-image coordinates, inside the code they belong to.
        int[][] lefts = {{20, 180}, {620, 780}};
        int[][] tops = {{20, 180}, {220, 380}};
        for (int i = 0; i < 2; i++) {
            for (ResultPoint p : results[i].getResultPoints()) {
                // The bounds are strict, so a point exactly on a code's edge fails.
                assertTrue(p.toString(), p.getX() > lefts[i][0] && p.getX() < lefts[i][1]);
                assertTrue(p.toString(), p.getY() > tops[i][0] && p.getY() < tops[i][1]);
            }
        }
    }
}
