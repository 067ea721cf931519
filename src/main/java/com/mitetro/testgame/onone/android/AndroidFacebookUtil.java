/*
 * Connects the game's FacebookUtil to the Facebook Android SDK. The constructor registers three
 * callbacks with the given CallbackManager: a login callback that asks the game to register the
 * Facebook id after a successful login, and share and game-request callbacks that ignore their
 * results. login, logout and both dialog methods run their SDK calls on the UI thread through the
 * activity. The dialogs open only when a current access token exists and the SDK says it can show
 * them, and their text comes from the game's resource bundle. releaseRefence clears the activity
 * and game, so none of these methods may be called after it.
 */
package com.mitetro.testgame.onone.android;

import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import lordaTec.LordaTec;

import java.util.Arrays;

import platformAPI.FacebookUtil;

import tool.GeneralTool;

public class AndroidFacebookUtil implements FacebookUtil 
{
	private AndroidLauncher activity;
	private LordaTec game= null;
	private ShareDialog feedDialog;
	private GameRequestDialog requestDialog;
	
	public AndroidFacebookUtil(final AndroidLauncher activity, LordaTec game, CallbackManager fbCallbackManager)
	{
		this.activity = activity;
		this.game= game;
		
		// LoginManager is a singleton, so this callback receives the result of every login started
		// through login().
		LoginManager.getInstance().registerCallback(fbCallbackManager, new GameFBLoginCallback(game));
		
		/****************************************************************************************************/
		feedDialog = new ShareDialog(activity);
		feedDialog.registerCallback(fbCallbackManager, new FacebookCallback<Sharer.Result>() {
			
			@Override
			public void onSuccess(Sharer.Result result) 
			{
			
			}

			@Override
			public void onCancel() 
			{
				
			}

			@Override
			public void onError(FacebookException exception) 
			{

			}
		});
		
		/****************************************************************************************************/
		requestDialog= new GameRequestDialog(activity);
		requestDialog.registerCallback(fbCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {

			@Override
			public void onCancel() {
				
				
			}

			@Override
			public void onError(FacebookException exception) {
				
				
			}

			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				
				
			}
		
		});
	}

	@Override
	public void login() 
	{
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{
				// Asks only for the read permissions "email" and "user_friends".
				LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "user_friends"));
			}
		});
	}

	@Override
	public void logout() 
	{
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{
				LoginManager.getInstance().logOut();
			}
		});
	}

	@Override
	public boolean isLoggedIn() 
	{
		// Any non-null current token counts as logged in; its expiry is not checked here.
		return (AccessToken.getCurrentAccessToken() != null);
	}

	@Override
	public String getSessionToken() 
	{
		// Returns null when no token exists, so callers must handle a missing session.
		return AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
	}

	@Override
	public void publishAppRequestDialog(final String friendIds) 
	{
		// Without a token nothing happens, and no UI-thread work is queued.
		if (isLoggedIn()) 
		{
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					
					if (GameRequestDialog.canShow()) 
					{
					    // friendIds is passed to setTo unchanged, as a single string.
					    GameRequestContent content = new GameRequestContent.Builder()
					        .setTitle(game.getResourceBundleHandler().getString("facebook.request.title"))
					        .setMessage(game.getResourceBundleHandler().getString("facebook.request.message"))
					        .setTo(friendIds)
					        .build();

					    requestDialog.show(content);
					}
				}
			});
		}
	}

	@Override
	public void publishFeedDialog(final String imageLink, final String treeName) 
	{
		if (isLoggedIn()) 
		{
		    activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					
					if (ShareDialog.canShow(ShareLinkContent.class)) {
	    			    
			            // The description joins the localized "normalPhase.my" text, treeName and
			            // the "facebook.feed.caption" text with single spaces between them.
			            ShareLinkContent linkContent = new ShareLinkContent.Builder()
				            .setContentTitle(game.getResourceBundleHandler().getString("facebook.feed.helpTitle"))
				            .setContentDescription(
				                game.getResourceBundleHandler().getString("normalPhase.my") + " " + treeName + " " + game.getResourceBundleHandler().getString("facebook.feed.caption"))
				            .setImageUrl(Uri.parse(imageLink))
				            .build();
			            
			            feedDialog.show(linkContent);
	    			}
	    			
				}
		    	
		    });
		}
	}
	
	@Override
	public void releaseRefence()
	{
		activity= null;
		game= null;
	}
	
	
	/**
	 * Static, so it holds only its own game reference and not the outer object; releaseRefence
	 * does not clear that reference.
	 */
	private static class GameFBLoginCallback implements FacebookCallback<LoginResult>
	{
		private LordaTec game;
		
		public GameFBLoginCallback(LordaTec game)
		{
			this.game= game;
		}
		
		@Override
		public void onSuccess(LoginResult loginResult) 
		{
			try{
				// Registration runs only when the SDK holds a token after the login, and any
				// exception it throws is ignored.
				if (AccessToken.getCurrentAccessToken() != null) {
	    			GeneralTool.println("Facebook login result!");
	    			game.getSendAndFetchManager().handleFacebookIdRegister();
	    		}
			}
			catch (Exception e) {
				
			}
		}

		@Override
		public void onCancel() 
		{
			
		}

		@Override
		public void onError(FacebookException exception) 
		{
			
		}
	}
}
