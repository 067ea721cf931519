package com.mitetro.testgame.onone.android;

import static org.robolectric.Shadows.shadowOf;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lordaTec.GameSetting;
import lordaTec.LordaTec;
import screen.FarmWorldScreen;
import testsupport.NoGL;

/**
 * The app as the phone starts it, on Robolectric: AndroidLauncher through onCreate..onResume. Robolectric has no
 * GL surface, so the launcher's GL thread never runs the game: {@link #startGame} plays its part on the test
 * thread, with a GL that draws nothing and libGDX's mock audio, against the stand-in game server on localhost.
 */
public final class App {
	static final int WIDTH = 1280, HEIGHT = 800;

	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher launcher;
	public final LordaTec game;

	private App() {
		// a phone always has an Android id; Robolectric has none
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		game = (LordaTec) launcher.getApplicationListener();
	}

	/** The launcher started (onCreate..onResume); its game made but not created (the GL thread would). */
	public static App launch() {
		return new App();
	}

	/** The launcher started and its game run until the own farm is shown. */
	public static App startGame() throws Exception {
		App app = created();
		app.runUntil("the own farm", 90, () -> {
			if (app.game.getScreen() instanceof FarmWorldScreen && app.game.hasStarted()
					&& !app.game.getFarmWorldScreen().isInputLock())
				return true;
			if (!(app.game.getScreen() instanceof FarmWorldScreen)) { // the new player's story: tap on
				Gdx.input.getInputProcessor().touchDown(WIDTH / 2, HEIGHT / 2, 0, 0);
				Gdx.input.getInputProcessor().touchUp(WIDTH / 2, HEIGHT / 2, 0, 0);
			}
			return false;
		});
		return app;
	}

	/** The launcher started and its game created (the loading screen), against a fresh stand-in server. */
	public static App created() throws Exception {
		App app = new App();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		standin.GameServer.start(port);
		GameSetting.domin = "http://localhost:" + port;
		final GL20 gl = NoGL.create();
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return WIDTH; }
			public int getHeight() { return HEIGHT; }
			public int getBackBufferWidth() { return WIDTH; }
			public int getBackBufferHeight() { return HEIGHT; }
			public float getDeltaTime() { return 1 / 30f; }
			public GL20 getGL20() { return gl; }
		};
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.audio = new MockAudio();
		app.game.create();
		app.game.resize(WIDTH, HEIGHT);
		return app;
	}

	/** One frame as the GL thread runs it: the posted runnables, then the game's render; and the UI thread's queue. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		Array<Runnable> posted = launcher.getRunnables();
		Array<Runnable> now = new Array<Runnable>();
		synchronized (posted) {
			now.addAll(posted);
			posted.clear();
		}
		for (Runnable r : now)
			r.run();
		game.render();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	/** The services the app asked to start, of one class (Robolectric records them; none runs by itself). */
	public static Intent startedService(Class<?> service) {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			if (intent.getComponent().getClassName().equals(service.getName()))
				return intent;
		throw new AssertionError(service.getSimpleName() + " not started");
	}

	/** Waits (without frames) until the condition holds; fails after the given seconds. */
	public static void await(String what, double seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(10);
		}
	}

	public void runUntil(String what, double seconds, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			frame();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
