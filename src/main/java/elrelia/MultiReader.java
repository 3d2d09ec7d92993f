package elrelia;

import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

/**
 * 多条码识别接口
 */
public interface MultiReader {
    /**
     * MultiScanner throws NotFoundException when nothing decodes instead of returning an empty array.
     */
    Result[] decodeWithHints(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException;
    Result[] decode(BinaryBitmap image) throws NotFoundException;
}
