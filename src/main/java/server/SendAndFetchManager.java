/*
 * Runs the client's periodic server traffic from a per-frame update call. Each update adds the
 * elapsed time to four timers: general actions, transition actions, market data and news data. It
 * then checks them in that priority order and fires at most the first one that is due and
 * unlocked. A timer is reset only when the connection status allows a send. Market and news
 * fetches also wait until the player reaches marketNewsLockLevel. setCurrentMarketId resets every
 * timer under this object's monitor, and the Facebook helpers start background threads that carry
 * the session token.
 */
package server;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import tool.GeneralTool;

public class SendAndFetchManager 
{
	/**
	 * Durations are in the same units as the elapsedTime given to update; the setters fall back to
	 * the defaults 38 and 3 on bad input.
	 */
	private int generalActionDuration = 38, transitionActionDuration = 3, marketDataDuration = 60, newsDataDuration = 60;
	/**
	 * The general timer starts at its duration so the first unblocked update sends at once. Market
	 * and news start at 0 and wait a full 60.
	 */
	private float generalActionTimer = 38, transitionActionTimer = 3, marketDataTimer = 0, newsDataTimer = 0;
	private int marketNewsLockLevel = 7;
	private boolean generalActionLock = false, transitionActionLock = false, marketDataLock = false, newsDataLock = false;
	
	private LordaTec game;
	
	/**
	 * Null until set; it is passed to each market data fetch.
	 */
	private String currentMarketUserId;
	
	public SendAndFetchManager(LordaTec game)
	{
		this.game = game;
		currentMarketUserId = null;
	}
	
	public void resetTimer()
	{
	}
	
	// At most one request is sent per update; status 2 means no connection.
	public void update(float elapsedTime) 
	{
		// Every timer grows on every call, even when another branch fires, so overdue
		// lower-priority timers fire on later updates.
		generalActionTimer += elapsedTime;
		transitionActionTimer += elapsedTime;
		marketDataTimer += elapsedTime;
		newsDataTimer += elapsedTime;
		
		// While general actions are due and unlocked, this branch shadows the later ones even if
		// the connection check blocks sending. For example, with a timer of 40 and status 2,
		// nothing is sent and the timer keeps growing.
		if(generalActionLock == false && generalActionTimer >= generalActionDuration)
		{
			if(game.getMessageHandler().getConnectionStatus() != 2)
			{
				generalActionTimer = 0;
				game.getActionHandler().pushGeneralAction();
				game.getActionHandler().pushSameWorldGeneralAction();
			}
		}
		else if(transitionActionLock == false && transitionActionTimer >= transitionActionDuration)
		{
			if(game.getMessageHandler().getConnectionStatus() != 2)
			{
				transitionActionTimer = 0;
				game.getActionHandler().pushTransitionAction();
			}
		}
		else if(marketDataLock == false && marketDataTimer >= marketDataDuration)
		{
			if(game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() < marketNewsLockLevel)
			{
				// Parking the timer 2 units short of due makes it recheck after 2 more units. It
				// also stops this branch from blocking the news check in the meantime.
				marketDataTimer = marketDataDuration - 2;
			}
			else
			{	
				if(game.getMessageHandler().getConnectionStatus() != 2)
				{
					marketDataTimer = 0;
					(new SendAndFetchThread(game, 12, "", "", currentMarketUserId)).start();
				}
			}
		}
		else if(newsDataLock == false && newsDataTimer >= newsDataDuration)
		{
			if(game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel() < marketNewsLockLevel)
			{
				newsDataTimer = newsDataDuration - 2;
			}
			else
			{
				if(game.getMessageHandler().getConnectionStatus() != 2)
				{
					newsDataTimer = 0;
					(new SendAndFetchThread(game, 21, GameSetting.user_id, "")).start();
				}
			}
		}
	}
	
	/**
	 * Zeroing all four timers means the next general send waits a full generalActionDuration after
	 * a market change.
	 */
	public void setCurrentMarketId(String userId)
	{
		synchronized(this)
		{
			currentMarketUserId = userId;
			marketDataTimer = 0;
			
			newsDataTimer = 0;
			generalActionTimer = 0;
			transitionActionTimer = 0;
		}
	}
	
	public String getCurrentMarketId()
	{
		synchronized(this)
		{
			return currentMarketUserId;
		}
	}
	
	public void getFacebookFriendsData()
	{
		// initForFB must run before start so the thread holds the session token.
		SendAndFetchThread getFBData = new SendAndFetchThread(game, 11, 
        		 null, null);
        
        getFBData.initForFB(game.getFacebookUtil().getSessionToken());
        getFBData.start();
	}
	
	public void handleFacebookIdRegister()
	{
		boolean isFirstRegister = false;
		// An empty stored Facebook id picks the register request; otherwise the confirm request is
		// sent with isFirstRegister false.
		if(game.getGameSystemDataHolder().getPlayerInformationHolder().getFacebookId().equals(""))
		{
			if(GameSetting.isNeedToEncourageFBLogin && game.getUiCreater().getFBLoginEncourageMenu().isVisible())
				isFirstRegister = true;
			SendAndFetchThread registerUserData = new SendAndFetchThread(game, 14, 
					GameSetting.user_id, isFirstRegister);
			
			registerUserData.initForFB(game.getFacebookUtil().getSessionToken());
			registerUserData.start();
		}
		else
		{
			SendAndFetchThread registerConfirmUserData = new SendAndFetchThread(game, 23, 
					GameSetting.user_id, false);
			
            registerConfirmUserData.initForFB(game.getFacebookUtil().getSessionToken());
            registerConfirmUserData.start();
		}
	}
	
	public void addDelayToGeneralActionTimer(int duration)
	{
		// Pushes the next send back. For example, a timer of 10 with a delay of 5 becomes 5, so
		// with a duration of 38 the send comes after 33 more units.
		generalActionTimer -= duration;
	}
	
	public void setSendGeneralActionDuration(int duration)
	{
		// Logs the old value, before it is replaced.
		GeneralTool.println("generalActionDuration : " + generalActionDuration);
		generalActionDuration = duration;
		if(generalActionDuration <= 0)
			generalActionDuration = 38;
	}
	
	public float getSendGeneralActionDuration()
	{
		return generalActionDuration;
	}
	
	public void setSendTransitionActionDuration(int duration)
	{
		GeneralTool.println("transitionActionDuration : " + transitionActionDuration);
		transitionActionDuration = duration;
		// Unlike the general setter, zero is accepted here, so a transition then fires on every
		// update where general actions are not due.
		if(transitionActionDuration < 0)
			transitionActionDuration = 3;
	}
	
	public float getSendTransitionActionDuration()
	{
		return transitionActionDuration;
	}
	
	/**
	 * Affects only the general action timer.
	 */
	public void lockAction(boolean value)
	{
		generalActionLock = value;
	}

	public void marketDataLock(boolean flag) 
	{
		marketDataLock = flag;
	}

	public void newsDataLock(boolean flag) 
	{
		newsDataLock = flag;
	}

	
}
