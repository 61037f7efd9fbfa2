/*
 * Builds the main menu: a two-column grid of every network in Util.listNetworks, plus a row of
 * recently visited networks restored from shared preferences, where they are stored as a
 * comma-joined list of names. Tapping either kind of button while a connection is available moves
 * that network to the end of the recent list and opens its URL in a Custom Tab. onResume rebuilds
 * the recent row from the in-memory list, newest first, and onSaveInstanceState writes the list
 * back in the same format. Pressing back opens a dialog to rate, share, see other apps or exit,
 * then asks AdClass for an interstitial.
 */
package com.symetra.telugunewsss;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Main menu screen listing the news networks and the recently visited ones
 *
 */
public class MenuActivity extends Activity {

	private Context context;
	private AdClass adClass;
	/**
	 * Ordered oldest first, so the last element is the most recent visit; the grid click handler
	 * caps its size at Util.RECENT_VISIT_NETWORK_LIMIT, while the recent-row buttons only reorder
	 * it.
	 */
	private ArrayList<Network> listRecentVisitNetworks = new ArrayList<>();

	/**
	 * Counts successful network selections made while this activity lives; it is reported to
	 * analytics only when Exit is tapped in the back dialog.
	 */
	private int countUserSelectedNetworks = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_menu);

		this.context = this;

		// Add Admob to application
		adClass = new AdClass(this);
		adClass.showBannerAdd();

		addNetworksToScreen();

		// readdata from shared preferences 
		SharedPreferences prefs = Util.getSharedPreferences(this);

		// The stored value is network names joined by commas, as written by onSaveInstanceState;
		// null means nothing has been saved yet, and a stored empty string splits into one empty
		// name that matches no network.
		String data = prefs.getString(Util.RECENT_VISITS, null);
		System.out.println("Saved Data: " + data);
		if (data != null) {
			// split the data
			String[] dataArray = data.split(",");

			// Names are matched in stored order, so the list keeps its oldest-first order; a saved
			// name with no matching network is skipped, and each network whose name matches is
			// added.
			for (int i = 0; i < dataArray.length; i++) {
				// find the corresponding fav network
				for (Network network : Util.listNetworks) {
					if (dataArray[i].equals(network.getName())) {
						// add the network to the list
						listRecentVisitNetworks.add(network);
					}
				}
			}

			System.out.println("size: " + listRecentVisitNetworks.size() + " , data: " + listRecentVisitNetworks);
		}

		// now share the reason for the app opening 
		String source = getIntent().getStringExtra("source");

		// The "source" extra tells how the app was opened: absent counts as Direct, "notification"
		// in any letter case as Ntfn, and any other value as Othes.
		if (source == null)
			Util.shareAnalytics(context, MenuActivity.class, "AppOpenSource", "Direct");
		else {
			if ("notification".equalsIgnoreCase(source))
				Util.shareAnalytics(context, MenuActivity.class, "AppOpenSource", "Ntfn");
			else
				Util.shareAnalytics(context, MenuActivity.class, "AppOpenSource", "Othes");
		}

		Util.setRepeatAlarm(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// First Show the Interstitial AD
		adClass.showInterstitialAd();

		System.out.println("Inside onResume: " + listRecentVisitNetworks.size() + "\n" + listRecentVisitNetworks);
		// now dynamically add buttons to the layout
		LinearLayout layoutRecentVisitsSection = findViewById(R.id.layout1);

		// Existing buttons are removed and recreated on every resume, so the row reflects taps
		// made before the Custom Tab opened and does not pile up duplicates.
		if (listRecentVisitNetworks.size() > 0) {

			layoutRecentVisitsSection.setVisibility(View.VISIBLE);
			LinearLayout layoutRecentVisits = findViewById(R.id.layoutRecentVisits);
			layoutRecentVisits.removeAllViews();

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.SMALL_BTN_WIDTH, Util.SMALL_BTN_WIDTH);
			params.setMargins(Util.MARGIN, 0, 0, 0);

			// Walking from the end shows the most recent visit first: for a list [A, B, C] the
			// buttons appear as C, B, A.
			for (int i = listRecentVisitNetworks.size() - 1; i >= 0; i--) {

				final Network favNetwork = listRecentVisitNetworks.get(i);

				System.out.println("favNetwork: " + favNetwork);
				Button btFavNetwork = new Button(this);
				btFavNetwork.setBackgroundResource(favNetwork.getImageSrc());

				btFavNetwork.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Util.isNetworkAvailable(context)) {
							// Removing then adding moves the tapped network to the end, making it
							// most recent without changing the list size; the row itself is only
							// redrawn on the next onResume.
							listRecentVisitNetworks.remove(favNetwork);
							listRecentVisitNetworks.add(favNetwork);
							invokeIntent(favNetwork.getUrl());

							countUserSelectedNetworks++;
							Util.shareAnalytics(context, MenuActivity.this.getClass(), "Fav", favNetwork.getName());
						} else {
							Util.showMessage(context, context.getString(R.string.msgNoNetwork));
						}
					}
				});
				layoutRecentVisits.addView(btFavNetwork, params);
			}
		} else {
			layoutRecentVisitsSection.setVisibility(View.GONE);
		}
	}

	/**
	 * Launches URL in the Custom Tab 
	 */
	private void invokeIntent(String url) {
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		builder.setToolbarColor(context.getResources().getColor(R.color.colorPrimary));
		builder.setShowTitle(false);
		builder.enableUrlBarHiding();
		builder.addDefaultShareMenuItem();

		CustomTabsIntent customTabsIntent = builder.build();
		// Pins the tab to the Chrome package rather than the default browser, where Chrome is
		// installed.
		customTabsIntent.intent.setPackage("com.android.chrome");
		customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			customTabsIntent.launchUrl(context, Uri.parse(url));
		} catch (ActivityNotFoundException e) {
			// When Chrome is not installed, launchUrl throws ActivityNotFoundException; clearing
			// the package lets the system choose any app that handles the URL, and a second
			// failure is not caught here.
			customTabsIntent.intent.setPackage(null);
			customTabsIntent.launchUrl(context, Uri.parse(url));
		}
	}

	private void addNetworksToScreen() {
		Iterator<Network> listIterator = Util.listNetworks.iterator();

		TableLayout tableListNetworks = findViewById(R.id.tableListNetworks);
		TableRow tableRow = null;

		// get the display metrics
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Each cell is a third of the screen width plus 70 pixels and half as tall: on a
		// 1080-pixel-wide screen that gives 430 by 215.
		int cellWidth = displayMetrics.widthPixels / 3 + 70;
		int cellHeight = cellWidth / 2;

		TableRow.LayoutParams tableRowLayoutParams = new TableRow.LayoutParams(cellWidth, cellHeight);
		tableRowLayoutParams.setMargins(0, 0, 0, 0);

		TableRow.LayoutParams tableRowLayoutParamsForColumn2 = new TableRow.LayoutParams(cellWidth, cellHeight);
		tableRowLayoutParamsForColumn2.setMargins(Util.MARGIN, 0, 0, 0);

		int index = 0;


		while (listIterator.hasNext()) {

			// Even indexes start a new row, so networks fill rows two at a time: indexes 0 and 1
			// share the first row, 2 and 3 the second, and an odd count leaves one cell alone in
			// the last row.
			if (index == 0 || index % 2 == 0) {
				// create the row and add it to the table
				tableRow = new TableRow(this);
				tableListNetworks.addView(tableRow);
			}

			final Network network = listIterator.next();

			ImageButton btNetwork = new ImageButton(this);
			btNetwork.setBackgroundColor(Color.TRANSPARENT);
			btNetwork.setImageResource(network.getImageSrc());
			btNetwork.setScaleType(ImageView.ScaleType.FIT_CENTER);
			btNetwork.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("Selected Network: " + network + ", lisstSize: " + listRecentVisitNetworks.size());

					if (Util.isNetworkAvailable(context)) {

						// A network already in the list is moved to the end; a new one evicts the
						// oldest at index 0 once the list is at the limit. With a limit of 3 and
						// [A, B, C], tapping D gives [B, C, D].
						if (listRecentVisitNetworks.contains(network)) {
							listRecentVisitNetworks.remove(network);
						} else if (listRecentVisitNetworks.size() >= Util.RECENT_VISIT_NETWORK_LIMIT) {
							// remove the oldest from the list
							listRecentVisitNetworks.remove(0);
						}

						listRecentVisitNetworks.add(network);
						invokeIntent(network.getUrl());

						countUserSelectedNetworks++;
						Util.shareAnalytics(context, MenuActivity.this.getClass(), "Menu", network.getName());
					} else {
						Util.showMessage(context, context.getString(R.string.msgNoNetwork));
					}
				}
			});

			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setBackgroundResource(R.drawable.rectangle);
			linearLayout.setPadding(25, 25, 25, 25);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.addView(btNetwork);

			// The second cell of each row uses the params with a left margin of Util.MARGIN so it
			// sits apart from the first.
			if (index == 0 || index % 2 == 0) {
				tableRow.addView(linearLayout, tableRowLayoutParams);
			} else {
				tableRow.addView(linearLayout, tableRowLayoutParamsForColumn2);
			}

			tableRow.setGravity(Gravity.CENTER);
			index++;
		}
	}

	private Button createRateButton(String text) {
		int textColor = getResources().getColor(R.color.headerTextColor);

		Button button = new Button(context);
		button.setTextColor(textColor);
		button.setPadding(0, 30, 0, 30);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		button.setTypeface(null, Typeface.BOLD);
		button.setText(text);
		button.setBackgroundResource(R.drawable.buttonoption);

		return button;
	}


	/**
	 * Builds the dialog in code with the exit text above four full-width buttons; only Exit
	 * dismisses it and finishes the activity, while the other buttons leave it open.
	 */
	private void showRateDialog() {

		final String appName = context.getString(R.string.app_name);
		final String APP_PNAME = this.getPackageName();

		final Dialog dialog = new Dialog(context);
		dialog.setTitle(appName);


		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(30, 10, 30, 70);

		TextView tv = new TextView(context, null, android.R.attr.textAppearanceMedium);
		tv.setText(context.getString(R.string.exitText));
		tv.setTextColor(Color.GRAY);
		tv.setTypeface(Typeface.create("serif", Typeface.NORMAL));
		ll.addView(tv);

		Button rateAppButton = createRateButton("Rate this app");
		rateAppButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.shareAnalytics(context, MenuActivity.this.getClass(), "ExitMenu", "Rating the app");
				try {
					// Opens the store listing for this package through the market scheme; when no
					// app handles that scheme the tap does nothing.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				} catch (ActivityNotFoundException ignored) {
				}
			}
		});

		Button tellOtherAppButton = createRateButton("Share this app");
		tellOtherAppButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.shareAnalytics(context, MenuActivity.this.getClass(), "ExitMenu", "Sharing");
				Util.shareThisApp(context);
			}
		});

		Button btShowOtherApps = createRateButton("Other Apps");
		btShowOtherApps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.shareAnalytics(context, MenuActivity.this.getClass(), "ExitMenu", "Other Apps");
				Util.showOtherApps(context);
			}
		});

		Button exitButton = createRateButton("Exit");
		exitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// The selection count is sent before the dialog is dismissed and the activity
					// finishes, so it is reported on each Exit tap.
					Util.shareAnalytics(context, MenuActivity.this.getClass(), "SelectedNeworksCount", "" + countUserSelectedNetworks);

					dialog.dismiss();
					Util.shareAnalytics(context, MenuActivity.this.getClass(), "ExitMenu", "Exit");
					((Activity) context).finish();
				} catch (Exception e) {
					System.out.println("Error in exit: ");
					e.printStackTrace();
				}
			}
		});


		LinearLayout.LayoutParams btLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		btLayoutParams.setMargins(0, 0, 0, 10);

		ll.addView(rateAppButton, btLayoutParams);
		ll.addView(tellOtherAppButton, btLayoutParams);
		ll.addView(btShowOtherApps, btLayoutParams);
		ll.addView(exitButton, btLayoutParams);

		dialog.setContentView(ll);
		dialog.show();
	}

	/**
	 * Catch the on back pressed
	 */

	@Override
	public void onBackPressed() {
		try {
			// Back never closes the activity by itself; that happens only through the dialog's
			// Exit button. onExit requests an interstitial only while AdClass has not yet shown
			// one.
			showRateDialog();
			adClass.onExit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		//  storing the recently visited networks to the Shared preferences. 
		String data = "";
		// Joins names with commas in list order, oldest first, so onCreate rebuilds the same
		// order: [A, B] becomes "A,B", and an empty list stores an empty string. commit writes
		// synchronously before returning.
		Iterator<Network> iter = listRecentVisitNetworks.iterator();
		while (iter.hasNext()) {
			if (data.length() > 0)
				data += ",";

			data += iter.next().getName();
		}

		SharedPreferences.Editor edit = Util.getSharedPreferences(this).edit();
		edit.putString(Util.RECENT_VISITS, data);

		edit.commit();
	}

	/**
	 * Common click event for buttons
	 */
	public void doAction(View view) {

		// Handles the share button wired from the layout; any other view id does nothing.
		switch (view.getId()) {
		case R.id.btShare:
			Util.shareThisApp(this);
			break;
		}
	}
}
