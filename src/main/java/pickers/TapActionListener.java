package pickers;

/**
 * Receives the position of the action tapped in a mode list.
 */
public interface TapActionListener {
    void onTap(int position);
}
