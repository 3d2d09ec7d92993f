/*
 * Shows an opened folder as a card that grows out of its source icon, with the app grid, an
 * editable title and a dim background. open records the source, builds the title once, loads the
 * grid and animates every part over 250 ms. close reverses those animations, and when the title
 * fade ends hideFolder hides the dim layer and reports the title and dismissal to the callback.
 * drag and drop feed a gesture controller whose actions page, reorder or drop apps and set the
 * dragging flag. open must run before close, drag or the mode methods, which use state it sets.
 */
package launcher.folder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;

import app.prefs.AppActions;
import app.prefs.SettingsPrefs;
import app.home.IndicatorStyle;
import app.launcher.widget.BlurredWallpaperView;
import app.launcher.icon.AppIconView;
import app.launcher.icon.LauncherItemView;

public class FolderPopup extends RelativeLayout implements AppFolder.FolderListener {

    public final CardView cardView;
    public LauncherItemView sourceIcon;
    public FolderTitleView titleView;
    public IndicatorStyle mode;
    public BlurredWallpaperView dimView;
    public int[] origin;
    public final AppFolder folderGrid;
    public FolderCallback folderPreview;
    public boolean dragging;
    public AppIconView dragView;
    /**
     * Gesture actions reach back into this popup through the static accessors below; on an
     * icon-change start, dropApp runs even with no drag view, and only the removal notice is
     * skipped then.
     */
    public final FolderGestureController dragHandler = new FolderGestureController(new FolderGestureController.FolderActions() {
        @Override
        public void onSwipeLeftStart() {
            getFolderGrid(FolderPopup.this).scrollPrevious();
        }

        @Override
        public void onSwipeRightStart() {
            getFolderGrid(FolderPopup.this).scrollNext();
        }

        @Override
        public void onFolderOpen() {
            setDragging(FolderPopup.this, false);
        }

        @Override
        public void onFolderClose() {
            FolderPopup.this.close();
        }

        @Override
        public void onIconChangeStart() {
            setDragging(FolderPopup.this, true);
            getFolderGrid(FolderPopup.this).dropApp(getDragView(FolderPopup.this));
            if (getDragView(FolderPopup.this) != null) {
                getFolderPreview(FolderPopup.this).onItemRemoved(getDragView(FolderPopup.this));
            }
        }

        @Override
        public void onIconSelected(int index) {
            getFolderGrid(FolderPopup.this).reorderTouchedApp(index);
        }
    });
    public float touchX;
    public float touchY;
    public int slot;

