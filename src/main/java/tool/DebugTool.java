/*
 * Snapshots the player's current send id, coin, premium coin and exp for debug output, either as a
 * JSON text or as a shared data object. The string methods reuse one static builder and clear it
 * before writing. getUserData fills and returns one static instance, so each call overwrites the
 * values an earlier caller received. The gift-card variant appends the held "giftcard" amount and
 * a count supplied by the caller.
 */
package tool;

import lordaTec.LordaTec;

import server.SendActionHandler;

import service.PlayerInformationHolder;

public class DebugTool {

	/**
	 * Shared by both string methods and cleared at the start of each, so the returned String must
	 * be taken before the next call.
	 */
	private static StringBuilder strA = new StringBuilder(200);
	
	public static class DebugUserData{
		public long o =0;
		public int coin =0;
		public int premium_coin =0;
		public int exp=0;
	}
	
	private static DebugUserData debugStaticData = new DebugUserData();
	
	public static String getUserDataStr(LordaTec game) {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		
		strA.delete(0, strA.length());
		// "o" is written as a quoted string, while the other values are bare numbers, giving for
		// example {"o":"12","coin":500,"premium_coin":3,"exp":40}.
		strA.append("{\"o\":").append("\"").append(SendActionHandler.getCurrentSendId()).append("\",");
	
		strA.append("\"coin\":").append("").append(playerInformationHolder.getMoney()).append(",");
		strA.append("\"premium_coin\":").append("").append(playerInformationHolder.getDiamondNum()).append(",");
		strA.append("\"exp\":").append("").append(playerInformationHolder.getExp()).append("}");
		return strA.toString();
	}
	
	
	public static DebugUserData getUserData(LordaTec game) {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Overwrites the single static object, so an earlier returned reference changes too.
		debugStaticData.o=SendActionHandler.getCurrentSendId();
		debugStaticData.coin = playerInformationHolder.getMoney();
		debugStaticData.premium_coin = playerInformationHolder.getDiamondNum();
		debugStaticData.exp = playerInformationHolder.getExp();
		
		return debugStaticData;
	}
	
	public static String getUserDataExtGiftCardStr(LordaTec game,int collectGiftCardCount) {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();

		strA.delete(0, strA.length());
		strA.append("{\"o\":\"").append("").append(SendActionHandler.getCurrentSendId()).append("\",");
		strA.append("\"coin\":").append("").append(playerInformationHolder.getMoney()).append(",");
		strA.append("\"premium_coin\":").append("").append(playerInformationHolder.getDiamondNum()).append(",");
		strA.append("\"exp\":").append("").append(playerInformationHolder.getExp()).append(",");
		strA.append("\"giftCardCount\":").append("").append(playerInformationHolder.getItemAmount("giftcard")).append(",");
		// The caller's value is written as given, after the held gift-card amount, and closes the
		// object.
		strA.append("\"adjustGiftCardCount\":").append("").append(collectGiftCardCount).append("}");
		return strA.toString();
	}

}
