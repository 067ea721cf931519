package com.mitetro.testgame.onone.android;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Context;

/** A new player's account creation and login reach the analytics SDK (Amplitude), kept in its event store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGl.class)
public class AnalyticsTest {

	/** The event types in Amplitude's own store (its DatabaseHelper, not public). */
	private static List<String> storedEvents(Context context) {
		List<String> types = new ArrayList<String>();
		try {
			Class<?> helper = Class.forName("com.amplitude.api.DatabaseHelper");
			Method get = helper.getDeclaredMethod("getDatabaseHelper", Context.class);
			Method events = helper.getDeclaredMethod("getEvents", long.class, long.class);
			get.setAccessible(true);
			events.setAccessible(true);
			for (Object event : (List<?>) events.invoke(get.invoke(null, context), -1L, -1L))
				types.add(((JSONObject) event).getString("event_type"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return types;
	}

	@Test
	public void newPlayersAccountAndLoginAreTracked() throws Exception {
		App app = App.startGame();
		App.await("account_create and login in the analytics store", 20,
				() -> storedEvents(app.launcher).containsAll(java.util.Arrays.asList("account_create", "login")));
	}
}
