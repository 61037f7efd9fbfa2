/*
 * Exercises MenuActivity under Robolectric: the network grid, opening a site, the recent-visits
 * list and its persistence, connectivity handling, sharing and the exit dialog. Each check goes
 * through the real views and reads its results from Robolectric shadows: started intents, toasts,
 * dialogs, shared preferences and the analytics events written to the log. The helpers find views
 * by their position in the layout, so they rely on a grid two cells wide with the button as each
 * cell's first child.
 */
package com.symetra.telugunewsss;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private static final String PACKAGE = "com.symetra.telugunewsss";

    /** The events that the analytics stand-in wrote to the log. */
    static List<String> events() {
        // Each entry is an event name followed by its key=value parameters; the method is
        // package-visible so that the notification and util tests read the same log.
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    private static MenuActivity start(Intent intent) {
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }

    private static void tapNetwork(MenuActivity activity, int index) {
        TableLayout table = activity.findViewById(R.id.tableListNetworks);
        // Each row has two cells, so index 5 falls in row 2, column 1; the button is the first
        // child of its cell.
        TableRow row = (TableRow) table.getChildAt(index / 2);
        ((ViewGroup) row.getChildAt(index % 2)).getChildAt(0).performClick();
    }

    private static String savedRecentVisits(ActivityController<MenuActivity> controller) {
        // Saving instance state is what makes the activity write its recent list to the
        // preferences; a null result means nothing was written.
        controller.saveInstanceState(new Bundle());
        return Util.getSharedPreferences(controller.get()).getString(Util.RECENT_VISITS, null);
    }

    private static ViewGroup dialogContent() {
        // The first child of the dialog's content frame is the layout that holds the message text
        // and the buttons.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Button dialogButton(String text) {
        ViewGroup content = dialogContent();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        // Failing with the label puts the name of the missing button in the test report.
        throw new AssertionError("no button " + text);
    }

    @Test
    public void startShowsTheNetworksInTwoColumnsAndHidesTheEmptyRecentRow() {
        MenuActivity activity = start(null);

        TableLayout table = activity.findViewById(R.id.tableListNetworks);
        assertEquals(14, table.getChildCount());
        int buttons = 0;
        for (int row = 0; row < table.getChildCount(); row++) {
            TableRow tableRow = (TableRow) table.getChildAt(row);
            assertEquals(2, tableRow.getChildCount());
            for (int cell = 0; cell < 2; cell++) {
                assertTrue(((ViewGroup) tableRow.getChildAt(cell)).getChildAt(0) instanceof ImageButton);
                buttons++;
            }
        }
        assertEquals(28, buttons);
        // With no recent visits, the recent row is hidden, and a start without a source extra is
        // reported as Direct.
        assertEquals(View.GONE, activity.findViewById(R.id.layout1).getVisibility());
        assertTrue(events().contains("AppOpenSource item_name=Direct screenname=MenuActivity"));
    }

    @Test
    public void aSourceOtherThanNotificationIsReportedAsOthes() {
        // Any source other than notification gives the same event, and it is the only event logged
        // at start.
        start(new Intent().putExtra("source", "widget"));

        assertEquals(List.of("AppOpenSource item_name=Othes screenname=MenuActivity"), events());
    }

    @Test
    public void tappingANetworkOpensItInChromeCustomTab() {
        MenuActivity activity = start(null);

        // Index 5 is eenadu; on the first tap no browser is registered, and the intent is aimed at
        // the Chrome package.
        tapNetwork(activity, 5);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.eenadu.net", opened.getDataString());
        assertEquals("com.android.chrome", opened.getPackage());
        assertTrue(events().contains("Menu item_name=eenadu screenname=MenuActivity"));

        // Without Chrome the tab opens in the browser that the device has.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.eenadu.net")), browser);
        // checkActivities makes a start fail when its intent resolves to nothing, as on a device;
        // with only the added browser able to answer, the tab intent is started without a package.
        shadowOf(activity.getApplication()).checkActivities(true);
        tapNetwork(activity, 5);
        assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void recentListKeepsFiveEvictingTheOldestAndMovesARepeatToTheEnd() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();

        // Six taps on indices 0 to 5 overflow the five-slot list and evict index 0, leaving
        // [1,2,3,4,5]; tapping 3 again moves it to the end, giving [1,2,4,5,3], saved oldest
        // first.
        for (int index = 0; index <= 5; index++) {
            tapNetwork(controller.get(), index);
        }
        tapNetwork(controller.get(), 3);

        assertEquals("andhrajyothy,andhraprabha,boldsky,eenadu,apherald", savedRecentVisits(controller));
    }

    @Test
    public void withoutNetworkATapShowsTheToastAndOpensNothing() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        ConnectivityManager connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        tapNetwork(controller.get(), 0);

        assertEquals(controller.get().getString(R.string.msgNoNetwork), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // An empty list is still saved, as the empty string rather than a missing key.
        assertEquals("", savedRecentVisits(controller));
    }

    @Test
    public void recentVisitsSurviveARestartNewestFirstAndATapOpensAndMovesOne() {
        ActivityController<MenuActivity> first = Robolectric.buildActivity(MenuActivity.class).setup();
        tapNetwork(first.get(), 5);
        tapNetwork(first.get(), 16);
        // The full teardown saves the list before destroy, so the fresh activity reads it back
        // from the preferences.
        first.pause().saveInstanceState(new Bundle()).stop().destroy();

        ActivityController<MenuActivity> second = Robolectric.buildActivity(MenuActivity.class).setup();
        assertEquals(View.VISIBLE, second.get().findViewById(R.id.layout1).getVisibility());
        LinearLayout recent = second.get().findViewById(R.id.layoutRecentVisits);
        assertEquals(2, recent.getChildCount());

        // The row shows the newest first, so child 1 is eenadu; opening it from here logs a Fav
        // event instead of Menu and moves it to the end of the saved list.
        recent.getChildAt(1).performClick();

        assertEquals("http://www.eenadu.net", shadowOf(second.get()).getNextStartedActivity().getDataString());
        assertTrue(events().contains("Fav item_name=eenadu screenname=MenuActivity"));
        assertEquals("sakshi,eenadu", savedRecentVisits(second));
    }

    @Test
    public void shareButtonSharesTheAppLink() {
        MenuActivity activity = start(null);

        activity.findViewById(R.id.btShare).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the app's sharing text, one space, and then the store link built from
        // the package name.
        assertEquals(activity.getString(R.string.sharingText) + " https://play.google.com/store/apps/details?id=" + PACKAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backOpensTheExitDialogWhoseExitReportsTheCountAndFinishes() {
        MenuActivity activity = start(null);
        // One tap before leaving, so the exit reports a count of 1.
        tapNetwork(activity, 0);

        activity.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.exitText), ((TextView) dialogContent().getChildAt(0)).getText().toString());
        // Back only opens the dialog; the activity finishes when Exit is tapped.
        assertFalse(activity.isFinishing());

        dialogButton("Exit").performClick();

        assertTrue(events().contains("SelectedNeworksCount item_name=1 screenname=MenuActivity"));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogRatesSharesAndShowsOtherApps() {
        MenuActivity activity = start(null);
        activity.onBackPressed();

        dialogButton("Rate this app").performClick();
        // Each getNextStartedActivity call takes the oldest queued intent, so these checks read
        // the three buttons' starts in the order they were tapped.
        assertEquals("market://details?id=" + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());

        dialogButton("Share this app").performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        dialogButton("Other Apps").performClick();
        Intent otherApps = shadowOf(activity).getNextStartedActivity();
        // Other Apps opens the address held in the symetra string, and its event label has
        // underscores in place of spaces.
        assertEquals(activity.getString(R.string.symetra), otherApps.getDataString());
        assertTrue(events().contains("ExitMenu item_name=Other_Apps screenname=MenuActivity"));
    }
}
