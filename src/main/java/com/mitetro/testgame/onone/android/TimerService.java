/*
 * Feeds elapsed time to LordaTec: a fixed-rate timer started on the first start command calls
 * LordaTec.addCurrentTimeMillis(interval) each tick until the service is destroyed.
 */
package com.mitetro.testgame.onone.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import lordaTec.LordaTec;

import java.util.Timer;
import java.util.TimerTask;

import tool.GeneralTool;

public class TimerService extends Service{
	
	private int interval = 60;
	private Timer timer = new Timer();
	/**
	 * Prevents a second task from being scheduled when the service gets repeated start commands.
	 */
	private boolean started = false;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		GeneralTool.println("Timer start!");
		if (!started) {
			started = true;
			startTimer();
		}
		
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		GeneralTool.println("Timer onCreate!");
	}
	
	@Override
	public void onDestroy(){
		GeneralTool.println("Timer stop!");
		timer.cancel();
		super.onDestroy();
	}
	
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	
	private void startTimer(){
		// Timer periods are in milliseconds, so with interval 60 the task runs every 60 ms,
		// starting immediately.
		timer.scheduleAtFixedRate(
				new TimerTask(){
					@Override
					public void run() {
						// The period was fixed at scheduling; a later setInterval changes only the
						// amount added per tick.
						LordaTec.addCurrentTimeMillis(interval);
					}
				}, 0, getInterval());
	}

}
