package com.velrorio.voodoo;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;

/**
 * This renderer hands the GL surface and every frame to native code, which draws everything.
 */
class VDRenderer implements GLSurfaceView.Renderer {

	private native static void nativeOnSurfaceCreated();
	private native static void nativeOnSurfaceChanged(int width, int height);
	private native static void nativeOnDrawFrame();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		nativeOnSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeOnSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		nativeOnDrawFrame();
	}
}
