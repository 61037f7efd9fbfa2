package com.symetra.telugunewsss;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkActivityTest {

    private static final String URL = "http://www.eenadu.net";

    @Test
    public void loadsTheSelectedUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkActivity.class).putExtra(Util.SELECTED_URL, URL);
        NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    }
}
