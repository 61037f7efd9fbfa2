/*
 * Static helpers for an Android app built around a fixed catalogue of news sites: the site list, a
 * connectivity check, share and "other apps" intents, Firebase event logging, a private
 * preferences file, toasts and a twice-daily broadcast alarm. State lives in static fields: the
 * site list is filled by the static initializer when the class loads, before any method here can
 * run, and one analytics instance is created lazily and then reused by every logging call.
 */
package com.symetra.telugunewsss;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;

public class Util {

    /**
     * Stays null until the first shareAnalytics call creates it; later calls reuse the same
     * instance.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Public and mutable, so any caller can change the shared list; entries keep the order in
     * which the static block adds them.
     */
    public static ArrayList<Network> listNetworks = new ArrayList<Network>();
    /**
     * Name of the preferences file that getSharedPreferences opens; renaming it makes values saved
     * under the old name unreachable.
     */
    public static String SHARED_PREF_NAME = "SOCIALALLINONE";
    public static String SELECTED_URL = "SELECTEDURL";
    public static String RECENT_VISITS = "RECENT_VISITS";
    public static int BIG_BTN_WIDTH = 400;
    public static int SMALL_BTN_WIDTH = 70;
    public static int RECENT_VISIT_NETWORK_LIMIT = 5;
    public static int TEXT_SIZE = 22;
    public static int MARGIN = 24;

    public Util() {

    }

