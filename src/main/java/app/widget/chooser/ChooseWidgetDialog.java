/*
 * Full-screen dialog that lists the widget providers of one app as a horizontal row of previews
 * under the app's icon and name. Picking a preview closes the dialog and reports that provider to
 * the OnWidgetChosenListener; the cancel view just closes it. The adapter and onWidgetSelected
 * both read the same provider list from the WidgetPage, so a preview's index maps straight to its
 * provider.
 */
package app.widget.chooser;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.picker.WidgetPreviewAdapter;
import app.prefs.LauncherUtils;
import app.widget.container.WidgetPage;

import dialogs.FullscreenDialog;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class ChooseWidgetDialog extends FullscreenDialog {
    public final WidgetPage items;
    public final OnWidgetChosenListener listener;


    public ChooseWidgetDialog(Context context, WidgetPage widget, OnWidgetChosenListener listener) {
        super(context);
        this.items = widget;
        this.listener = listener;
        setCancelable(true);
    }

    public void onCancel(View v) {
        cancel();
    }

    public void onWidgetSelected(int index) {
        // The dialog is cancelled before the listener runs.
        cancel();
        listener.onWidgetChosen(items.getProviders().get(index));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_dialog_choose_widget);

        LinearLayout ll = findViewById(R.id.ll);
        // Rounded backing for the content panel, built at runtime.
        ll.setBackground(LauncherUtils.roundedDrawableScaled(getContext(), Color.parseColor("#eaffffff")));

        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancel);
        ImageView im = findViewById(R.id.im_icon);
        // Icon size is 12.5% of the width, 135 px at 1080 px.
        LauncherUtils.loadAppIcon(im,items.getApp(),(int) (getContext().getResources().getDisplayMetrics().widthPixels*12.5f/100));
        ios_TextM ts = findViewById(R.id.tv_name);
        ts.setText(items.getApp().getLabel());

        RecyclerView rvPreview = findViewById(R.id.rv_preview);
        // A tap on a preview passes its index back to onWidgetSelected.
        rvPreview.setAdapter(new WidgetPreviewAdapter(items.getProviders(), this::onWidgetSelected));
        rvPreview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    public interface OnWidgetChosenListener {
        void onWidgetChosen(AppWidgetProviderInfo widget);
    }
}
