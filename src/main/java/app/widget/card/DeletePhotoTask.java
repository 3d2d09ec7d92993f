/*
 * Runnable that deletes the file at the stored path via PhotoCard.deleteFile; PhotoCard runs it on
 * a new thread.
 */
package app.widget.card;

public final class DeletePhotoTask implements Runnable {
    public final String path;

    public DeletePhotoTask(String str) {
        this.path = str;
    }

    @Override
    public final void run() {
        PhotoCard.deleteFile(this.path);
    }
}
