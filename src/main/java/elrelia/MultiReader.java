package elrelia;

import java.util.Map;

import ph.c_2;
import ph.e_2;
import ph.m_2;
import ph.r_2;

/**
 * 多条码识别接口
 */
public interface MultiReader {
    /**
     * MultiScanner throws m_2 when nothing decodes instead of returning an empty array.
     */
    r_2[] decodeWithHints(c_2 image, Map<e_2, ?> hints) throws m_2;
    r_2[] decode(c_2 image) throws m_2;
}
