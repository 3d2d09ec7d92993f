/*
 * Single-method callback that receives new folder title text.
 */
package launcher.folder;

public interface TitleListener {
    void onTitleChanged(String s);
}
