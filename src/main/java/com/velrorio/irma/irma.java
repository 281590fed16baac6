/*
 * Starts the game activity. After the base class has set up the window and GL view, it looks up
 * its own installed package for the APK and data directories. It then reads the display DPI and
 * the minimum buffer size for 44100 Hz stereo 16-bit PCM output, and passes these with the
 * locale's language code to the native library. Finally it builds the view tree.
 */
package com.velrorio.irma;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.velrorio.voodoo.VDActivity;

public class irma extends VDActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm = this.getPackageManager();
		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo(
					"com.velrorio.irma",
					0);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Without the package info there are no paths to give the native side, so startup
			// stops here.
			throw new RuntimeException(
					"Unable to locate APK file, aborting...");
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int min_audio_buffer_size = AudioTrack.getMinBufferSize(
				44100, android.media.AudioFormat.CHANNEL_OUT_STEREO,
				android.media.AudioFormat.ENCODING_PCM_16BIT);
		// This must come before SetUpViews, because SetUpViews reads ads, store and orientation
		// settings back from the native library.
		nativeInit(ai.sourceDir, ai.dataDir, getApplicationContext()
				.getResources().getConfiguration().locale.getLanguage(),
				metrics.xdpi, metrics.ydpi, min_audio_buffer_size);

		SetUpViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
