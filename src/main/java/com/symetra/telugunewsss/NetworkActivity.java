/*
 * Shows a news page in a WebView, loading the URL passed in the launching intent under
 * Util.SELECTED_URL, with a progress bar visible while each page loads. currentURL follows every
 * page the WebView starts, so sharing sends the page being viewed, while refresh always reloads
 * the originally selected URL. Back steps through the WebView history before leaving the activity,
 * but the toolbar's go-back button leaves at once.
 */
package com.symetra.telugunewsss;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class NetworkActivity extends Activity {

    private WebView webView;
    private ProgressBar progress;
    /**
     * selectedURL keeps the launching URL for refresh; currentURL is overwritten in onPageStarted
     * and used for sharing.
     */
    String selectedURL, currentURL;
    private Context context;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_network);

        this.context = this;

        progress = findViewById(R.id.progressBar1);

        // get the bundle 
        selectedURL = getIntent().getExtras().getString(Util.SELECTED_URL);
        // Until the first page starts loading, sharing falls back to the selected URL.
        currentURL = selectedURL;

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE fetches every page from the network, so each load and refresh shows fresh
        // content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress is set only while the bar is visible, which is between onPageStarted
                // and onPageFinished.
                if (progress.isShown()) {
                    progress.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                currentURL = url;

                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progress.setVisibility(View.INVISIBLE);
            }

        });

        webView.loadUrl(selectedURL);
    }

    /**
     * Common click event for the toolbar buttons
     */
    public void doAction(View view) {

        switch (view.getId()) {

            case R.id.btShare:
                Util.shareLink(this, currentURL);
                break;

            case R.id.btRefresh:
                webView.loadUrl(selectedURL);
                break;

            case R.id.btGoBack:
                // Calls the Activity's own back handling directly, skipping the WebView history
                // check in onBackPressed, so this button always leaves the screen.
                super.onBackPressed();
                break;

        }

    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before onCreate has assigned the WebView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
