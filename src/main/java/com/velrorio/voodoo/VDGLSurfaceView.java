/*
 * GL surface view that owns the renderer and connects input and lifecycle to native code. Pause
 * and resume first run GLSurfaceView's own handling, then notify the native side. Each touch event
 * becomes one native call per affected pointer, carrying the pointer id, its coordinates and a
 * type: 1 for press, 2 for move, 3 for release.
 */
package com.velrorio.voodoo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

class VDGLSurfaceView extends GLSurfaceView {

	Context my_context;
	VDRenderer mRenderer;

	public VDGLSurfaceView(Context context) {
		super(context);
		my_context = context;
		Log.v("VD", "VDGLSurfaceView constructor");
		mRenderer = new VDRenderer();
		// setRenderer may be called only once per view, and it starts the GL render thread.
		setRenderer(mRenderer);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v("VD", "onPause");
		nativePause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("VD", "onResume");
		nativeResume();
	}

	private static native void nativeOnTouchEvent(int finger, float x, float y,
			int type);
    private native static void nativePause();
    private native static void nativeResume();
    private native static void nativeTogglePauseResume();

	// Method that handle touch interactions
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Masking removes the pointer-index bits, so that secondary-finger down and up events
		// match their cases.
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			nativeOnTouchEvent(event.getPointerId(0), event.getX(0),
					event.getY(0), 1);
			break;
		case MotionEvent.ACTION_UP:
			nativeOnTouchEvent(event.getPointerId(0), event.getX(0),
					event.getY(0), 3);
			break;
		case MotionEvent.ACTION_MOVE:
			// One move event carries the positions of all pointers, so each one is reported.
			final int nPointerCount = event.getPointerCount();
			for (int i = 0; i < nPointerCount; i++) {
				nativeOnTouchEvent(event.getPointerId(i), event.getX(i),
						event.getY(i), 2);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			// The action index identifies which pointer went down or up. Its id, not its index, is
			// what the native side receives.
			final int index = event.getActionIndex();
			nativeOnTouchEvent(event.getPointerId(index), event.getX(index),
					event.getY(index), 1);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			final int index = event.getActionIndex();
			nativeOnTouchEvent(event.getPointerId(index), event.getX(index),
					event.getY(index), 3);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			// A cancel is reported as a release of every pointer, so the native side drops all
			// active touches.
			final int pointerCount = event.getPointerCount();
			for (int j = 0; j < pointerCount; j++) {
				nativeOnTouchEvent(event.getPointerId(j), event.getX(j),
						event.getY(j), 3);
			}
			break;
		}
		// Returning true for every event keeps the gesture's later events coming to this view.
		return true;
	}
}
