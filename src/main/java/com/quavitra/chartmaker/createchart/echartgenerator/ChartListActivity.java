/*
 * Main list screen: shows saved charts in a pull-to-refresh RecyclerView. onCreate wires the
 * adapter, the per-item edit and delete actions, the toolbar and the add button, then starts a
 * refresh. It also registers a result launcher that refreshes again when a launched screen returns
 * RESULT_OK. It then shows a non-cancelable consent dialog while consent is missing and, under the
 * launch checks, a rating dialog. onResume tries an interstitial at most once per hour per
 * process, using the static lastAdTime.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.AppUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.utils.PreferenceUtils;
import com.quavitra.chartmaker.createchart.echartgenerator.adapters.ChatListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import chartmaker.listeners.ActionClickListener;
import chartmaker.listeners.AdEventListener;
import chartmaker.listeners.ChartListActionListener;
import chartmaker.listeners.ChartListAddClickListener;
import chartmaker.listeners.ChartListCallback;
import chartmaker.listeners.ChartListHandlerCallback;
import chartmaker.listeners.ChartListMenuListener;
import chartmaker.listeners.DelegatingDialogClickListener;
import chartmaker.listeners.PrivacyDialogClickListener;
import chartmaker.listeners.RatingDialogClickListener;
import refresh.RefreshPhase;

public class ChartListActivity extends BaseActivity {

	public static final int DEFAULT = 0;
	/**
	 * Messages posted to this handler are dispatched to a ChartListHandlerCallback bound to this
	 * activity.
	 */
	public final Handler handler = new Handler(new ChartListHandlerCallback(this));

	public final ArrayList items = new ArrayList<>();

	public ChatListAdapter adapter;
	public MaterialToolbar toolbar;
	public ActivityResultLauncher resultLauncher;

	public SmartRefreshLayout refreshLayout;
	public RecyclerView recyclerView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart_list);

		refreshLayout = findViewById(R.id.refresh_layout);
		recyclerView = findViewById(R.id.recycler_view);
		// ChartListCallback serves as both the refresh listener and the item click listener, as
		// two separate instances.
		refreshLayout.refreshListener = new ChartListCallback(this);

		LinearLayoutManager layout = new LinearLayoutManager(this);
		layout.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layout);

		// set chart list view adapter
		adapter = new ChatListAdapter();
		recyclerView.setAdapter(adapter);
		adapter.onItemClickListener = new ChartListCallback(this);

		// child click listeners keyed by view id
		ChartListActionListener editListener = new ChartListActionListener(this, 0);
		SparseArray childClickListeners = adapter.childClickListeners;
		if (childClickListeners == null) {
			childClickListeners = new SparseArray<>(2);
		}
		childClickListeners.put(R.id.edit, editListener);
		adapter.childClickListeners = childClickListeners;

		ChartListActionListener deleteListener = new ChartListActionListener(this, 1);
		SparseArray childClickListeners1 = adapter.childClickListeners;
		if (childClickListeners1 == null) {
			childClickListeners1 = new SparseArray<>(2);
		}
		childClickListeners1.put(R.id.delete, deleteListener);
		adapter.childClickListeners = childClickListeners1;

		// A refresh starts only when none is already running, so the list loads on open without
		// starting a second concurrent refresh.
		if (refreshLayout.state != RefreshPhase.REFRESHING) {
			refreshLayout.autoRefresh();
		}

		findViewById(R.id.fab).setOnClickListener(new ChartListAddClickListener(this, 0));
		// toolbar menu action
		toolbar = findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(new ChartListAddClickListener(this, 1));
		toolbar.setOnMenuItemClickListener(new ChartListMenuListener(this));

		// Registered during onCreate because AndroidX requires a launcher to be registered before
		// the activity is started.
		resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				result -> {
					// Only RESULT_OK starts a refresh; other result codes do nothing.
					if (result.getResultCode() == RESULT_OK) {
						refreshLayout.autoRefresh();
					}
				});

		// Shown on every creation until consent is stored. It cannot be dismissed with back or an
		// outside tap, so the user must press OK or Cancel, which PrivacyDialogClickListener
		// handles in modes 0 and 1.
		if (!App.instance.isAgreed()) {
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setTitle(R.string.key_terms_and_conditions);

			View privacyView = LayoutInflater.from(this).inflate(R.layout.protocol, null);
			TextView protocol = privacyView.findViewById(R.id.protocol_text);
			protocol.setText(Html.fromHtml(getString(R.string.protocol_url), Html.FROM_HTML_MODE_LEGACY));
			protocol.setOnClickListener(new ActionClickListener(this, 1));

			builder.setView(privacyView);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.key_ok, new PrivacyDialogClickListener(this, 0));
			builder.setNegativeButton(R.string.key_cancel, new PrivacyDialogClickListener(this, 1));
			builder.create().show();
		}

		boolean popup = AppUtils.hoursPassed(2.0F);

		if (popup) {
			int launchTimes = AppUtils.launchCount;
			// AppUtils.launchCount is the launch count set in App.onCreate, so this needs the fourth
			// launch or later. market_next_time defaults to 0, so the first eligible launch passes
			// the time check.
			if (launchTimes > 3) {
				long nextShowMarketDialogTime = PreferenceUtils.getPrefLong(getApplicationContext(),
						"market_next_time", 0);
				long nowTime = System.currentTimeMillis();
				// market_next_time is read fresh on each creation, and the dialog shows only while
				// the current time is past it.
				if (nowTime > nextShowMarketDialogTime) {

					RatingDialogClickListener okListener = new RatingDialogClickListener(this, 1);

					RatingDialogClickListener noListener = new RatingDialogClickListener(this, 2);

					MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
					builder.setTitle(R.string.key_like_app_dialog_title);
					builder.setMessage(R.string.key_like_app_dialog_content);
					builder.setCancelable(false);
					builder.setPositiveButton(R.string.key_like_app_positive, new DelegatingDialogClickListener(
							okListener, 0));
					builder.setNegativeButton(R.string.key_like_app_negative, new DelegatingDialogClickListener(
							noListener, 1));
					builder.create().show();
				}
			}
		}
	}

	/**
	 * Static, so the value survives activity recreation and is shared by every instance in the
	 * process. Because it starts at 0, the first onResume passes the hour check.
	 */
	public static long lastAdTime = DEFAULT;

	@Override
	public final void onResume() {
		super.onResume();

		// Ad Interstitial
		long now = System.currentTimeMillis();
		// The one-hour window is claimed before the ad checks, so a resume that fails shouldShowAd
		// or hoursPassed still waits another hour. For example, with lastAdTime at T, a resume at
		// T + 50 min skips, and one at T + 61 min sets lastAdTime and tries again.
		long interval = now - lastAdTime;
		if (interval > 60 * 60 * 1000) {
			lastAdTime = now;

			if (App.instance.shouldShowAd()) {
				if (!AppUtils.hoursPassed(1.0F)) {
					return;
				}

				if (!App.instance.adsReady) {
					App.instance.initAds();
				}

				// Any earlier interstitial is destroyed before a new manager replaces it; the last
				// one is destroyed in BaseActivity.onDestroy.
				if (interstitialManager != null) {
					interstitialManager.destroyInterstitial();
				}
				interstitialManager = GAD.createInterstitialManager();
				interstitialManager.loadInterstitial(this, "YOUR_INTERSTITIAL_UNIT_ID",
						new AdEventListener(this, 0));
			}
		}
	}
}
