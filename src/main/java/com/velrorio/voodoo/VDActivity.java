/*
 * Base activity that bridges Android and the native library, which is loaded when the class is
 * first used. onCreate makes the window full screen without a title, creates the GL view and
 * stores the application context and this activity in static fields. The static helpers depend on
 * those fields, so they work only after onCreate has run. SetUpViews places the GL view, plus an
 * optional banner ad, in a RelativeLayout according to flags from native code, then locks the
 * orientation. Pause and resume are forwarded to the GL view, and ad views are destroyed with the
 * activity.
 */
package com.velrorio.voodoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

import java.io.IOException;

public class VDActivity extends Activity {

	protected GLSurfaceView mGLView;
	protected AdView GoogleAdView;
	protected AdLayout AmazonAdView;
	protected static Context mContext;
	protected static String AdsKey;
	private static VDActivity mActivity;

	static {
		System.loadLibrary("velrorio");
	}

	// Get the file description of some filename in assets
	public static native void nativeSetFileDescription(long file_length,
			long file_offset);
	
	// Initialize graphic properties and store informations
	public native void nativeInit(String apk_path, String data_path,
			String language, float dpiX, float dpiY, int min_audio_buffer_size);
	// Check if the game is landscape
	public static native boolean nativeIsLandscape();
	// Get settings for ads
	public static native int nativeGetAdsInfo();
	// Get width & height of ads
	public static native int nativeGetAdsW();
	public static native int nativeGetAdsH();
	// Get store ID
	public static native int nativeGetStoreId();

	@Override
	protected void onCreate(Bundle icicle) {
		Log.v("VD", "VDActivity onCreate");
		super.onCreate(icicle);
		// requestWindowFeature has to happen before any content is set; setContentView runs later,
		// in SetUpViews.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the title
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mContext = getApplicationContext();
		// The view is created here but is only added to a layout in SetUpViews; onPause and
		// onResume rely on it being non-null.
		mGLView = new VDGLSurfaceView(this);
		mActivity = this;
	}
	
	@Override
	public void onDestroy() {
		// Only the ad view that SetUpViews created for the current store is non-null.
		if (GoogleAdView != null) {
			GoogleAdView.destroy();
		}
		if (AmazonAdView != null) {
			AmazonAdView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();

	}

	// Get file description (length + offset)
	public static void GetFileDescription(String filename) {
		long file_length = 0;
		long file_offset = 0;
		AssetFileDescriptor afd;
		try {
			afd = mContext.getAssets().openFd(filename);
			file_length = afd.getDeclaredLength();
			file_offset = afd.getStartOffset();
			afd.close();
		} catch (final IOException e) {
			// On failure, length and offset keep their value of 0.
			Log.v("VD", "GetFileDescription failed");
		}
		// Runs even after a failure, so the native side then receives 0 and 0.
		nativeSetFileDescription(file_length, file_offset);
	}
	
	// Open web browser
	public static void SetWebBrowser(String URL) {
		Uri targetUrl = Uri.parse(URL);
		Intent myIntent = new Intent(Intent.ACTION_VIEW, targetUrl);
		mActivity.startActivity(myIntent);
	}

	public void SetUpViews() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int width = metrics.widthPixels;

		RelativeLayout RL = new RelativeLayout(this);
		RL.addView(mGLView);

		// bit 0 which indicates if it should appear, bit 1 indicating position
		// (0 bottom, 1 top)
		int ads_settings = nativeGetAdsInfo();
		// For example, 3 gives an ad at the top, 1 gives one at the bottom, and 0 or 2 give no ad.
		boolean b_ads_present = ((ads_settings & 1) > 0);
		boolean b_ads_top = ((ads_settings & 2) > 0);

		int id_store = nativeGetStoreId();

		if (b_ads_present) {

			RelativeLayout.LayoutParams params;

			// Any screen 600 or more pixels wide uses the larger 600x90 banner.
			boolean is_hd = (width >= 600);

			switch (id_store) {
			case 1:
				int wads = 320;
				int hads = 50;
				if (is_hd) {
					wads = 600;
					hads = 90;
				}
							
				// Stretches the banner to full width while keeping its aspect ratio. For example,
				// width 720 on an HD screen gives a height of 720*90/600 = 108, and width 480
				// otherwise gives 480*50/320 = 75.
				params = new RelativeLayout.LayoutParams(width, width*hads/wads);
				break;
			default:
				params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				break;
			}

			if (b_ads_top) {
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			} else {
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}

			// AdsKey is expected to have been set through SetAdsKey before this point.
			Log.v("VD Ads", VDActivity.AdsKey);

			// Store 1 uses the Amazon AdLayout and store 2 shows no banner, even though params
			// were built for it. Every other id uses a Google smart banner.
			switch (id_store) {
			case 1:
				AdRegistration.setAppKey(mContext, VDActivity.AdsKey);
				if (is_hd) {
					AmazonAdView = new AdLayout(this,
							AdLayout.AdSize.AD_SIZE_600x90);
				} else {
					AmazonAdView = new AdLayout(this,
							AdLayout.AdSize.AD_SIZE_320x50);
				}
				RL.addView(AmazonAdView, params);
				AmazonAdView.loadAd(new AdTargetingOptions());
				break;
			case 2:
				break;
			default:
				GoogleAdView = new AdView(this, AdSize.SMART_BANNER,
						VDActivity.AdsKey);
				RL.addView(GoogleAdView, params);
				GoogleAdView.loadAd(new AdRequest());
				break;
			}
		}
		setContentView(RL);
		
		// The sensor can still flip the screen between the two landscape or the two portrait
		// directions.
		if (nativeIsLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}
	
	// Set ads key (for Google Ads & Amazon Ads)
	public static void SetAdsKey(String AdsKey) {
		VDActivity.AdsKey = AdsKey;
	}
	
	// Open Revmob link
	public static void OpenSponsoredInstallLink(String RevMobId) {
		// Every listener callback is empty, so the outcome of opening the link is ignored.
		RevMob revmob = RevMob.start(mActivity, RevMobId);
		RevMobAdsListener lis = new RevMobAdsListener() {
			@Override
			public void onRevMobAdNotReceived(String message) {

			}

			@Override
			public void onRevMobAdReceived() {

			}

			@Override
			public void onRevMobAdDismiss() {

			}

			@Override
			public void onRevMobAdDisplayed() {

			}

			@Override
			public void onRevMobAdClicked() {

			}
		};

		revmob.openAdLink(mActivity, lis);
	}
}
