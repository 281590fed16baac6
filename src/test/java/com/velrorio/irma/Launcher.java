package com.velrorio.irma;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric hosts irma as Android would (see README). It prints the views on screen
 * and every line the engine was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() {
		ActivityController<irma> game = Robolectric.buildActivity(irma.class).setup();
		print(game.get().findViewById(android.R.id.content), "");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("velrorio")) {
			System.out.println("engine: " + item.msg);
		}
		game.pause().stop().destroy();
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x"
				+ view.getHeight() + " at " + view.getLeft() + "," + view.getTop());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
