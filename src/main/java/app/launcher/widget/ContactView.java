/*
 * Shows a contact as a circular photo, as initials on a background, or as a default icon, taking
 * the first one the given data allows. The photo view and the initials view overlay each other at
 * full size, and only one of them is visible at a time. Each touch forwards the stored idPhone to
 * the listener.
 */
package app.launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ios.laucherforandroid.ioslauncherforandroid.R;

import app.prefs.ContactLoader;

public class ContactView extends RelativeLayout {

	public interface PhoneClickListener {
	public void onPhoneClick(String idPhone);
	}
	
	public ImageView iconView;
	public TextView nameView;
	public String idPhone;
	
	public PhoneClickListener phoneClickListener;
	
	public ContactView(Context context) {
		super(context);
		initViews();
	}
	
	public ContactView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ContactView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}
	
	/**
	 * Shared by all three constructors; the image is added first, so the text view sits above it.
	 */
	public final void initViews() {
		iconView = new ImageView(getContext());
		nameView = new TextView(getContext());
		nameView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SpotMono_1.otf"));
		nameView.setGravity(Gravity.CENTER);
		nameView.setTextColor(Color.WHITE);
		int widthScreen = getResources().getDisplayMetrics().widthPixels;
		// 7% of screen width, about 76 px on a 1080 px screen; setTextSize can override it in
		// pixels.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 7f / 100);
		addView(iconView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		addView(nameView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (phoneClickListener != null) {
			// Called for each touch event delivered here, with idPhone as last set by setIdPhone,
			// which may still be null.
			phoneClickListener.onPhoneClick(idPhone);
		}
		return super.onTouchEvent(event);
	}
	
	public void bindContact (String uriPhoto, String name) {		
		// A non-empty photo URI wins even when a name is also given.
		if (uriPhoto != null && !uriPhoto.isEmpty()) {
			iconView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.GONE);
			try { 
				// Loads at 200 x 200, fitted inside the bounds and cut to a circle.
				Glide.with(getContext())
				  .load(Uri.parse(uriPhoto))
				  .override(200, 200)
				  .apply(new com.bumptech.glide.request.RequestOptions()
				    .transforms(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
				  .into(iconView);			
			} catch(IllegalArgumentException e) {
				// A load that throws IllegalArgumentException falls back to the default icon.
				showDefaultIcon();
			} 
		} else if (name != null && !name.isEmpty()) {
			iconView.setVisibility(View.GONE);
			nameView.setVisibility(View.VISIBLE);
			nameView.setBackgroundResource(R.drawable.ios_bg_no_contacts);
			nameView.setText(ContactLoader.getInitials(name));
		} else {
			showDefaultIcon();
		}
	}
	
	public final void showDefaultIcon() {
		iconView.setVisibility(View.VISIBLE);
		nameView.setVisibility(View.GONE);
		iconView.setImageResource(R.drawable.ios_icon_no_contact);
	}
	
	public void setTextSize(float f) {
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
	}
	
	public void setPhoneClickResult(PhoneClickListener listener) {
		phoneClickListener = listener;		
	}
	
	public void setIdPhone(String idPhone) {
		this.idPhone = idPhone;
	}
	
	public String getIdPhone() {
		return idPhone;
	}
}
