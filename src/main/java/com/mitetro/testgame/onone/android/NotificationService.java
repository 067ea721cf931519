/*
 * Posts game reminder notifications when scheduled end times pass, counting time forward locally
 * instead of re-reading the device clock. onStartCommand copies a start time, end times and
 * messages from the intent, filling in defaults, then startTimer runs a 5-second fixed-rate task.
 * Each tick posts a notification for every end time already passed, zeroes that slot so it fires
 * once, and adds the interval to serverTime. Slot index, notification id and message index are the
 * same number, so messages needs an entry for each endTimes slot.
 */
package com.mitetro.testgame.onone.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.Timer;
import java.util.TimerTask;

import tool.GeneralTool;

public class NotificationService extends Service{

	/**
	 * Notification ids that double as indexes into endTimes and messages; onDestroy cancels
	 * exactly these eleven.
	 */
	public static final int FARM_HARVEST_NOTIFICATION = 0;
	public static final int EGG_HARVEST_NOTIFICATION = 1;
	public static final int MILK_HARVEST_NOTIFICATION = 2;
	public static final int BACON_HARVEST_NOTIFICATION = 3;
	public static final int WOOL_HARVEST_NOTIFICATION = 4;
	public static final int GOATMILK_HARVEST_NOTIFICATION = 5;
	public static final int BUILDING_CONST_NOTIFICATION = 6;
	public static final int TRAIN_ARRIVE_NOTIFICATION = 7;
	public static final int TRAIN_LEAVE_NOTIFICATION = 8;
	public static final int HONEY_HARVEST_NOTIFICATION = 9;
	public static final int FISHING_NOTIFICATION = 10;




	/**
	 * Per-slot end time on the same scale as serverTime; 0 means nothing pending.
	 */
	private long[] endTimes;

	private final int timerInterval = 5000;
	private NotificationManager notificationManager = null;

	private Timer timer = new Timer();
	/**
	 * Simulated current time, seeded from the intent and advanced by timerInterval each tick.
	 */
	private long serverTime = 0;
	private int notificationNum = 0;
	private String[] messages = null;
	/**
	 * Used when the intent carries no messages; its order must match the id constants.
	 */
	private String[] defaultMessages = {"All crops are ready to be harvested!",
										"Eggs are ready to be collected!",
										"Milk is ready to be collected!",
										"Bacon is ready to be collected!",
										"Wool is ready to be collected!",
										"Goat milk is ready to be collected!",
										"Machine Construction finished!",
										"Train has arrived! Start filling up crates now!",
										"Hurry up! The train is departing soon!",
										"Honeycombs are ready to be collected!",
										"Your fishing spot is ready for fishing!"};


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		GeneralTool.println("Notification : start");

		serverTime = intent.getLongExtra("serverTime", System.currentTimeMillis());
		endTimes = intent.getLongArrayExtra("endTimes");
		messages = intent.getStringArrayExtra("messages");
		int i = 0;

		// With no end times, eleven zero slots are used, so nothing fires and the first tick stops
		// the timer.
		if(endTimes == null){
			endTimes = new long[11];

			for(i = 0; i < 11; i++){
				endTimes[i] = 0;
			}
		}

		notificationNum = endTimes.length;

		if(messages == null){
			messages = defaultMessages;
		}


		GeneralTool.println("Notification serverTime : " + serverTime);

		for(i = 0; i < notificationNum; i++){
			GeneralTool.println("Notification endTime(" + i +") : " + endTimes[i]);
		}

		// Each start command replaces any running schedule with one built from the newly delivered
		// data.
		startTimer();

		// restart service after app close setting
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		GeneralTool.println("Notification : (on create method)");

	}

	@Override
	public void onDestroy(){
		GeneralTool.println("Notification Timer stop!");
		timer.cancel();
		notificationManager.cancel(FARM_HARVEST_NOTIFICATION);
		notificationManager.cancel(EGG_HARVEST_NOTIFICATION);
		notificationManager.cancel(MILK_HARVEST_NOTIFICATION);
		notificationManager.cancel(BACON_HARVEST_NOTIFICATION);
		notificationManager.cancel(WOOL_HARVEST_NOTIFICATION);
		notificationManager.cancel(GOATMILK_HARVEST_NOTIFICATION);
		notificationManager.cancel(BUILDING_CONST_NOTIFICATION);
		notificationManager.cancel(TRAIN_ARRIVE_NOTIFICATION);
		notificationManager.cancel(TRAIN_LEAVE_NOTIFICATION);
		notificationManager.cancel(HONEY_HARVEST_NOTIFICATION);
		notificationManager.cancel(FISHING_NOTIFICATION);




		super.onDestroy();
	}


	private void showHarvestNotification(int notificationId){

		GeneralTool.println("Notification : show");

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
        .setSmallIcon(R.drawable.letsfarm_launcher)
        .setContentTitle("Let's Farm")
        .setContentText(messages[notificationId])
        .setAutoCancel(true);

		// go to androidLauncher
		Intent resultIntent = new Intent(this, AndroidLauncher.class);

		// CLEAR_TOP with SINGLE_TOP brings an existing launcher activity forward instead of
		// stacking a new copy.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
		// PendingIntent, updated in place.
		PendingIntent resultPendingIntent =
		        PendingIntent.getActivity(
		        this,
		        0,
		        resultIntent,
		        PendingIntent.FLAG_UPDATE_CURRENT
		);

		builder.setContentIntent(resultPendingIntent);
		Notification notification = builder.getNotification();
		notification.defaults = Notification.DEFAULT_VIBRATE;
		notificationManager.notify(notificationId, notification);

	}

	private void startTimer(){
		timer.cancel();
		timer = new Timer();
		// Captured so the task cancels only the timer it was scheduled on, even after startTimer
		// swaps in a new one.
		final Timer currentTimer = timer;
		timer.scheduleAtFixedRate(
				new TimerTask(){
					@Override
					public void run() {
						for(int i = 0; i < notificationNum; i++){
							// Strictly greater: with serverTime 1000 and end time 12000, ticks see
							// 1000, 6000, 11000, 16000, so it fires on the fourth tick, about 15
							// seconds in.
							if(serverTime > endTimes[i] && endTimes[i] != 0){
								showHarvestNotification(i);
								endTimes[i] = 0;
							}
						}

						// stop the timer once every end time has been cleared
						for(int i = 0; i < notificationNum && endTimes[i] == 0; i++){
							// The loop halts at the first nonzero slot, so this is reached only
							// when all are zero; an empty array never reaches it and the timer
							// runs until onDestroy.
							if(i == notificationNum - 1){
								currentTimer.cancel();
							}
						}

						// Advanced after the checks, so the first tick compares against the
						// unmodified start time.
						serverTime += timerInterval;
					}
				}, 0, timerInterval);
	}

}
