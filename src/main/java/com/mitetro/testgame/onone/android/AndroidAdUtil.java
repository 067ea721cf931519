/*
 * Implements the game's AdUtil on Android by picking the Vungle or AdColony manager from a type
 * code. init builds a callback that posts each video result to the libGDX render thread, where the
 * game's advert manager receives it. Then, on the UI thread, it creates the chosen manager once
 * and hands it that callback. The managers are static, so they outlive this object and are reused.
 * hasAdToPlay and play use the manager matching the type from the last init, while lifecycle calls
 * reach whichever managers exist.
 */
package com.mitetro.testgame.onone.android;

import android.app.Activity;

import com.badlogic.gdx.Gdx;

import lordaTec.LordaTec;

import platformAPI.AdUtil;
import platformAPI.AdViewCallback;

public class AndroidAdUtil implements AdUtil
{
	/**
	 * Type codes for init; any other value is stored but creates no manager, so hasAdToPlay
	 * returns false and play does nothing.
	 */
	public final int VUNGLE= 0;
	public final int ADCOLONY= 1;
	
	private int adManagerType;
	
	private static VungleAdManager vungleAdManager= null;
	private static AdcolonyManager adcolonyManager= null;
	
	private AndroidLauncher mainActivity;
	private LordaTec game;
	
	public AndroidAdUtil(AndroidLauncher mainActivity, LordaTec game)
	{
		this.mainActivity= mainActivity;
		this.game= game;
	}
	
	@Override
	public void init(int type)
	{
		// Fills the dialog texts with empty strings; only the Vungle manager receives them.
		init(type, "", "", "", "");
	}
	
	@Override
	public void init(final int type, final String title, final String body, final String closeBtText, final String keetpWatchBtText)
	{
		this.adManagerType= type;
		
		final AdViewCallback adViewCallback= new AdViewCallback() {

			@Override
			public void onVideoView(final boolean isCompletedView) 
			{
				// Moves the result off the SDK's thread onto the game loop before game state is
				// touched.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {

						game.getGameManager().getAdverManager().viewResult(isCompletedView);
					}
				});
			}

		};

		
		/**********************************************************************************************************/
		mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{
				if(type== VUNGLE)
				{
					// Created and initialised once per process; later init calls only replace its
					// callback and texts.
					if(vungleAdManager== null)
					{
						vungleAdManager= new VungleAdManager();
						vungleAdManager.initAdIncentivizedViewAd(mainActivity);
					}
					
					vungleAdManager.initData(adViewCallback, title, body, closeBtText, keetpWatchBtText);
				}
				else if(type== ADCOLONY)
				{
					if(adcolonyManager== null)
					{
						adcolonyManager= new AdcolonyManager();
						adcolonyManager.initV4VCAd(mainActivity);
					}
					
					adcolonyManager.initData(adViewCallback);
				}
			}

		});
	}

	@Override
	public int getAdType()
	{
		return adManagerType;
	}
	
	@Override
	public boolean hasAdToPlay(String userId) {
		
		// Can return false right after init is called from another thread, because manager
		// creation waits its turn on the UI thread.
		if(adManagerType== VUNGLE && vungleAdManager!= null)
		{
			return vungleAdManager.hasAdToPlay();
		}
		else if(adManagerType== ADCOLONY && adcolonyManager!= null)
		{
			return adcolonyManager.hasAdToPlay(userId);
		}
		
		return false;
	}

	@Override
	public void play(final String userId, final String itemId, final int quantity, final String log_id) {

		if(adManagerType== VUNGLE && vungleAdManager!= null)
		{
			// Ad SDK calls are made on the UI thread.
			mainActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					vungleAdManager.play(userId, itemId, quantity, log_id);
				}

			});
		}
		else if(adManagerType== ADCOLONY && adcolonyManager!= null)
		{
			mainActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() 
				{
					adcolonyManager.play(userId, itemId, quantity);
				}

			});
		}
	}

	/********************************************************************************************/
	
	public void onCreate(Activity activity)
	{
		if(vungleAdManager!= null)
		{
			vungleAdManager.onCreate(activity);
		}
		
		if(adcolonyManager!= null)
		{
			adcolonyManager.onCreate(activity);
		}
	}
	
	@Override
	public void onResume() 
	{
		if(vungleAdManager!= null)
		{
			vungleAdManager.onResume();
		}
		
		if(adcolonyManager!= null)
		{
			adcolonyManager.onResume();
		}
	}

	@Override
	public void onPause() 
	{
		if(vungleAdManager!= null)
		{
			vungleAdManager.onPause();
		}
		
		if(adcolonyManager!= null)
		{
			adcolonyManager.onPause();
		}
	}

	@Override
	public void onStop() 
	{
		
	}

	@Override
	public void onDestory() 
	{
		if(vungleAdManager!= null)
		{
			vungleAdManager.releaseResource();
		}
		
		if(adcolonyManager!= null)
		{
			adcolonyManager.releaseResource();
		}
		
		// Drops the references to the game and activity; the static managers stay allocated but
		// have released their own resources.
		game= null;
		mainActivity= null;
	}
}