    public FolderPopup(Context context) {
        super(context);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The card size depends only on screen width: at 1080 px, w = 831 and h = 925 (truncated
        // from 831.6 and 925.56).
        int w = (int) ((((float) metrics.widthPixels) * 77.0f) / 100.0f);
        int h = (int) ((((float) metrics.widthPixels) * 85.7f) / 100.0f);
        cardView = new CardView(context);
        cardView.setId(8889);
        // Must come after cardView is assigned, since applyBackground colours the card.
        applyBackground();
        cardView.setCardElevation(0.0f);
        // Integer corner radius: w 831 gives 831 * 29 / 180 = 133.
        cardView.setRadius((float) (w * 29 / 180));
        addView(cardView, new LayoutParams(w, h));
        folderGrid = new AppFolder(context);
        cardView.addView(folderGrid, -1, -1);
        cardView.setPivotX((float) (w / 2));
        cardView.setPivotY((float) (h / 2)); //set pivot to center for scaling
        // Collapsed start state: about the centre pivot, the scales shrink both sides to roughly
        // 15% of screen width (0.19480519 × 77 ≈ 15, 0.17502917 × 85.7 ≈ 15); close returns to
        // these values.
        cardView.setScaleX(0.19480519f);
        cardView.setScaleY(0.17502917f);
        cardView.setAlpha(0.0f);
        setHapticFeedbackEnabled(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                FolderPopup.this.onBackgroundClick(v);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                return FolderPopup.this.onBackgroundLongClick(v);
            }
        });
    }

    public static boolean setDragging(FolderPopup view, boolean value) {
        view.dragging = value;
        return value;
    }

    public static AppIconView getDragView(FolderPopup view) {
        return view.dragView;
    }

    public static AppFolder getFolderGrid(FolderPopup view) {
        return view.folderGrid;
    }

    public static FolderCallback getFolderPreview(FolderPopup view) {
        return view.folderPreview;
    }

    @Override
    public void onFolderClosed() {
        close();
    }

    @Override
    public void onModeChanged(IndicatorStyle folderMode) {
        mode = folderMode;
        titleView.setStatus(folderMode == IndicatorStyle.RING);
        // Unlike updateMode, which pushes the mode into the grid, this reports it outward to the
        // callback; the title is editable only in RING.
        folderPreview.onWidgetAdded(folderMode);
    }

    public void updateMode(IndicatorStyle folderMode) {
        mode = folderMode;
        titleView.setStatus(folderMode == IndicatorStyle.RING);
        folderGrid.setMode(folderMode);
    }

    public AppIconView getAppDragInFolder() {
        return folderGrid.getViewAppTouch();
    }

    public void applyBackground() {
        if (SettingsPrefs.isLauncherThemeEnabled(getContext())) {
            cardView.setCardBackgroundColor(getResources().getColor(R.color.bg_layout));
        } else {
            cardView.setCardBackgroundColor(getResources().getColor(R.color.bg_layout_dark));
        }
    }

    public void focusTitle() {
        titleView.getEdtTitle().setSelectAllOnFocus(true);
        titleView.getEdtTitle().requestFocus();
        titleView.setSelected(true);
        AppActions.showKeyboard(getContext(), titleView.getEdtTitle());
    }

    public void addAppToFolder(String name, String pack) {
        // Removes the app matching name and package from the grid; going from three apps to two
        // keeps the popup open, from two to one closes it.
        folderGrid.removeAppByName(name, pack);
        if (folderGrid.getArrApp().size() < 2) {
            close();
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    public void onBackgroundClick(View v) {
        close();
    }

    public boolean onBackgroundLongClick(View v) {
        // A long press on the popup switches to RING only from DEFAULT; it returns true in every
        // case, so the long click is consumed.
        if (mode != IndicatorStyle.DEFAULT) {
            return true;
        }
        folderGrid.changeMode(IndicatorStyle.RING);
        return true;
    }

    public void hideFolder() {
        // Runs after the close animation: hides the dim layer, then reports the final title before
        // the dismissal.
        dimView.setVisibility(GONE);
        folderPreview.onTitleChanged(titleView.getTitle());
        folderPreview.onDismiss();
    }

    public void drag(float fingerX, float fingerY) {
        touchX = fingerX;
        touchY = fingerY;
        dragHandler.onFingerMoved(fingerX, fingerY, slot, getResources().getDisplayMetrics().widthPixels);
    }

    public void drop() {
        ((AppIconView) sourceIcon).addAppsToFolder(folderGrid.getArrApp());
        dragHandler.cancelCallbacks();
        int[] location = new int[2];
        cardView.getLocationInWindow(location);
        // Turns the last finger position into card coordinates: touch (500, 900) with the card at
        // (124, 400) gives (376, 500).
        folderGrid.moveTouchedTo(touchX - (float) location[0], touchY - (float) location[1]);
    }

    public void close() {
        AppActions.hideKeyboard(getContext(), titleView.getEdtTitle());
        dimView.animate().setDuration(250).alpha(0.0f).start();
        final float scaleX = 0.19480519f;
        final float scaleY = 0.17502917f;
        // Returns to the collapsed scale and the shifted origin from open, so open must have run.
        final float tx = (float) origin[0];
        final float ty = (float) origin[1];
        cardView.animate().alpha(0.0f).scaleX(scaleX).scaleY(scaleY).translationX(tx).translationY(ty).setDuration(250L).start();
        // Icons with hidden labels were only faded in open, so only alpha comes back; the others
        // also return to scale 1 at their getTranX/getTranY position.
        if (sourceIcon.isLabelHidden()) {
            sourceIcon.animate().alpha(1.0f).setDuration(250L).start();
        } else {
            final float x = sourceIcon.getTranX();
            final float y = sourceIcon.getTranY();
            sourceIcon.animate()
                    .alpha(1.0f)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .translationX(x)
                    .translationY(y).setDuration(250L).start();
        }
        // hideFolder is tied to the end of the title fade, and every part lasts 250 ms, so
        // dismissal is reported after all the animations.
        titleView.animate().alpha(0.0f).setDuration(250L).withEndAction(new Runnable() {
            @Override
            public final void run() {
                FolderPopup.this.hideFolder();
            }
        }).start();
    }

    public void lock() {
        folderGrid.refreshPages();
    }

    public void unlock() {
        folderGrid.clearTouchedView();
    }

    public void setFolderResult(FolderCallback folderCallback) {
        folderPreview = folderCallback;
        folderGrid.setListeners(folderPreview, this);
    }

    public void setViewDrag(AppIconView view) {
        dragView = view;
        if (dragView != null) {
            folderGrid.removeAppEverywhere(view);
        }
    }


    public void open(LauncherItemView sourceItem,
                     IndicatorStyle folderMode,
                     BlurredWallpaperView dimBackground,
                     int slotHeight) {

        dragging = false;
        // Clears drag state left from a previous opening.
        dragHandler.reset();
        slot = slotHeight;
        mode = folderMode;
        sourceIcon = sourceItem;

        // Keep the first dim layer.
        if (dimView == null) {
            // Later calls still animate the dimBackground they pass, but close and hideFolder act
            // on this first one.
            dimView = dimBackground;
        }

        // Create title if needed.
        if (indexOfChild(titleView) == -1) {
            titleView = new FolderTitleView(getContext());
            titleView.setAlpha(0);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int folderWidth  = (int) ((dm.widthPixels  * 75.0f) / 100.0f);
            int folderHeight = ((dm.widthPixels * 3) / 20);

            LayoutParams lp = new LayoutParams(folderWidth, folderHeight);
            lp.addRule(CENTER_HORIZONTAL);

            // Slot 2000 and width 1080 give (2000 - 925) / 4 = 268, half the card's top offset of
            // (2000 - 925.56) / 2 ≈ 537, so the title sits midway above the card.
            int marginTop = (slotHeight - (int) ((dm.widthPixels * 85.7f) / 100.0f)) / 4;
            lp.setMargins(0, marginTop, 0, 0);
            addView(titleView, lp);
        }

        // Make sure the popup itself is visible.
        if (getAlpha() < 0.2f) {
            setAlpha(1.0f);
        }
        // Reset to transparent so the fade below starts from zero on each opening.
        dimBackground.setAlpha(0.0f);

        // Configure title + mode.
        titleView.setTextTitle(sourceItem.getApps().getLabel());
        titleView.setStatus(folderMode == IndicatorStyle.RING);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Capture source position on screen.
        int[] location = new int[2];
        sourceItem.getLocationInWindow(location);
        // origin aliases location and is shifted in place; close animates back to the shifted
        // values.
        origin = location;

        // Offset the start position so the collapsed card sits over the source icon.
        origin[0] -= (int) ((dm.widthPixels * 24.6f) / 100.0f);
        origin[1] -= (dm.widthPixels * 7) / 25;

        cardView.setTranslationX(origin[0]);
        cardView.setTranslationY(origin[1]);

        // Load apps into grid.
        folderGrid.loadApps(folderMode,
                ((ios_ItemFolderIos) sourceItem.getApps()).getContents());

        if (dimBackground.getVisibility() == GONE) {
            dimBackground.setVisibility(VISIBLE);
        }

        // Animate background.
        dimBackground.animate().setDuration(250).alpha(1.0f).start();

        // Final translation offsets for centered expansion.
        float targetX = (dm.widthPixels * 11.5f) / 100.0f;
        // Centres the card: 11.5% is (100 - 77) / 2 of the width, and the Y offset splits the
        // slot's leftover height evenly.
        float targetY = (slotHeight - (dm.widthPixels * 85.7f) / 100.0f) / 2.0f;

        cardView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationX(targetX).translationY(targetY).setDuration(250L)
                .start();

        // Animate title.
        titleView.animate().alpha(1).setDuration(250).start();

        // Hide the source icon.
        if (sourceItem.isLabelHidden()) {
            sourceItem.animate().alpha(0).setDuration(250).start();
        } else {
            // 5.133333 is the inverse of the collapsed X scale 0.19480519, so the icon grows by
            // the same factor as the card while it fades out.
            float toScale = 5.133333f;
            float tx     = (dm.widthPixels * 38.7f) / 100.0f;
            float ty     = (float) slotHeight - (float) (dm.widthPixels * 110.6f) / 100.0f;

            sourceItem.animate()
                    .alpha(0)
                    .scaleX(toScale)
                    .scaleY(toScale)
                    .translationX(tx)
                    .translationY(ty)
                    .setDuration(250)
                    .start();
        }
    }
}
