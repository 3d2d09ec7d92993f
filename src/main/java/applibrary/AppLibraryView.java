/*
 * Shows a settings page with an ad container above a vertical RecyclerView of every app, plus a
 * fixed list of categories the user can assign to an app. The first setAllApp call sorts the apps
 * and builds the adapter; every later call only refreshes it. Picking a category from the dialog
 * goes through setAppCategory, which updates the item and its row and broadcasts the change.
 * setAppCategory needs the adapter, so it only works after setAllApp has run once.
 */
package applibrary;

import app.ads.InterstitialAds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialogs.CategoryPickerDialog;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemCategory;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;
import java.util.Collections;

import app.ios.view.SettingsPage;
import applist.AppListAdapter;

public class AppLibraryView extends SettingsPage implements AppListAdapter.OnCategoryClickListener {
	public final ArrayList<ios_ItemCategory> categories;
	public AppListAdapter adapter;
	public final RecyclerView recyclerView;

	public AppLibraryView(Context context) {
		super(context);
		// A click listener makes the page clickable, so touches on the page are consumed here and
		// do not reach parent views, while the click itself does nothing.
		super.setOnClickListener(NoOpClickListener.INSTANCE);
		setTitle(R.string.app_library);
		LinearLayout layout = addSection(4);

		// The bottom gap under the ad frame is one 45th of the screen width, for example 1080 / 45
		// = 24 px.
		int margin = getResources().getDisplayMetrics().widthPixels /45;
		FrameLayout frameLayout = new FrameLayout(getContext());
		// -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the frame spans the section
		// and only grows to fit what is put in it.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
		params.setMargins(0, 0, 0, margin);
		layout.addView(frameLayout, params);

		InterstitialAds.showAdInLayout(getContext(), null, frameLayout, true);

		recyclerView = new RecyclerView(context);
		layout.addView(recyclerView, -1, -1);

		// Ids 0 to 7 name real categories and -1 marks undefined. These ids are what
		// setAppCategory stores on the app and broadcasts.
		categories = new ArrayList<>();
		categories.add(new ios_ItemCategory(0, context.getString(R.string.game)));
		categories.add(new ios_ItemCategory(1, context.getString(R.string.audio)));
		categories.add(new ios_ItemCategory(2, context.getString(R.string.video)));
		categories.add(new ios_ItemCategory(3, context.getString(R.string.image)));
		categories.add(new ios_ItemCategory(4, context.getString(R.string.social)));
		categories.add(new ios_ItemCategory(5, context.getString(R.string.news)));
		categories.add(new ios_ItemCategory(6, context.getString(R.string.maps)));
		categories.add(new ios_ItemCategory(7, context.getString(R.string.productivity)));
		categories.add(new ios_ItemCategory(-1, context.getString(R.string.undefined)));
	}

	@Override
	public void showCategoryDialog(ios_ItemApplicationIos app) {
		// The app's current category is passed in so the dialog can mark it, and the chosen id is
		// routed back through setAppCategory.
		new CategoryPickerDialog(getContext(), categories, app.getCategory(), cat_ios -> setAppCategory(app, cat_ios)).show();
	}

	@SuppressLint("WrongConstant")
	public void setAllApp(ArrayList<ios_ItemApplicationIos> apps) {
		if(adapter == null) {
			Collections.sort(apps, AppLabelComparator.INSTANCE);

			adapter = new AppListAdapter(apps, categories, this);
			recyclerView.setAdapter(adapter);
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		} else {
			refreshList();
		}
	}

	public void scrollToTop() {
		recyclerView.scrollToPosition(0);
	}

	/**
	 * Picking the category the app already has does nothing, so no redundant adapter update or
	 * broadcast is sent. Before setAllApp has created the adapter, a real change would throw on
	 * the null adapter.
	 */
	public void setAppCategory(ios_ItemApplicationIos app, int category) {
		if(category != app.getCategory()) {
			app.setCategory(category);
			adapter.updateApp(app);

			sendCategoryBroadcast(app.getPkg(), app.getClassName(), category);
		}
	}

	/**
	 * The broadcast carries 3 as the notification id, the app's package and class, and the
	 * category id in the data_show_app extra.
	 */
	public final void sendCategoryBroadcast(String packageName, String className, int categoryId) {
		Intent intent = new Intent("ios.laucherforandroid.ioslauncherforandroid.setting_change");
		intent.putExtra("data_id_notification", 3);
		intent.putExtra("data_pkg", packageName);
		intent.putExtra("data_class_name", className);
		intent.putExtra("data_show_app", categoryId);
		getContext().sendBroadcast(intent);
	}

	/**
	 * Calling this before setAllApp has created the adapter does nothing.
	 */
	public void refreshList() {
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public static void onSheetClick(View v) {

	}
}
