package elrelia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ph.c_2;
import ph.e_2;
import ph.m_2;
import ph.p_2;
import ph.q_2;
import ph.r_2;
import ph.t_2;

/**
 * 递归识别图片中的多条码
 */
public final class MultiScanner implements MultiReader {

    /**
     * Strips no wider than this many pixels beside a found code are not searched again.
     */
    public static final int MIN_SPLIT_SIZE = 100; // 最小分割阈值，低于此值不再递归
    /**
     * Depths 0 through 4 are scanned, so there are at most five nested levels.
     */
    public static final int MAX_DEPTH = 4;        // 最大递归深度，防栈溢出；

    public final p_2 delegate;

    public MultiScanner(p_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * 递归扫描入口
     */
    public final void decodeRegions(c_2 image,  Map<e_2, ?> hints, List<r_2> results, int offsetX, int offsetY, int depth) {
        if (depth > MAX_DEPTH) {
            return;
        }

        r_2 result;
        try {
            // Only q_2 ends this branch quietly. Other exceptions reach the caller.
            result = delegate.e(image, hints);
        } catch (q_2 n) {
            return;
        }

        // 去重：同字符串视为同一条码
        boolean isDuplicate = false;
        // A repeated text is not stored again, but it still drives the splitting below, because
        // overlapping strips can decode the same code.
        for (r_2 r : results) {
            if (r.g().equals(result.g())) {
                isDuplicate = true;
                break;
            }
        }
        if (!isDuplicate) {
            results.add(translateResult(result, offsetX, offsetY));
        }

        t_2[] points = result.f();
        if (points == null || points.length == 0) return;

        // Points are in this sub-image's coordinates, which match the bounds passed to image.a.
        int w = image.e(), h = image.d();

        // 找出所有角点的边界框
        float minX = w, minY = h, maxX = 0, maxY = 0;
        // Null points are skipped. If all of them are null, the box stays inverted (minX = w, maxX
        // = 0) and the strips cover the whole image again until MAX_DEPTH stops it.
        for (t_2 point : points) {
            if(point == null) continue;
            float x = point.c();
            float y = point.d();
            if (x < minX) minX = x;
            if (y < minY) minY = y;
            if (x > maxX) maxX = x;
            if (y > maxY) maxY = y;
        }

        // 四个象限递归，干净的矩形分割
        if (minX > MIN_SPLIT_SIZE) {
            // The left and top strips begin at this image's origin, so the offsets are unchanged.
            decodeRegions(image.a(0, 0, (int) minX, h), hints, results, offsetX, offsetY, depth + 1);
        }
        if (minY > MIN_SPLIT_SIZE) {
            decodeRegions(image.a(0, 0, w, (int) minY), hints, results, offsetX, offsetY, depth + 1);
        }
        if (maxX < w - MIN_SPLIT_SIZE) {
            int splitX = (int) maxX;
            // With w = 1000 and maxX = 600.7, splitX is 600, the strip is 400 wide, and offsetX
            // grows by 600.
            decodeRegions(image.a(splitX, 0, w - splitX, h),
                    hints, results, offsetX + splitX, offsetY, depth + 1);
        }
        if (maxY < h - MIN_SPLIT_SIZE) {
            int splitY = (int) maxY;
            decodeRegions(image.a(0, splitY, w, h - splitY),
                    hints, results, offsetX, offsetY + splitY, depth + 1);
        }
    }

    /**
     * 图片偏移回原图
     */
    public static r_2 translateResult(r_2 source, int offsetX, int offsetY) {
        t_2[] points = source.f();
        // With no points the source itself is returned, untranslated.
        if (points == null) return source;

        t_2[] newPoints = new t_2[points.length];
        for (int i = 0; i < points.length; i++) {
            // Null points stay null in the copy.
            if (points[i] == null) continue;
            newPoints[i] = new  t_2(
                    points[i].c() + offsetX,
                    points[i].d() + offsetY
            );
        }

        r_2 result = new r_2(
                source.g(), source.d(),
                source.c(), newPoints,
                source.b(), source.h()
        );

        // e() is not among the constructor arguments, so it is copied separately.
        result.i(source.e());

        return result;
    }

    @Override
    public r_2[] decodeWithHints(c_2 image, Map<e_2, ?> hints) throws m_2 {
        List<r_2> allResults = new ArrayList<>();
        decodeRegions(image, hints, allResults, 0, 0, 0);
        if (allResults.isEmpty()) {
            // Finding nothing is reported as m_2, never as an empty array.
            throw m_2.a();
        }
        return allResults.toArray(new r_2[allResults.size()]);
    }

    @Override
    public r_2[] decode(c_2 image) throws m_2 {
        return decodeWithHints(image, null);
    }
}
