package app.swipecard;

/**
 * Runnable that calls the card's dismiss(); used as the end action of the slide-out animation.
 */
class DismissAction implements Runnable {
    private final SwipeCard owner;

    DismissAction(SwipeCard owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dismiss();
    }
}
