/*
 * Shows a payment page in a WebView and returns its result to the caller. onCreate reads the
 * caller's extras, builds a JavaScript bridge from them and loads a bundled HTML page. The page
 * later calls the bridge, which calls paymentCallback; that method puts the result into an Intent
 * and closes the activity. The type read in onCreate is kept in a field so paymentCallback can
 * send it back. Links inside the bundled page folder load in the WebView, and other addresses go
 * to other apps.
 */
package com.selnerel.myCard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.mitetro.testgame.onone.android.R;

public class MyCardPaymentActivity extends Activity {
	public static final int POINTCARD_PAYMENT = 0;
	public static final int MEMBER_PAYMENT = 1;
	/**
	 * Taken from the launch extras and sent back in the result Intent. If extras exist but lack
	 * this key, getString returns null.
	 */
	private String type = "";
	private int userLevel = 1;
	private WebView webView; 
	private int hasBonusEvent = 0;
	private int versionCode = 0;
	@SuppressLint("SetJavaScriptEnabled") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.mycard_activity);
	    webView = (WebView)findViewById(R.id.webView1); 
	    
	    // The on-screen back button does the same as the system back key.
	    Button gobackBt = (Button)findViewById(R.id.gobackBt);
	    gobackBt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MyCardPaymentActivity.this.onBackPressed();
			}
	    });
	    
	    
	    String userId = "";
	    // The field defaults are kept only when there are no extras at all. A missing key gives
	    // null from getString and 0 from getInt, so userLevel can become 0.
	    Bundle extras = getIntent().getExtras();
	    if(extras != null){
	    	userId = extras.getString("userId");
	    	type = extras.getString("type");
	    	userLevel = extras.getInt("userLevel");
	    	hasBonusEvent = extras.getInt("hasBonusEvent");
	    	versionCode = extras.getInt("versionCode");
	    }
	    // These two file-URL settings exist only from API 16 on, which is why the check and
	    // TargetApi are needed.
	    if (Build.VERSION.SDK_INT >= 16){ 
	    	webView.getSettings().setAllowFileAccessFromFileURLs(true);
	    	webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
	    }
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.setWebViewClient(new MyWebViewClient());
	    // Page scripts reach the bridge as window.Android. The bridge gets its own copies of the
	    // launch values.
	    webView.addJavascriptInterface(new WebAppInterface(this, userId, userLevel, type, hasBonusEvent, versionCode), "Android");
	    webView.loadUrl("file:///android_asset/webViewHtml/paymentMethodSelect.html");
	}
	
	
	/**
	 * Returning false lets the WebView load the address itself; returning true means this code has
	 * handled it.
	 */
	public static class MyWebViewClient extends WebViewClient {
		private static final String LOCAL_PAGE_PREFIX = "file:///android_asset/webViewHtml/";

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	// Only paths under the asset folder that contain no '..' load in place. A path with
	    	// '..' falls through and is handed to another app.
	    	if (url != null && url.startsWith(LOCAL_PAGE_PREFIX) && !url.contains("..")) {
	    		return false;
	    	}
	    	// Any other address, such as an https link, is sent to ACTION_VIEW. Returning true
	    	// keeps the WebView from loading it, even when no app can open it.
	    	if (url != null) {
	    		try {
	    			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    			view.getContext().startActivity(intent);
	    		} catch (ActivityNotFoundException e) {
	    			// no application can open this address
	    		}
	    	}
	    	return true;
	    }
	}
	
	/**
	 * Called from the page through WebAppInterface.paymentResponse. It puts cardPoint, resultValue
	 * and the launch type into the result Intent, then finishes, so the caller's onActivityResult
	 * receives them.
	 */
	public void paymentCallback(boolean isSuccess, int cardPoint, int resultValue){
		Intent intent = new Intent();
		intent.putExtra("cardPoint", cardPoint);
		intent.putExtra("resultValue", resultValue);
		intent.putExtra("type", type);
		setResult(RESULT_CANCELED, intent); 
		finish();
	}
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 // Inflate the menu; this adds items to the action bar if it is present.
		 getMenuInflater().inflate(R.menu.main, menu);
		 return true;
	 }
	
}
