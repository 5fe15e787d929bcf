/*
 * Splash screen that waits on a Handler before moving on, with an optional ad step. onCreate picks
 * a schedule from network state and App.instance.shouldShowAd(), and onDestroy releases
 * splashManager and clears pending callbacks.
 */
package com.quavitra.chartmaker.createchart.echartgenerator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.quavitra.ads.core.managers.SplashManager;

import chartmaker.listeners.SplashRunnable;

public class SplashActivity extends AppCompatActivity {
	public static final int STATE_NONE = 0;
	public final Handler handler = new Handler();
	public SplashManager splashManager;
	public ViewGroup container;
	public final SplashRunnable navigateRunnable = new SplashRunnable(this, 1);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

		// Starts true, so an exception during the connectivity check still allows the ad path.
		boolean isRequestAd = true;
		Context context = getApplicationContext();
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			//如果没有可用网络，不再请求广告
			if (activeNetwork == null || !activeNetwork.isAvailable()) {
				isRequestAd = false;
			}
		} catch (Exception e) {
			Log.d("NetworkUtil", "isNetworkConnected: " + e.getMessage());
		}

		if (isRequestAd) {
			// Ad path: SplashRunnable(this, 0) runs after 1 s and navigateRunnable after 10 s.
			if (App.instance.shouldShowAd()) {
				handler.postDelayed(new SplashRunnable(this, 0), 1000);
				handler.postDelayed(navigateRunnable, 10000);
				return;
			}
		}

		// Without a network or an ad, only navigateRunnable runs, after 2 s.
		handler.postDelayed(navigateRunnable, 2000);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (null != splashManager) {
			splashManager.destroySplash();
		}
		// Removing the pending ad and navigation runnables stops them from firing after the activity
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		//home or back
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
