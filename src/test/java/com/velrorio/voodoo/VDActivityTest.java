/*
 * Runs irma under Robolectric and checks what the activity hands the engine, read back from the
 * lines logged under the "velrorio" tag: startup settings, lifecycle, touches, surface and frame
 * calls, and file lookups. Settings reach the activity as "velrorio."-prefixed system properties
 * set before it is built. Layout tests walk the view tree: the GL view sits in a RelativeLayout
 * under the content view, with an optional banner whose size and place depend on the ads and store
 * settings. Tests that expect exact engine lines clear the log after startup, so only their own
 * calls remain.
 */
package com.velrorio.voodoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.velrorio.irma.irma;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VDActivityTest {

	@Before
	public void clearSettings() {
		// System properties outlive a test in the same JVM, so each one is cleared first;
		// otherwise a setting from one test would change how the next activity starts.
		for (String name : new String[] { "landscape", "ads", "store", "ads_key" }) {
			System.clearProperty("velrorio." + name);
		}
	}

	/** Starts irma with the engine's settings given as name, value pairs. */
	private static irma start(String... settings) {
		// Expects an even count of arguments; an odd count throws at settings[i + 1] before any
		// activity is built.
		for (int i = 0; i < settings.length; i += 2) {
			System.setProperty("velrorio." + settings[i], settings[i + 1]);
		}
		// setup() takes the activity through create and resume, so every startup call has been
		// logged when this returns.
		return Robolectric.buildActivity(irma.class).setup().get();
	}

	/** What the engine was handed, a line a call. */
	private static List<String> engine() {
		// The log keeps every line since the test began, startup included; callers that need only
		// later calls clear it first.
		return ShadowLog.getLogsForTag("velrorio").stream().map(item -> item.msg)
				.collect(Collectors.toList());
	}

	private static RelativeLayout.LayoutParams banner(View ad) {
		// Fails unless the banner's parent sits directly in the content view, so the checks below
		// apply only to a banner placed that way.
		assertSame(ad.getParent().getParent(), ad.getRootView().findViewById(android.R.id.content));
		return (RelativeLayout.LayoutParams) ad.getLayoutParams();
	}

	@Test
	public void startHandsTheEngineItsSettingsAndShowsTheGameFullScreen() {
		irma activity = start("landscape", "1");
		ApplicationInfo info = activity.getApplicationInfo();
		int buffer = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT);
		// The first engine line carries the APK path, the data directory, "en", two values of
		// 160.0 and the minimum AudioTrack buffer for 44100 Hz, stereo, 16-bit PCM.
		assertEquals("nativeInit " + info.sourceDir + " " + info.dataDir + " en 160.0 160.0 " + buffer,
				engine().get(0));
		RelativeLayout layout = (RelativeLayout) activity.mGLView.getParent();
		assertSame(activity.findViewById(android.R.id.content), layout.getParent());
		assertEquals(1, layout.getChildCount());
		assertEquals(layout.getWidth(), activity.mGLView.getWidth());
		assertEquals(layout.getHeight(), activity.mGLView.getHeight());
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		// start() sets properties but never clears them, so landscape must be removed by hand to
		// see portrait.
		System.clearProperty("velrorio.landscape");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, start().getRequestedOrientation());
	}

	@Test
	public void failedPackageLookupEndsTheStart() {
		ActivityController<irma> game = Robolectric.buildActivity(irma.class);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.velrorio.irma");
		RuntimeException e = assertThrows(RuntimeException.class, game::create);
		assertEquals("Unable to locate APK file, aborting...", e.getMessage());
	}

	@Test
	public void googleBannerAtTheBottomWithTheEnginesKey() {
		irma activity = start("ads", "1", "ads_key", "key-1");
		RelativeLayout.LayoutParams params = banner(activity.GoogleAdView);
		assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, params.width);
		assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, params.height);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals("key-1", ShadowLog.getLogsForTag("VD Ads").get(0).msg);
	}

	@Test
	public void amazonBannerOnTopAtFullWidth() {
		RelativeLayout.LayoutParams params = banner(start("ads", "3", "store", "1").AmazonAdView);
		// The banner is 320 by 50 in pixels on the default screen.
		assertEquals(320, params.width);
		assertEquals(50, params.height);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
	}

	@Test
	@Config(qualifiers = "w720dp")
	public void amazonBannerOnAWideScreenKeeps600x90() {
		RelativeLayout.LayoutParams params = banner(start("ads", "1", "store", "1").AmazonAdView);
		// On a 720dp-wide screen the 600 by 90 size is scaled to the full width: 720 / 600 = 1.2,
		// and 90 × 1.2 = 108.
		assertEquals(720, params.width);
		assertEquals(108, params.height);
	}

	@Test
	public void noBannerWhenAdsAreOffOrForStore2() {
		assertEquals(1, ((RelativeLayout) start().mGLView.getParent()).getChildCount());
		assertEquals(1, ((RelativeLayout) start("ads", "1", "store", "2").mGLView.getParent()).getChildCount());
	}

	@Test
	public void pauseAndResumeReachTheEngine() {
		System.setProperty("velrorio.ads", "1");
		ActivityController<irma> game = Robolectric.buildActivity(irma.class).setup();
		// Cleared after setup so the list below holds nothing from startup.
		ShadowLog.clear();
		game.pause().resume();
		assertEquals(Arrays.asList("nativePause", "nativeResume"), engine());
		game.pause().stop().destroy();
	}

	/** Sends one event whose pointers have the ids 0, 5, 10... at the given x, y pairs. */
	private static void touch(View view, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			// Ids go 0, 5, 10 so the engine lines prove ids are passed rather than pointer
			// indexes.
			ids[i].id = 5 * i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void touchReachesTheEngineByPointerId() {
		View view = start().mGLView;
		// Puts pointer index 1 into the action, naming the second pointer as the one going down or
		// up.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		ShadowLog.clear();
		touch(view, MotionEvent.ACTION_DOWN, 1, 2);
		touch(view, MotionEvent.ACTION_POINTER_DOWN | second, 1, 2, 3, 4);
		touch(view, MotionEvent.ACTION_MOVE, 5, 6, 7, 8);
		touch(view, MotionEvent.ACTION_POINTER_UP | second, 5, 6, 7, 8);
		touch(view, MotionEvent.ACTION_UP, 5, 6);
		touch(view, MotionEvent.ACTION_CANCEL, 1, 2, 3, 4);
		// Down and pointer-down send only the pointer that changed, with code 1; move sends every
		// pointer with 2; pointer-up and up send only the lifted pointer with 3; cancel sends
		// every pointer with 3.
		assertEquals(Arrays.asList("nativeOnTouchEvent 0 1.0 2.0 1", "nativeOnTouchEvent 5 3.0 4.0 1",
				"nativeOnTouchEvent 0 5.0 6.0 2", "nativeOnTouchEvent 5 7.0 8.0 2",
				"nativeOnTouchEvent 5 7.0 8.0 3", "nativeOnTouchEvent 0 5.0 6.0 3",
				"nativeOnTouchEvent 0 1.0 2.0 3", "nativeOnTouchEvent 5 3.0 4.0 3"), engine());
	}

	@Test
	public void rendererHandsTheEngineTheSurfaceAndFrames() {
		VDRenderer renderer = ((VDGLSurfaceView) start().mGLView).mRenderer;
		ShadowLog.clear();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);
		assertEquals(Arrays.asList("nativeOnSurfaceCreated", "nativeOnSurfaceChanged 800 480",
				"nativeOnDrawFrame"), engine());
	}

	@Test
	public void fileDescriptionPointsIntoTheApk() throws Exception {
		// The APK is read so the offset the engine gets can be checked against the file's own
		// bytes.
		byte[] apk = Files.readAllBytes(Paths.get(start().getApplicationInfo().sourceDir));
		ShadowLog.clear();
		VDActivity.GetFileDescription("level.dat");
		VDActivity.GetFileDescription("missing.dat");
		String[] found = engine().get(0).split(" ");
		// The second field is a length and the third an offset into the APK; the 5 bytes found
		// there must spell "level". A missing name gives 0 and 0.
		assertEquals("5", found[1]);
		assertEquals("level", new String(apk, Integer.parseInt(found[2]), 5, StandardCharsets.US_ASCII));
		assertEquals("nativeSetFileDescription 0 0", engine().get(1));
	}

	@Test
	public void webBrowserAndSponsorLinkUseTheStartedActivity() {
		irma activity = start();
		VDActivity.SetWebBrowser("https://example.com/irma");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/irma", intent.getDataString());
		// Nothing is asserted for the sponsor link; the test passes as long as the call returns
		// without throwing.
		VDActivity.OpenSponsoredInstallLink("some-id");
	}
}
