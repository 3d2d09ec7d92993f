package svg;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * Turns SVG path data (the "d" attribute) into a Path. AndroidX's parser accepts every SVG path
 * command and the compact number forms icon paths use, such as "1.530.42" for 1.53 and 0.42.
 */
public class SvgPathParser {

    public static Path parsePath(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }
}
