/*
 * Drives TimerService, NotificationService and ActionService by hand under Robolectric.
 * Robolectric only records a startService call, so each test takes the recorded intent with
 * App.startedService, builds the service from it with Robolectric.buildService, and calls create
 * and startCommand itself. startedService drains the record as it searches, so intents ahead of
 * the one found are gone afterwards. The checks poll wall-clock time with App.await, which sleeps
 * between tries and renders no frames.
 */
package com.mitetro.testgame.onone.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import lordaTec.GameSetting;
import lordaTec.LordaTec;
import server.SendActionHandler;

/** Game clock, notifications, background sending: each service started from the intent the app sends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoGl.class)
public class ServicesTest {

	@Test
	public void timerServiceAdvancesTheGameClockUntilStopped() throws Exception {
		App.launch();
		// The service is built from the intent that App.launch already sent, not from a new one.
		ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class, App.startedService(TimerService.class));
		long start = LordaTec.currentTimeMillis();
		timer.create().startCommand(0, 1);
		// Polls until the game clock has moved at least 600 ms past its reading before the start.
		App.await("the clock to advance 600 ms", 10, () -> LordaTec.currentTimeMillis() - start >= 600);
		timer.destroy();
		long stopped = LordaTec.currentTimeMillis();
		// After destroy the clock must stand still: 200 ms later it must read the same.
		Thread.sleep(200);
		assertEquals(stopped, LordaTec.currentTimeMillis());
		// The total advance is a multiple of 60 ms, so the clock moves in 60 ms steps: for
		// example, 600 or 660 passes, while 630 would fail.
		assertEquals(0, (LordaTec.currentTimeMillis() - start) % 60);
	}

	@Test
	public void notificationServicePostsWhatIsDueAndClearsOnStop() throws Exception {
		App app = App.launch();
		// Both arrays have 11 slots indexed by notification type; slots left at 0 or null have
		// nothing pending.
		long[] times = new long[11];
		// Eggs at 5000 fall inside the 10-second await, while the train at 60000 does not.
		times[NotificationService.EGG_HARVEST_NOTIFICATION] = 5_000;
		times[NotificationService.TRAIN_ARRIVE_NOTIFICATION] = 60_000;
		String[] messages = new String[11];
		messages[NotificationService.EGG_HARVEST_NOTIFICATION] = "Eggs!";
		app.game.getMixFuncUtil().startNotificationService(10_000, times, messages);
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class,
				App.startedService(NotificationService.class));
		service.create().startCommand(0, 1);
		ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		App.await("the due notification", 10, () -> notifications.size() > 0);
		// The notification is looked up by EGG_HARVEST_NOTIFICATION, so the type index serves as
		// its notification id.
		Notification eggs = notifications.getNotification(NotificationService.EGG_HARVEST_NOTIFICATION);
		assertEquals("Eggs!", shadowOf(eggs).getContentText().toString());
		assertEquals(1, notifications.size()); // the train is not due yet
		service.destroy();
		// Destroying the service clears what it posted.
		assertEquals(0, notifications.size());
	}

	/** Once all that was due is posted the timer ends; the game's next start of the running service schedules anew. */
	@Test
	public void notificationServiceStartedAgainAfterItsTimerEndedPostsTheNewOne() throws Exception {
		App app = App.launch();
		long[] times = new long[11];
		times[NotificationService.EGG_HARVEST_NOTIFICATION] = 5_000;
		String[] messages = new String[11];
		messages[NotificationService.EGG_HARVEST_NOTIFICATION] = "Eggs!";
		messages[NotificationService.MILK_HARVEST_NOTIFICATION] = "Milk!";
		app.game.getMixFuncUtil().startNotificationService(10_000, times, messages);
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class,
				App.startedService(NotificationService.class));
		service.create().startCommand(0, 1);
		ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		App.await("the eggs", 10, () -> notifications.size() == 1);
		Thread.sleep(200); // nothing is left, so the timer has ended
		// Eggs are zeroed and milk is set 5000 ahead, so the milk is the only new pending entry.
		times[NotificationService.EGG_HARVEST_NOTIFICATION] = 0;
		times[NotificationService.MILK_HARVEST_NOTIFICATION] = 5_000;
		app.game.getMixFuncUtil().startNotificationService(10_000, times, messages);
		// The same service object gets the new intent as start id 2, with no second create(), as a
		// service that is already running would.
		service.withIntent(App.startedService(NotificationService.class)).startCommand(0, 2);
		// Two notifications: the eggs stay and the milk is added.
		App.await("the milk", 10, () -> notifications.size() == 2);
		service.destroy();
	}

	/** A start that is all zeros (nothing pending) starts no service. */
	@Test
	public void nothingPendingStartsNoNotificationService() {
		App app = App.launch();
		// This consumes the TimerService start from launch(), so the null check below sees only
		// what startNotificationService sent.
		App.startedService(TimerService.class);
		app.game.getMixFuncUtil().startNotificationService(10_000, new long[11], new String[11]);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void actionServiceSendsThePausedGamesActionsThenStops() throws Exception {
		App app = App.startGame();
		// A rename queued on the started game gives the service something to send.
		app.game.getActionHandler().insertRenameAction("Sunny Acres");
		app.game.pause(); // as the GL thread calls it when the app goes to the background
		Intent start = App.startedService(ActionService.class);
		// The start carries caller = "game"; the last test shows that a start without it sends
		// nothing.
		assertEquals("game", start.getStringExtra("caller"));
		ServiceController<ActionService> service = Robolectric.buildService(ActionService.class, start);
		service.create().startCommand(0, 1);
		// The service stops itself once it is done; isStoppedBySelf tells this apart from the
		// destroy called later.
		App.await("the service to stop itself", 20, () -> shadowOf(service.get()).isStoppedBySelf());
		assertTrue(app.game.getSendActionHandler().hasSendAllAction());
		assertEquals("Sunny Acres", standin.StoreView.user(GameSetting.user_id).get("name").getAsString());
		service.destroy();
	}

	/** Started by anyone but the game (or restarted by the system), the service drops the handler and stops unsent. */
	@Test
	public void actionServiceNotStartedByTheGameStopsWithoutSending() throws Exception {
		App app = App.launch();
		final int[] updates = { 0 };
		// The anonymous subclass counts update calls, so the test can see whether the service
		// tried to send.
		SendActionHandler handler = new SendActionHandler(app.game) {
			@Override
			public void update(float delta) {
				updates[0]++;
			}
		};
		// One buffered general action means there is something to send, so zero updates shows the
		// service chose not to send.
		handler.pushToGeneralActionBuffer("general", "{}", 1);
		ActionService.setSendActionHandler(handler);
		// An empty Intent carries no caller extra.
		ServiceController<ActionService> service = Robolectric.buildService(ActionService.class, new Intent());
		service.create().startCommand(0, 1);
		App.await("the service to stop itself", 10, () -> shadowOf(service.get()).isStoppedBySelf());
		assertEquals(0, updates[0]);
		service.destroy();
	}
}
