/*
 * Inflates a promo card for one app whose details are read from a fresh AdConfig on each call.
 * There is a full card (buildCard) and a compact card (buildCompactCard). When flag is "none",
 * ignoring case, only a shimmer placeholder is visible and nothing is loaded. Any other flag fills
 * the card with logo and banner images through Glide, the name and description, and click handlers
 * that open the app's Play Store page. Colours and backgrounds come from static InterstitialAds
 * fields: a non-zero value is used as a resource id, and zero falls back to a default drawable.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.actions.ResourceRefs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.flaviofaria.kenburnsview.KenBurnsView;

public class AppCardBuilder {

    /**
     * The click listeners read this field when tapped, not when built, so they use the AdConfig
     * created by the most recent build call on this builder.
     */
    public AdConfig config;

    /**
     * flag must be non-null because equalsIgnoreCase is called on it. homeFlag matters only in the
     * "none" case, where it picks which of the two shimmer layouts is shown.
     */
    public View buildCard(Context context, String flag, boolean homeFlag) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root and attachToRoot false, so the caller must add the view to a
        // parent. The XML root's layout_ attributes take effect only once it is attached.
        View view= inflater.inflate(ResourceRefs.LayoutRefs.adCardLayout,null,false);
         config=new AdConfig(context);
        //Component Initialisations (Find Component)
        //The Card Itself,Consisting Whole Promo Card
        CardView cardView =view.findViewById(ResourceRefs.IdRefs.mainLayout);
        //ADS Indicater OverLap
        TextView tvSponsor=view.findViewById(ResourceRefs.IdRefs.sponsorText);
        //Loading placeholders
        ShimmerFrameLayout mainShimmerLayoutHome=view.findViewById(ResourceRefs.IdRefs.shimmerLayout);
        // This second placeholder is the one shown for the home variant; the other is used
        // elsewhere.
        ShimmerFrameLayout mainShimmerLayoutHome2=view.findViewById(ResourceRefs.IdRefs.shimmerLayoutHome);
        //The Main Banner
        KenBurnsView ivBanner =view.findViewById(ResourceRefs.IdRefs.bannerImage);
        //The  App Logo
        ImageView ivLogo =view.findViewById(ResourceRefs.IdRefs.logoImage);
        //The      App Name
        TextView tvTitle =view.findViewById(ResourceRefs.IdRefs.titleText);
        //The App  Caption
        TextView tvCaption =view.findViewById(ResourceRefs.IdRefs.captionText);
        // This view receives the promo banner image in the populated branch, the same image that
        // goes into ivBanner.
        ImageView ivBype =view.findViewById(ResourceRefs.IdRefs.promoImage);
        // Selecting both text views lets marquee-style scrolling run, if the layout enables it.
        tvCaption.setSelected(true);
        tvTitle.setSelected(true);
        //Install Btn
        Button btnInstall=view.findViewById(ResourceRefs.IdRefs.installButton);
        // retryCountQ is used as the install button's drawable id when non-zero; zero selects the
        // default buttonBackground.
        btnInstall.setBackgroundResource(InterstitialAds.retryCountQ==0?ResourceRefs.DrawableRefs.buttonBackground:InterstitialAds.retryCountQ);
       // (Designing Your Card)

        //Ad indicater ovlaped  (styling)
      view.findViewById(ResourceRefs.IdRefs.adIndicator).setBackgroundResource(InterstitialAds.retryLimitR==0?ResourceRefs.DrawableRefs.indicatorBackground:InterstitialAds.retryLimitR);
        //App Name  (styling)

        tvTitle.setTextColor(Color.parseColor(InterstitialAds.textColor==null?"#00AE00":InterstitialAds.textColor));
      //   Caption (styling)
        tvCaption.setTextColor(Color.parseColor(InterstitialAds.textColor==null?"#00AE00":InterstitialAds.textColor));
        //( Populating Your Card)
        //no ad to show: only the loading placeholder is displayed
        if (flag.equalsIgnoreCase("none")){
            // No images are requested and no click listeners are attached in this branch, so the
            // placeholder view is inert.
            cardView.setVisibility(View.GONE);
            // homeFlag true shows shimmerLayoutHome and hides shimmerLayout; false does the
            // opposite, so exactly one placeholder is visible.
            if (homeFlag){
                mainShimmerLayoutHome2.setVisibility(View.VISIBLE);
                mainShimmerLayoutHome.setVisibility(View.GONE);


            }else {
                mainShimmerLayoutHome2.setVisibility(View.GONE);
                mainShimmerLayoutHome.setVisibility(View.VISIBLE);
            }


        }else {
            // Populated branch: the card is shown and both placeholders are hidden.
            cardView.setVisibility(View.VISIBLE);
            mainShimmerLayoutHome.setVisibility(View.GONE);
            mainShimmerLayoutHome2.setVisibility(View.GONE);
            // A null logo skips the load, so ivLogo keeps whatever image the layout defines.
            if (config.getLogo()!=null) {
                // Glide loads asynchronously and shows the placeholder drawable (retryCountP when
                // non-zero) until the load finishes, and the same drawable if it fails.
                Glide.with(context).load(config.getLogo()).apply(new RequestOptions().
                        placeholder(InterstitialAds.retryCountP == 0 ? ResourceRefs.DrawableRefs.placeholderImage : InterstitialAds.retryCountP).
                        centerCrop().
                        error(InterstitialAds.retryCountP == 0 ? ResourceRefs.DrawableRefs.placeholderImage : InterstitialAds.retryCountP)).
                        into(ivLogo);
            }
            // The same banner URL is loaded twice: once here into the promo image and once below
            // into the Ken Burns banner.
            if (config.getPromoBanner()!=null) {
                Glide.with(context).load(config.getPromoBanner()).apply(new RequestOptions().
                        placeholder(InterstitialAds.retryCountP == 0 ? ResourceRefs.DrawableRefs.placeholderImage : InterstitialAds.retryCountP).
                        centerCrop().
                        error(InterstitialAds.retryCountP == 0 ? ResourceRefs.DrawableRefs.placeholderImage : InterstitialAds.retryCountP)).
                        into(ivBype);
            }
            if (config.getPromoBanner()!=null) {
                Glide.with(context).load(config.getPromoBanner()).apply(new RequestOptions().
                        placeholder(InterstitialAds.retryCountP == 0 ? ResourceRefs.DrawableRefs.placeholderImage : InterstitialAds.retryCountP).
                        centerCrop().
                        error(InterstitialAds.retryCountP == 0 ? ResourceRefs.DrawableRefs.placeholderImage : InterstitialAds.retryCountP)).
                        into(ivBanner);
            }
            tvTitle.setText(config.getAppName());
            tvCaption.setText(config.getShortDescription());
            // The whole card and the install button (below) both open the same store URL built
            // from the package name.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + config.getPackageName()));
                    // NEW_TASK lets the intent start from a non-activity context; CLEAR_TASK takes
                    // effect only together with it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    try {
                        // If no installed app can handle the https URL, startActivity throws
                        // ActivityNotFoundException and the toast is shown.
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException activityNotFoundException) {

                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                    }
                }
            });
            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + config.getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException activityNotFoundException) {

                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                    }

                }
            });
        }

        // The view is returned in both states; the caller cannot tell from the return value which
        // state it is in.
        return view;
    }
    /**
     * Compact variant with a single placeholder and no home option; the "none" rule on flag is the
     * same as in buildCard.
     */
    public View buildCompactCard(Context context,String flag){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view= inflater.inflate(ResourceRefs.LayoutRefs.compactAdCardLayout,null,false);
        config=new AdConfig(context);
        CardView cardView =view.findViewById(ResourceRefs.IdRefs.compactCard);
        //Loading placeholder
        ShimmerFrameLayout mainShimmer=view.findViewById(ResourceRefs.IdRefs.compactShimmerLayout);
        // As in buildCard, the "none" case leaves views unfilled and attaches no listeners.
        if (flag.equalsIgnoreCase("none")){
            cardView.setVisibility(View.GONE);
            mainShimmer.setVisibility(View.VISIBLE);
        }else {
            cardView.setVisibility(View.VISIBLE);
            mainShimmer.setVisibility(View.GONE);
        // The child views are looked up only in the populated branch, since the placeholder path
        // never touches them.
        KenBurnsView ivBanner =view.findViewById(ResourceRefs.IdRefs.promoImage);

        //The  App Logo
        ImageView ivLogo =view.findViewById(ResourceRefs.IdRefs.logoImage);
        //The      App Name
        TextView tvTitle =view.findViewById(ResourceRefs.IdRefs.titleText);
        //The App  Caption
        TextView tvCaption =view.findViewById(ResourceRefs.IdRefs.captionText);
            tvCaption.setSelected(true);
            tvTitle.setSelected(true);
        // In this layout the click target for the card is this inner LinearLayout, not the
        // CardView.
        LinearLayout layout=view.findViewById(ResourceRefs.IdRefs.mainLayout);
        //Install Btn
        Button btnInstall=view.findViewById(ResourceRefs.IdRefs.installButton);

            // Button and indicator backgrounds use the same non-zero-id-else-default rule as in
            // buildCard.
            btnInstall.setBackgroundResource(InterstitialAds.retryCountQ==0?ResourceRefs.DrawableRefs.buttonBackground:InterstitialAds.retryCountQ);
            view.findViewById(ResourceRefs.IdRefs.adIndicator).setBackgroundResource(InterstitialAds.retryLimitR==0?ResourceRefs.DrawableRefs.indicatorBackground:InterstitialAds.retryLimitR);
        //App Name  (styling)

        tvTitle.setTextColor(Color.parseColor(InterstitialAds.textColor==null?"#00AE00":InterstitialAds.textColor));
        //   Caption (styling)
        tvCaption.setTextColor(Color.parseColor(InterstitialAds.textColor==null?"#00AE00":InterstitialAds.textColor));

            // Logo load follows the same null check and placeholder rule as the full card.
            if (config.getLogo()!=null) {
                Glide.with(context).load(config.getLogo()).apply(new RequestOptions().
                        placeholder(InterstitialAds.retryCountP == 0 ? ResourceRefs.DrawableRefs.placeholderImage : InterstitialAds.retryCountP).
                        centerCrop().
                        error(InterstitialAds.retryCountP == 0 ? ResourceRefs.DrawableRefs.placeholderImage : InterstitialAds.retryCountP)).
                        into(ivLogo);
            }
            // Unlike buildCard, the compact card loads the banner into one view only.
            if (config.getPromoBanner()!=null) {
                Glide.with(context).load(config.getPromoBanner()).apply(new RequestOptions().
                        placeholder(InterstitialAds.retryCountP == 0 ? ResourceRefs.DrawableRefs.placeholderImage : InterstitialAds.retryCountP).
                        centerCrop().
                        error(InterstitialAds.retryCountP == 0 ? ResourceRefs.DrawableRefs.placeholderImage : InterstitialAds.retryCountP)).
                        into(ivBanner);
            }

            tvTitle.setText(config.getAppName());
            tvCaption.setText(config.getShortDescription());
        // Same store intent and failure toast as the install button below.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + config.getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException activityNotFoundException) {

                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                }
            }
        });
        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + config.getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException activityNotFoundException) {

                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                }

            }
        });
    }
        // Returned whether or not the card was populated.
        return view;

    }
}
