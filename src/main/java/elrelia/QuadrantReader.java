package elrelia;

import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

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
public final class QuadrantReader implements Reader {

  /**
   * All five regions are passed to this reader, and only its first success is returned.
   */
  public final Reader delegate;

  public QuadrantReader(Reader delegate) {
    this.delegate = delegate;
  }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

    /**
     * Regions are tried in a fixed order and the first that decodes wins, so a code found in the
     * top-left hides any others.
     */
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> map) throws NotFoundException, ChecksumException, FormatException {
        int width = image.getWidth();
        int height = image.getHeight();
        // Integer halving drops the last column and row when a size is odd: width 101 gives two
        // halves of 50, which cover pixels 0 to 99.
        int halfWidth = width / 2;
        int halfHeight = height / 2;

        // 分割为左上角小块进行识别
        try{
            // This region starts at the origin, so its points need no offset.
            return delegate.decode(image.crop(0, 0, halfWidth, halfHeight), map);
        }catch (NotFoundException n){
            //NO ACTION
        }

        // 分割为右上角小块进行识别
        try{
            Result result = delegate.decode(image.crop(halfWidth, 0, halfWidth, halfHeight), map);
            // Shifts the points from region coordinates back to full-image coordinates.
            offsetPoints(result.getResultPoints(), halfWidth, 0);
            return result;
        }catch (NotFoundException n){
            //NO ACTION
        }

        // 分割为左下角小块进行识别
        try{
            Result result = delegate.decode(image.crop(0, halfHeight, halfWidth, halfHeight), map);
            offsetPoints(result.getResultPoints(), 0, halfHeight);
            return result;
        }catch (NotFoundException n){
            //NO ACTION
        }

        // 分割为右下角小块进行识别
        try{
            Result result = delegate.decode(image.crop(halfWidth, halfHeight, halfWidth, halfHeight), map);
            offsetPoints(result.getResultPoints(), halfWidth, halfHeight);
            return result;
        }catch (NotFoundException n){
            //NO ACTION
        }

        // 分割为中央小块进行识别
        int quarterWidth = halfWidth / 2;
        // For an 800x600 image the center region spans x 200 to 600 and y 150 to 450.
        int quarterHeight = halfHeight / 2;
        BinaryBitmap center = image.crop(quarterWidth, quarterHeight, halfWidth, halfHeight);
        // This call is not wrapped in a try, so an NotFoundException from the last attempt reaches the caller.
        Result result = delegate.decode(center, map);
        offsetPoints(result.getResultPoints(), quarterWidth, quarterHeight);
        return result;
    }

  /**
   * Overwrites each non-null entry of the given array with a shifted copy. A null array is left alone.
   */
  public static void offsetPoints(ResultPoint[] points, int deltaX, int deltaY) {
    if (points != null) {
      for (int i = 0; i < points.length; i++) {
        ResultPoint point = points[i];
        if (point != null) {
          points[i] = new  ResultPoint(point.getX() + deltaX, point.getY() + deltaY);
        }
      }
    }
  }

}
