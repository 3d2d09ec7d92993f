/*
 * Lists the style variants of one launcher widget as rendered bitmaps, one row per style index,
 * and reports which index the user taps. The widget's concrete type fixes the row count in the
 * constructor and the renderer used in onBindViewHolder. The style value is passed to most
 * renderers and also sets the row height when each holder is created, using the screen width.
 */
package app.launcher.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.clockface.ClockFaceRenderer;
import widgetrender.CountdownWidgetRenderer;
import app.widget.dayaccount.DayCounterRenderer;
import zenvebex.render.WidgetPainter;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetAnalogIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetColorClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCountdownIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetDayCounterIos;

public class ClockStyleAdapter extends RecyclerView.Adapter<ClockStyleAdapter.ClockStyleHolder> {

    public final ClockStyleListener listener;

    public final ios_ItemWidgetIos widget;
    /**
     * Number of style variants: 8 for color clocks, 15 for analog clocks and 12 for every other
     * widget type.
     */
    public final int count;
    public final int style;

    public interface ClockStyleListener {
        void onStyleSelected(int position);
    }

    public ClockStyleAdapter(ios_ItemWidgetIos widget, int style, ClockStyleListener listener) {
        this.widget = widget;
        this.style = style;
        this.listener = listener;
        if (widget instanceof ios_ios_ItemWidgetColorClockIos) {
            count = 8;
        } else if (widget instanceof ios_ios_ItemWidgetAnalogIos) {
            count = 15;
        } else {
            count = 12;
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull ClockStyleHolder holder, int position) {
        // Each render call gets the row position as the style index, so row n previews variant n.
        // The last branch casts to the analog type and covers any widget not matched above.
        if (widget instanceof ios_ios_ItemWidgetColorClockIos) {
            holder.clockImage.setImageBitmap(WidgetPainter.renderWidget(holder.clockImage.getContext(), style, position, (ios_ios_ItemWidgetColorClockIos) widget));
        } else if (widget instanceof ios_ios_ItemWidgetCountdownIos) {
            holder.clockImage.setImageBitmap(CountdownWidgetRenderer.renderStyledWidget(holder.clockImage.getContext(), style, position, (ios_ios_ItemWidgetCountdownIos) widget));
        } else if (widget instanceof ios_ios_ItemWidgetDayCounterIos) {
            holder.clockImage.setImageBitmap(DayCounterRenderer.renderLayoutBitmap(holder.clockImage.getContext(), style, position, (ios_ios_ItemWidgetDayCounterIos) widget));
        } else {
            holder.clockImage.setImageBitmap(ClockFaceRenderer.renderFace(holder.clockImage.getContext(), position, (ios_ios_ItemWidgetAnalogIos) widget));
        }
    }

    @NonNull
    @Override
    public ClockStyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClockStyleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ios_item_color_clock_style, parent, false));
    }

    public class ClockStyleHolder extends RecyclerView.ViewHolder {

        public ImageView clockImage;

        public ClockStyleHolder(@NonNull View itemView) {
            super(itemView);

            this.clockImage = itemView.findViewById(R.id.im_clock_style);
            int margin = (int) itemView.getResources().getDimension(R.dimen._5sdp);
            int height = 0;
            // Style 2 lays rows out two across, with height 512/1107 of the column width; other
            // styles use three square columns. With widthPixels 1080 and a 10 px margin, style 2
            // gives (1080 - 40) / 2 * 512 / 1107 = 240 px, and other styles give (1080 - 60) / 3 =
            // 340 px.
            if (style == 2) {
                int width = 4 * margin;
                height = ((itemView.getResources().getDisplayMetrics().widthPixels - width) / 2) * 512 / 1107;
            } else {
                int width = 6 * margin;
                height = ((itemView.getResources().getDisplayMetrics().widthPixels - width) / 3);
            }
            // Width -1 is MATCH_PARENT; the margin is set on the left, top and right only, with
            // zero at the bottom.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, height);
            params.setMargins(margin, margin, margin, 0);
            this.clockImage.setLayoutParams(params);

            this.clockImage.setOnClickListener(v -> onItemClick(v));
        }

        public void onItemClick(View v) {
            // The layout position is the style index the row was rendered with, so listeners
            // receive the variant number directly.
            listener.onStyleSelected(getLayoutPosition());
        }
    }

}
