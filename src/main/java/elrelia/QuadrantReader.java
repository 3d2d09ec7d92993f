package elrelia;

import java.util.Map;

import ph.c_2;
import ph.d_2;
import ph.e_2;
import ph.h_2;
import ph.m_2;
import ph.p_2;
import ph.r_2;
import ph.t_2;

/**
 * This class attempts to decode a barcode from an image, not by scanning the whole image,
 * but by scanning subsets of the image. This is important when there may be multiple barcodes in
 * an image, and detecting a barcode may find parts of multiple barcode and fail to decode
 * (e.g. QR Codes). Instead this scans the four quadrants of the image -- and also the center
 * 'quadrant' to cover the case where a barcode is found in the center.
 *
 * 解决多个条码时不能识别的问题
 *
 */
public final class QuadrantReader implements p_2 {

  /**
   * All five regions are passed to this reader, and only its first success is returned.
   */
  public final p_2 delegate;

  public QuadrantReader(p_2 delegate) {
    this.delegate = delegate;
  }

    @Override
    public void a() {
        delegate.a();
    }

    @Override
  public r_2 c(c_2 image) throws m_2, d_2, h_2 {
    return e(image, null);
  }

    /**
     * Regions are tried in a fixed order and the first that decodes wins, so a code found in the
     * top-left hides any others.
     */
    @Override
    public r_2 e(c_2 image, Map<e_2, ?> map) throws m_2, d_2, h_2 {
        int width = image.e();
        int height = image.d();
        // Integer halving drops the last column and row when a size is odd: width 101 gives two
        // halves of 50, which cover pixels 0 to 99.
        int halfWidth = width / 2;
        int halfHeight = height / 2;

        // 分割为左上角小块进行识别
        try{
            // This region starts at the origin, so its points need no offset.
            return delegate.e(image.a(0, 0, halfWidth, halfHeight), map);
        }catch (m_2 n){
            //NO ACTION
        }

        // 分割为右上角小块进行识别
        try{
            r_2 result = delegate.e(image.a(halfWidth, 0, halfWidth, halfHeight), map);
            // Shifts the points from region coordinates back to full-image coordinates.
            offsetPoints(result.f(), halfWidth, 0);
            return result;
        }catch (m_2 n){
            //NO ACTION
        }

        // 分割为左下角小块进行识别
        try{
            r_2 result = delegate.e(image.a(0, halfHeight, halfWidth, halfHeight), map);
            offsetPoints(result.f(), 0, halfHeight);
            return result;
        }catch (m_2 n){
            //NO ACTION
        }

        // 分割为右下角小块进行识别
        try{
            r_2 result = delegate.e(image.a(halfWidth, halfHeight, halfWidth, halfHeight), map);
            offsetPoints(result.f(), halfWidth, halfHeight);
            return result;
        }catch (m_2 n){
            //NO ACTION
        }

        // 分割为中央小块进行识别
        int quarterWidth = halfWidth / 2;
        // For an 800x600 image the center region spans x 200 to 600 and y 150 to 450.
        int quarterHeight = halfHeight / 2;
        c_2 center = image.a(quarterWidth, quarterHeight, halfWidth, halfHeight);
        // This call is not wrapped in a try, so an m_2 from the last attempt reaches the caller.
        r_2 result = delegate.e(center, map);
        offsetPoints(result.f(), quarterWidth, quarterHeight);
        return result;
    }

  /**
   * Overwrites each entry of the given array with a shifted copy. A null array is left alone.
   */
  public static void offsetPoints(t_2[] points, int deltaX, int deltaY) {
    if (points != null) {
      for (int i = 0; i < points.length; i++) {
        t_2 point = points[i];
          points[i] = new  t_2(point.c() + deltaX, point.d() + deltaY);
      }
    }
  }

}
