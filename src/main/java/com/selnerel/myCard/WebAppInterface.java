/*
 * Bridge object that the payment page calls from JavaScript. It gives the page values fixed at
 * construction: user id, level, resource type, bonus flag, version code and the server domain. It
 * also holds scratch values that the page sets and reads back between calls: card point, result
 * value, payment id, auth code and service code. paymentResponse passes the outcome to the owning
 * activity, which returns it and closes.
 */
package com.selnerel.myCard;

import android.webkit.JavascriptInterface;

import lordaTec.GameSetting;

import tool.GeneralTool;

public class WebAppInterface {
    /**
     * The activity that receives paymentResponse; it is held for the whole life of the bridge.
     */
    private MyCardPaymentActivity context;
    private String userId = "";
    private int userLevel = 0;
    /**
     * The scratch fields below are written only by the page. They start at 0 or empty and live
     * only as long as this object, which means one activity instance.
     */
    private int currentCardPoint = 0;
    private int currentResultValue = 0;
    private String resourceType;
    private String currentPaymentId = "";
    private String currentAuthCode = "";
    private String currentServiceCode = "";
    private int hasBonusEvent = 0;
    private int versionCode = 0;

    /**
     * Package-private, so only code in this package can build the bridge.
     */
    WebAppInterface(MyCardPaymentActivity context, String userId, int userLevel, String resourceType, int hasBonusEvent, int versionCode) {
        this.context = context;
        this.userId = userId;
        this.userLevel = userLevel;
        this.resourceType = resourceType;
        this.hasBonusEvent = hasBonusEvent;
        this.versionCode = versionCode;
    }

    /**
     * Only methods marked JavascriptInterface can be called from the page; on API 17 and later,
     * unmarked public methods are hidden from it.
     */
    @JavascriptInterface
    public String getUserId(){
        return userId;
    }

    @JavascriptInterface
    public int getUserLevel(){
        return userLevel;
    }
    
    @JavascriptInterface
    public void setCardPointAndValue(int cardPoint, int resultValue){
    	currentCardPoint = cardPoint;
	    currentResultValue = resultValue;
    }
    
    @JavascriptInterface
    public int getCurrentCardPoint(){
    	return currentCardPoint;
    }
    
    @JavascriptInterface
    public int getCurrentResultValue(){
    	return currentResultValue;
    }
    
    @JavascriptInterface
	 public void paymentResponse(boolean isSuccess, int cardPoint, int resultValue){
		 context.paymentCallback(isSuccess, cardPoint, resultValue);
	 }
    
    @JavascriptInterface
	 public String getServerDomin(){
		 return GameSetting.domin;
	 }
    
    @JavascriptInterface
    public String getResourceType(){
    	return resourceType;
    }
    
    @JavascriptInterface
    public String getCurrentPaymentId(){
        return currentPaymentId;
    }
    
    @JavascriptInterface
    public void setCurrentPaymentId(String currentPaymentId){
        this.currentPaymentId = currentPaymentId;
    }
    
    @JavascriptInterface
    public void setCurrentAuthCode(String currentAuthCode){
        this.currentAuthCode = currentAuthCode;
    }
    
    @JavascriptInterface
    public String getCurrentAuthCode(){
        return currentAuthCode;
    }
    
    @JavascriptInterface
    public void setCurrentServiceCode(String currentServiceCode){
        this.currentServiceCode = currentServiceCode;
    }
    
    @JavascriptInterface
    public String getCurrentServiceCode(){
        return currentServiceCode;
    }
    
    @JavascriptInterface
    public int hasBonusEvent(){
        return hasBonusEvent;
    }
    
    @JavascriptInterface
	 public int getVersionCode(){
		 return versionCode;
	}
    
    @JavascriptInterface
	 public void logMsg(String msg){
         GeneralTool.println("Html msg : " + msg);
	}
}
