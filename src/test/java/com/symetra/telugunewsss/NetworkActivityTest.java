/*
 * Checks how NetworkActivity handles its WebView under Robolectric, where no page really loads:
 * the test calls the WebViewClient callbacks itself and reads loaded URLs, history moves and
 * started intents from shadows.
 */
package com.symetra.telugunewsss;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkActivityTest {

    private static final String URL = "http://www.eenadu.net";
    private static final String ARTICLE = "http://www.eenadu.net/article";

    private static NetworkActivity start() {
        // The site to open arrives in the SELECTED_URL extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkActivity.class).putExtra(Util.SELECTED_URL, URL);
        return Robolectric.buildActivity(NetworkActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheSelectedUrl() {
        NetworkActivity activity = start();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void showsProgressWhileLoadingSharesTheCurrentPageAndRefreshesTheSelectedOne() {
        NetworkActivity activity = start();
        WebView webView = activity.findViewById(R.id.webView);
        View progress = activity.findViewById(R.id.progressBar1);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Loading ARTICLE first makes it the WebView's current page, which share reads, while the
        // selected URL stays the first one.
        webView.loadUrl(ARTICLE);
        client.onPageStarted(webView, ARTICLE, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, ARTICLE);
        // When the page finishes, the progress bar is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, progress.getVisibility());

        activity.findViewById(R.id.btShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ARTICLE, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.btRefresh).performClick();
        // Refresh reloads the URL the activity was started with, not the current page.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backWalksTheWebViewHistoryFirstWhileGoBackLeavesAtOnce() {
        NetworkActivity activity = start();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webView));
        // Gives the WebView a history, so back goes one page back and the activity stays open.
        webView.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        webView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        NetworkActivity other = start();
        ShadowWebView otherWebView = shadowOf((WebView) other.findViewById(R.id.webView));
        otherWebView.setCanGoBack(true);
        // The go-back button finishes the activity even when there is history, and never calls
        // goBack.
        other.findViewById(R.id.btGoBack).performClick();
        assertEquals(0, otherWebView.getGoBackInvocations());
        assertTrue(other.isFinishing());
    }
}
