package clockwidget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import app.foldericon.ClockIconPreview;
import app.foldericon.GridIconPreview;
import app.foldericon.IconPreview;
import app.foldericon.QuadIconPreview;
import app.widget.container.WidgetContainer;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;

/**
 * World clock preview in the large layout: page 0 is one city's clock face (style 0, 2x2), page 1
 * the four cities as a grid (style 1, 2x2) and page 2 the four cities in a row (style 2, 4x2). The
 * page shown decides the style of the added widget, the same styles ClockItemView draws.
 */
public class ClockPage extends WidgetContainer {
    public final IconPreview singleClock;
    public final IconPreview quadClock;
    public final IconPreview rowClock;

    public ClockPage(Context context) {
        super(context);
        setTitle(getResources().getString(R.string.clock), R.drawable.ios_sel_add_widget_org);
        appIcon.setImageResource(R.drawable.ios_clock_icon);
        setTextIds(
                new int[]{R.string.title_clock, R.string.title_clock_1, R.string.title_clock_1},
                new int[]{R.string.clock_content}
        );
        // The cards are replaced here, so content is added only after this call.
        enableLargeLayout();

        ios_ios_ItemWidgetClockIos clockItem = new ios_ios_ItemWidgetClockIos(2, 2, context.getString(R.string.clock));
        widgetItem = clockItem;

        int width = getResources().getDisplayMetrics().widthPixels;
        int smallWidth = width * 42 / 100;
        int bigWidth = width * 78 / 100;

        singleClock = new ClockIconPreview(context);
        addPreview(0, singleClock, smallWidth, smallWidth, clockItem);
        quadClock = new QuadIconPreview(context);
        addPreview(1, quadClock, smallWidth, smallWidth, clockItem);
        rowClock = new GridIconPreview(context);
        addPreview(2, rowClock, bigWidth, width * 36 / 100, clockItem);
        // Cities are edited on the placed widget, through its card, so there is no gear here.
        settingsButton.setVisibility(GONE);
    }

    public final void addPreview(int page, IconPreview preview, int size, int slot, ios_ios_ItemWidgetClockIos clockItem) {
        // Same order as ClockItemView: icon first, then the clock item, then into the card.
        preview.setIcon(new ImageView(getContext()), size, slot);
        preview.setItemWidgetClock(clockItem);
        getCard(page).addView(preview, -1, -1);
        getCard(page).setCardBackgroundColor(Color.parseColor("#1c1c1e"));
    }

    @Override
    public void showPage(boolean anim) {
        super.showPage(anim);
        ((ios_ios_ItemWidgetClockIos) widgetItem).setStyle(pageIndex);
    }

    @Override
    public void refreshWidgets() {
        singleClock.refresh();
        quadClock.refresh();
        rowClock.refresh();
    }

    @Override
    public void hide(boolean anim) {
        super.hide(anim);
        // Stops the second hands that setIcon started.
        singleClock.setRunning(false);
        quadClock.setRunning(false);
        rowClock.setRunning(false);
    }
}
