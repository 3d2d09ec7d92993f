/*
 * Finds several barcodes in one image. The delegate Reader decodes one code, then the strips left
 * of, above, right of and below that code's corner-point bounding box are cropped and decoded
 * recursively. Every call shares one results list and carries its crop's offset from the full
 * image, which translateResult adds to the points. A branch ends on a ReaderException, on a result
 * without points, or past depth 4, and a strip is skipped when its margin is 100 px or less.
 * decodeWithHints starts at offset 0,0 and depth 0.
 */
package elrelia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

/**
 * 递归识别图片中的多条码
 */
public final class MultiScanner implements MultiReader {

    /**
     * A strip is searched only when its margin is larger than this, e.g. minX 150 searches the
     * left 150 columns, while minX 100 does not.
     */
    public static final int MIN_SPLIT_SIZE = 100; // 最小分割阈值，低于此值不再递归
    /**
     * Depth 0 is the full image, so decodes happen at depths 0 through 4, and a call at depth 5
     * returns at once.
     */
    public static final int MAX_DEPTH = 4;        // 最大递归深度，防栈溢出；

    public final Reader delegate;

    public MultiScanner(Reader delegate) {
        this.delegate = delegate;
    }

    /**
     * 递归扫描入口
     */
    public final void decodeRegions(BinaryBitmap image,  Map<DecodeHintType, ?> hints, List<Result> results, int offsetX, int offsetY, int depth) {
        if (depth > MAX_DEPTH) {
            return;
        }

        Result result;
        try {
            // Only ReaderException ends this branch quietly. Other exceptions reach the caller.
            result = delegate.decode(image, hints);
        } catch (ReaderException n) {
            return;
        }

        // 去重：同字符串视为同一条码
        boolean isDuplicate = false;
        for (Result r : results) {
            // Texts are compared with everything found so far in any region, so the same code seen
            // again in an overlapping crop is added once; its points still drive further splits.
            if (r.getText().equals(result.getText())) {
                isDuplicate = true;
                break;
            }
        }
        if (!isDuplicate) {
            // Offsets turn crop coordinates into full-image coordinates, e.g. x 20 in a crop
            // starting at column 300 is stored as 320.
            results.add(translateResult(result, offsetX, offsetY));
        }

        ResultPoint[] points = result.getResultPoints();
        if (points == null || points.length == 0) return;

        // Points are in this sub-image's coordinates, which match the bounds passed to image.crop.
        int w = image.getWidth(), h = image.getHeight();

        // 找出所有角点的边界框
        float minX = w, minY = h, maxX = 0, maxY = 0;
        for (ResultPoint point : points) {
            if(point == null) continue;
            float x = point.getX();
            float y = point.getY();
            if (x < minX) minX = x;
            if (y < minY) minY = y;
            if (x > maxX) maxX = x;
            if (y > maxY) maxY = y;
        }

        // 四个象限递归，干净的矩形分割
        if (minX > MIN_SPLIT_SIZE) {
            // Strips overlap at the corners because each spans the full other dimension; a code in
            // an overlap can be decoded twice but is kept once by text.
            decodeRegions(image.crop(0, 0, (int) minX, h), hints, results, offsetX, offsetY, depth + 1);
        }
        if (minY > MIN_SPLIT_SIZE) {
            decodeRegions(image.crop(0, 0, w, (int) minY), hints, results, offsetX, offsetY, depth + 1);
        }
        if (maxX < w - MIN_SPLIT_SIZE) {
            // The cast truncates, e.g. maxX 612.7 becomes 612, so the right strip starts at column
            // 612 and is w - 612 wide.
            int splitX = (int) maxX;
            decodeRegions(image.crop(splitX, 0, w - splitX, h),
                    hints, results, offsetX + splitX, offsetY, depth + 1);
        }
        if (maxY < h - MIN_SPLIT_SIZE) {
            int splitY = (int) maxY;
            decodeRegions(image.crop(0, splitY, w, h - splitY),
                    hints, results, offsetX, offsetY + splitY, depth + 1);
        }
    }

    /**
     * 图片偏移回原图
     */
    public static Result translateResult(Result source, int offsetX, int offsetY) {
        ResultPoint[] points = source.getResultPoints();
        if (points == null) return source;

        ResultPoint[] newPoints = new ResultPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            // Null entries stay null in the copy, keeping positions aligned with the source array.
            if (points[i] == null) continue;
            newPoints[i] = new  ResultPoint(
                    points[i].getX() + offsetX,
                    points[i].getY() + offsetY
            );
        }

        Result result = new Result(
                source.getText(), source.getRawBytes(),
                source.getNumBits(), newPoints,
                source.getBarcodeFormat(), source.getTimestamp()
        );

        // getResultMetadata() is not among the constructor arguments, so it is copied separately.
        result.putAllMetadata(source.getResultMetadata());

        return result;
    }

    @Override
    public Result[] decodeWithHints(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        List<Result> allResults = new ArrayList<>();
        decodeRegions(image, hints, allResults, 0, 0, 0);
        if (allResults.isEmpty()) {
            // Finding nothing is reported as NotFoundException, never as an empty array.
            throw NotFoundException.getNotFoundInstance();
        }
        return allResults.toArray(new Result[allResults.size()]);
    }

    @Override
    public Result[] decode(BinaryBitmap image) throws NotFoundException {
        return decodeWithHints(image, null);
    }
}
