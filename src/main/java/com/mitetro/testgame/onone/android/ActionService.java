/*
 * Runs a background Android service that drives a SendActionHandler from a Timer thread, calling
 * its update every two seconds. It stops itself when the handler reports all actions sent, when no
 * handler is set, when an update throws, or when thirty minutes of ticks have been counted. Static
 * instance and handler fields are guarded by the class lock and let other code check whether the
 * service exists and give it a handler. A start command from any caller other than "game" clears
 * the handler, so the next tick stops the service.
 */
package com.mitetro.testgame.onone.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import server.SendActionHandler;

import tool.GeneralTool;

public class ActionService extends Service 
{
	
    /**
     * Set in onCreate and cleared in onDestroy or resetSharedInstance; callers read only whether
     * it is null, through isServiceCreated.
     */
    private static ActionService instance= null;
    /**
     * Read on every timer tick; a null value there makes the service stop itself.
     */
    private static SendActionHandler sendActionHandler= null;
	
	public static boolean isServiceCreated() 
	{
	    synchronized(ActionService.class) 
	    {
	        // Check if the instance variable is set
	        return (instance!= null);
	    }
	}
	
    public static void resetSharedInstance() 
    {
        synchronized(ActionService.class) 
        {
        	instance= null;
        	sendActionHandler= null;
        }
    }
    
    public static void setSendActionHandler(SendActionHandler sendActionHandler) 
    {
        synchronized(ActionService.class) 
        {
        	ActionService.sendActionHandler= sendActionHandler;
        }
    }
    
    /******************************/
    private long maxRunningTime= 1000* 30* 60;
    /**
     * Grows by timerInterval after each tick, so against the 1,800,000 ms cap the 901st tick is
     * the first to stop the service (900 × 2000 = 1,800,000).
     */
    private long totalrunningTime= 0;
    private final int timerInterval= 2000;
    private Timer timer= new Timer();
    /**
     * Repeated start commands reach the same running service, and this flag keeps the task from
     * being scheduled twice on the one timer.
     */
    private boolean timerStarted= false;

	@Override
	public IBinder onBind(Intent arg0) 
	{
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		GeneralTool.println("ActionService(start)");
		
		// START_STICKY restarts come with a null intent, and that also clears the handler.
		if (intent != null) {
			String caller= intent.getStringExtra("caller");
			
			boolean isCalledByGame= false;
			
			if (caller != null) {
				
				if (caller.equals("game")) {
					isCalledByGame= true;
				}
				
			}
			
			if (!isCalledByGame) {
				ActionService.setSendActionHandler(null);
			}
			
		} 
		else {
			ActionService.setSendActionHandler(null);
		}
		
		// Only the first start command schedules the task on the timer.
		if (!timerStarted) {
			timerStarted= true;
			startTimer();
		}
		
		// Asks the system to recreate the service if it is killed; the restart takes the
		// null-intent branch above.
		return START_STICKY;
	}

	 @Override
	 public void onCreate() 
	 {
		 GeneralTool.println("ActionService(onCreate)");
	 
		 synchronized(ActionService.class) {
			 // We are running!
			 ActionService.instance = this;
		 }
	 }
	 
	 @Override
	 public void onDestroy() 
	 {
		 // Stops further ticks so none of them runs stopSelf after the service is gone.
		 timer.cancel();
		 
		 synchronized(ActionService.class) {
			 // We are no longer running :(
			 ActionService.instance= null;
			 sendActionHandler= null;
		 }
	 }
	 
	 private  void startTimer() 
	 {
		 final Service service= this;
		  
		 // Runs first with no delay and then every 2000 ms on the Timer's own thread, not the main
		 // thread.
		 timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {

				try {
					if (sendActionHandler != null && totalrunningTime < maxRunningTime) {
						sendActionHandler.update(timerInterval);
						
						if (sendActionHandler.hasSendAllAction()) {
							service.stopSelf();
						}
					} 
					else {
						service.stopSelf();
					}
					
				} catch (Exception e) {
					GeneralTool.println("ActionService error : " + e);
					service.stopSelf();
				}
				
				// Counted on every tick, including ticks that asked the service to stop.
				totalrunningTime+= timerInterval;
				
			}
		  
		  }, 0, timerInterval);
	 }
}
