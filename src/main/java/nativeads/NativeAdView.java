/*
 * Shows one native ad inside a RelativeLayout. loadAd reads the ad config, filters the candidates
 * and picks one by weighted random choice. It stores the pick in nativeItem and posts code 1 to
 * the given handler, or posts code 2 when no ad fits. handleMessage turns those codes into view
 * state: it inflates and binds the ad for code 1 and hides the view otherwise. Tapping the ad's
 * action button launches the ad's package and records the click.
 */
package nativeads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import adsutils.AppUtils;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.nativenew.AdsNativeItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.nativenew.ItemNative;
import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.nativenew.ItemRemove;

import java.util.ArrayList;
import java.util.Random;

import adsutils.AdsManager;

public class NativeAdView extends RelativeLayout {
	public ItemNative nativeItem;

	public NativeAdView(Context context) {
		super(context);
	}

	/**
	 * Does nothing until loadAd has stored an ad. The launch happens before the click is recorded
	 * through AdsManager.
	 */
	public void onAdClicked(View v) {
		if(nativeItem != null) {
			AppUtils.launchApp(getContext(), nativeItem.pkg);

			AdsManager.recordClick(getContext(), nativeItem.pkg);
		}
	}

	@SuppressLint("ResourceType")
	public void bindAd(ItemNative nativeItem) {
		// Clearing the old views first keeps repeated binds from stacking several ad layouts.
		removeAllViews();
		// The layout is inflated without a parent, so its size comes from the addView call below,
		// which uses full width and wrapped height.
		View adView = LayoutInflater.from(getContext()).inflate(R.layout.ios_layout_ads_other, null);
		adView.setId(123);
		addView(adView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Only the action button reacts to taps, not the whole ad.
		adView.findViewById(R.id.tv_action).setOnClickListener(this::onAdClicked);

		// Glide loads the icon and the banner asynchronously, so the images can appear after the
		// text.
		Glide
				.with(getContext())
				.load(nativeItem.icon)
				.into((ImageView) adView.findViewById(R.id.im_icon));

		Glide
				.with(getContext())
				.load(nativeItem.banner)
				.into((ImageView) adView.findViewById(R.id.im_header));

		((TextView) adView.findViewById(R.id.tv_title)).setText(nativeItem.title);
		((TextView) adView.findViewById(R.id.tv_content)).setText(nativeItem.content);
	}

	@SuppressLint("WrongConstant")
	public boolean handleMessage(Message msg) {
		// Code 1 binds the stored ad. Any other code, including 2, hides the view. Returning true
		// marks the message as handled.
		if(msg.what == 1) {
			if(nativeItem != null) {
				bindAd(nativeItem);
			} else {
				setVisibility(GONE);
			}
		} else {
			setVisibility(GONE);
		}

		return true;
	}

	// Picks an ad and reports through the handler: 1 when one was chosen, 2 when there is none to show.
	public void loadAd(Handler mainThreadHandler) {
		AdsNativeItem nativeConfig = AdsManager.getNativeConfig(getContext());

		if(nativeConfig == null) {
			mainThreadHandler.sendEmptyMessage(2);
			return;
		}

		// If the config lists this app's own package as disabled, no ad is shown at all.
		if(nativeConfig.disabledPackages != null && nativeConfig.disabledPackages.size() > 0) {
			for(String pkg : nativeConfig.disabledPackages) {
				if(pkg.equals(getContext().getPackageName())) {
					mainThreadHandler.sendEmptyMessage(2);
					return;
				}
			}
		}

		if(nativeConfig.items == null || nativeConfig.items.size() == 0) {
			mainThreadHandler.sendEmptyMessage(2);
			return;
		}

		ArrayList<String> excludedPackages = AdsManager.getExcludedPackages(getContext());
		ArrayList<ItemNative> availableItems = new ArrayList<>();

		// Only the first remove entry whose host package matches this app applies, and its removed
		// packages are also filtered out below.
		ItemRemove currentRemove = null;
		if(nativeConfig.removes != null && nativeConfig.removes.size() > 0) {
			for(ItemRemove remove : nativeConfig.removes) {
				if(remove.hostPackage.equals(getContext().getPackageName())) {
					currentRemove = remove;
					break;
				}
			}
		}

		int totalWeight = 0;
		for(ItemNative item : nativeConfig.items) {
			// An ad for the host app itself is never a candidate, and neither is an already
			// installed package or one in AdsManager's excluded list.
			if(item.pkg.equals(getContext().getPackageName())) {continue;}

			boolean isAvailable = !AppUtils.isInstalled(getContext(), item.pkg);

			if(isAvailable) {
				for(String pkg : excludedPackages) {
					if(pkg.equals(item.pkg)) {
						isAvailable = false;
						break;
					}
				}
			}

			if(isAvailable && currentRemove != null && currentRemove.removedPackages != null && currentRemove.removedPackages.size() > 0) {
				for(String pkg : currentRemove.removedPackages) {
					if(pkg.equals(item.pkg)) {
						isAvailable = false;
						break;
					}
				}
			}

			if(isAvailable) {
				availableItems.add(item);
				// Only candidates that pass every filter add to the weight total used for the
				// draw.
				totalWeight += item.weight;
			}
		}

		// The guard is needed because Random.nextInt requires a positive bound and throws
		// IllegalArgumentException for zero or a negative one.
		if(availableItems.size() == 0 || totalWeight <= 0) {
			mainThreadHandler.sendEmptyMessage(2);
			return;
		}

		// Weighted random choice among the available ads
		Random random = new Random();
		// With weights 3, 1 and 6 the total is 10. A draw of 0 to 2 picks the first ad, 3 picks
		// the second, and 4 to 9 picks the third.
		int randWeight = random.nextInt(totalWeight);
		int currentWeight = 0;
		for(ItemNative item : availableItems) {
			currentWeight += item.weight;
			if(randWeight < currentWeight) {
				nativeItem = item;
				mainThreadHandler.sendEmptyMessage(1);
				return;
			}
		}

		// This is reached only when the running sum never passes the draw, which needs some
		// negative weight. In that case the first candidate is used.
		nativeItem = availableItems.get(0);
		mainThreadHandler.sendEmptyMessage(1);
	}
}