    static {
        // Runs once, when the class first loads. Each entry pairs a drawable, a short name and a
        // start URL, and the list order follows these lines.
        listNetworks.add(new Network(R.drawable.andhrabhoomi, "andhrabhoomi", "http://www.andhrabhoomi.net"));
        listNetworks.add(new Network(R.drawable.andhrajyothy, "andhrajyothy", "http://www.andhrajyothy.com"));
        listNetworks.add(new Network(R.drawable.andhraprabha, "andhraprabha", "http://www.prabhanews.com"));
        listNetworks.add(new Network(R.drawable.apherald, "apherald", "http://www.apherald.com/home/te/"));
        listNetworks.add(new Network(R.drawable.boldsky, "boldsky", "http://telugu.boldsky.com"));
        listNetworks.add(new Network(R.drawable.eenadu, "eenadu", "http://www.eenadu.net"));
        listNetworks.add(new Network(R.drawable.filmibeat, "filmibeat", "http://telugu.filmibeat.com"));
        listNetworks.add(new Network(R.drawable.greatandhra, "greatandhra", "http://telugu.greatandhra.com"));
        listNetworks.add(new Network(R.drawable.gulte, "gulte", "http://telugu.gulte.com"));
        listNetworks.add(new Network(R.drawable.janamsakshi, "janamsakshi", "http://janamsakshi.org"));
        listNetworks.add(new Network(R.drawable.manatelangana, "manatelangana", "http://manatelangana.news"));
        listNetworks.add(new Network(R.drawable.mirchi9, "mirchi9", "https://www.mirchi9.com/telugu"));
        listNetworks.add(new Network(R.drawable.namastheandhra, "namastheandhra", "http://www.namastheandhra.com"));
        listNetworks.add(new Network(R.drawable.namasthetelangaana, "namasthetelangaana", "http://www.namasthetelangaana.com"));
        listNetworks.add(new Network(R.drawable.navatelangana, "navatelangana", "http://www.navatelangana.com"));
        listNetworks.add(new Network(R.drawable.prajasakti, "prajasakti", "http://www.prajasakti.com"));
        listNetworks.add(new Network(R.drawable.sakshi, "sakshi", "http://www.sakshi.com"));
        listNetworks.add(new Network(R.drawable.samayam, "samayam", "http://telugu.samayam.com"));
        listNetworks.add(new Network(R.drawable.surya, "surya", "http://www.surya.com"));
        listNetworks.add(new Network(R.drawable.telugu360, "telugu360", "https://www.telugu360.com/te"));
        listNetworks.add(new Network(R.drawable.telugugateway, "telugugateway", "http://telugugateway.com/telugu"));
        listNetworks.add(new Network(R.drawable.telugumichi, "telugumichi", "http://www.telugumirchi.com/te"));
        listNetworks.add(new Network(R.drawable.tentv, "tentv", "http://10tv.in"));
        listNetworks.add(new Network(R.drawable.tolivelugu, "tolivelugu", "http://www.tolivelugu.com"));
        listNetworks.add(new Network(R.drawable.tupaki, "tupaki", "http://www.tupaki.com"));
        listNetworks.add(new Network(R.drawable.vaartha, "vaartha", "http://www.vaartha.com"));
        listNetworks.add(new Network(R.drawable.vastavam, "vastavam", "http://www.vastavam.net"));
        listNetworks.add(new Network(R.drawable.visalaandhra, "visalaandhra", "http://www.visalaandhra.com"));

    }

    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come first. isConnected also rejects a network that is still connecting.
        return activeNetwork != null && activeNetwork.isConnected();
    }
    
    public static void showOtherApps(Context con) {
        String url = con.getResources().getString(R.string.symetra);
        // The URL comes from a string resource. If no installed app handles ACTION_VIEW for it,
        // startActivity throws ActivityNotFoundException.
        Intent appInfo = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        con.startActivity(appInfo);
    }


    public static void shareThisApp(Context con) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The package name is appended directly after the resource prefix with no separator, so
        // the prefix must end with whatever the link needs before the package id.
        String url = con.getResources().getString(R.string.appSharingPath)+con.getPackageName();
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, con.getResources().getString(R.string.app_name)+": "); 
        share.putExtra(Intent.EXTRA_TEXT,  con.getString(R.string.sharingText)+" "+url);
        // Wrapping the intent in a chooser shows the app picker every time instead of reusing a
        // default share target.
        con.startActivity(Intent.createChooser(share, con.getString(R.string.shareVia)));
    }

    public static void shareLink(Context con, String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, con.getResources().getString(R.string.app_name)+": "); 
        share.putExtra(Intent.EXTRA_TEXT,  url);
        Intent shareLink = Intent.createChooser(share, con.getString(R.string.shareVia));
        // NEW_TASK lets this start from a non-Activity context such as an application context.
        // shareThisApp does not set it, so it needs an Activity context.
        shareLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(shareLink);
    }

    /**
     * Spaces become underscores, for example "Open Site" becomes "Open_Site", because Firebase
     * names allow only letters, digits and underscores. A null category or label throws here, the
     * empty catch swallows it, and the event is silently dropped.
     */
    public static void shareAnalytics(Context con, Class classObj, String category, String label) {
        try  {
            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(con);
            }
            final Bundle bundle = new Bundle();
            category = category.replaceAll(" ", "_");
            label = label.replaceAll(" ", "_");
            bundle.putString("screenname", classObj.getSimpleName());
            bundle.putString("item_name", label);
            // The category becomes the event name. The screen parameter holds the caller's simple
            // class name.
            mFirebaseAnalytics.logEvent(category, bundle);
        } catch (Exception e) {
        }
    }
    
    public static SharedPreferences getSharedPreferences(Context c) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return c.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }
    
    public static void showMessage(Context c, String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
    }

    public static void setRepeatAlarm(Context context) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Only the hour is set, so the minutes and seconds stay at their current values. At 14:35
        // the trigger becomes 06:35 today, a time already past, and AlarmManager fires a past
        // trigger immediately.
        cal.set(Calendar.HOUR_OF_DAY, 6); 

        Intent intent = new Intent(context, NotificationReceiver.class);
        // FLAG_NO_CREATE only looks up an existing PendingIntent, so null means no alarm is scheduled yet
        boolean alarmUp = (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null);

        if (!alarmUp) {
            System.out.println("Alarm is not existed....");
            // This uses the same request code 0 and an equal intent as the lookup above, so the
            // next call finds this PendingIntent and schedules nothing.
            PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // A half-day interval fires twice a day. Inexact repeating lets the system shift the
            // times, and RTC_WAKEUP wakes the device for it.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,  cal.getTimeInMillis(), AlarmManager.INTERVAL_HALF_DAY, pendingAlarmIntent);
        } else {
            // An existing alarm is left untouched, so its start time and interval are not reset.
            System.out.println("Alarm is already existed.");
        }
    }

}
