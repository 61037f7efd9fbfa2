package com.symetra.telugunewsss;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Wraps the banner and interstitial ads for one activity. Construction starts loading an
 * interstitial right away, so one may be ready by the first showInterstitialAd call.
 */
public class AdClass {

    private Activity activity;
    private InterstitialAd mInterstitial;
    private boolean isAdShown = false;

    public AdClass(Activity activity) {
        this.activity = activity;

        loadInterstitialAdd();
    }

    /**
     * Create the AdRequest
     */
    private static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * This adds the Adds to the App
     */
    public void showBannerAdd() {
        // Any failure, such as a layout without R.id.adView, is swallowed and the screen runs
        // without a banner.
        try {
            // Add Admob to application
            AdView mAdView = activity.findViewById(R.id.adView);
            mAdView.loadAd(getAdRequest());

        } catch (Exception ignored) {
        }
    }

    private void loadInterstitialAdd() {

        // mInterstitial stays null until onAdLoaded runs. A failed load, a failed show and a
        // dismissal each drop the used ad and start a new load, so another ad is requested after
        // every use.
        InterstitialAd.load(activity, activity.getResources().getString(R.string.ad_unit_interstitial_id), getAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitial = interstitialAd;

                mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        mInterstitial = null;
                        loadInterstitialAdd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        super.onAdShowedFullScreenContent();
                        isAdShown = true;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        super.onAdDismissedFullScreenContent();
                        mInterstitial = null;
                        loadInterstitialAdd();
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        super.onAdImpression();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Drop the failed ad and try loading again

                mInterstitial = null;
                loadInterstitialAdd();
            }
        });
    }

    /**
     * When no ad has loaded yet, nothing is shown. A load is started instead so a later call can
     * show one.
     */
    public void showInterstitialAd() {
        try {
            if (mInterstitial == null) {
                loadInterstitialAdd();
            } else {
                mInterstitial.show(activity);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Once an interstitial has shown, exiting shows no other; until then this goes on to
     * showInterstitialAd.
     */
    public void onExit() {
        if (!isAdShown) {
            showInterstitialAd();
        }
    }
}
