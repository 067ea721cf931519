package com.mitetro.testgame.onone.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL: this shadow lets libGDX's start-up check for OpenGL ES 2.0 pass. Nothing is drawn:
 * the GL view's surface is never created under Robolectric, so the game's own create() does not run.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class NoGl {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
