/*
 * Stores the roadside shop's sale orders and the news and headline slots, and refreshes the shop
 * from the game's message handler. updateRoadSideShopData picks the player's list or the friend's
 * list depending on whether the current world is the player's own. It asks the handler to fill
 * that list and, only on success, pushes the same list into the shop menu's sell slots. The
 * getters return the live fields, so every caller shares and mutates the same storage.
 */
package service;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.HeadLine;
import calnoNia.building.dataHolder.News;
import calnoNia.building.dataHolder.SaleOrder;

import java.util.LinkedList;

/**
 * 負責儲存、提供路邊商店及新聞頭條所需要的資料
 */
public class RNTDataManager {

	private LordaTec game;
	private LinkedList<SaleOrder> userSaleOrders;
	private LinkedList<SaleOrder> friendSaleOrders;
	private News[] news;
	private HeadLine[] headLine;

	public RNTDataManager(LordaTec game) {
		this.game = game;

		userSaleOrders = new LinkedList<>();
		friendSaleOrders = new LinkedList<>();
		// The news array has GameSetting.maxNewsNum slots, and every slot starts empty (null)
		// until news is stored.
		news = new News[GameSetting.maxNewsNum];
		for (int i = 0; i < GameSetting.maxNewsNum; i++) {
			news[i] = null;
		}

		// Only one headline slot exists; it starts as null.
		headLine = new HeadLine[1];
		headLine[0] = null;
	}
	
	/***********		資料區 		***********/
	/**
	 * 返回玩家的市場庫存
	 * @return
	 */
	public LinkedList<SaleOrder> getUserSaleOrders() {
		return userSaleOrders;
	}

	/**
	 * 返回好友庫存陣列
	 * @return
	 */
	public LinkedList<SaleOrder> getFriendsSaleOrder() {
		return friendSaleOrders;
	}

	/**
	 * 返回存放新聞的陣列
	 * @return
	 */
	public News[] getNews() {
		return news;
	}

	/**
	 * 返回存放頭條的陣列
	 * @return
	 */
	public HeadLine[] getHeadLines() {
		return headLine;
	}

	/***********		資料處理區     ***********/
	/**
	 * 透過MessageHandler建立市場資料, 成功時更新路邊商店選單的販賣欄位
	 */
	public boolean updateRoadSideShopData() {
		boolean isOwnWorld = game.getMessageHandler().isOwnWorld();
		boolean isSuccess;
		if (isOwnWorld) {
			isSuccess = game.getMessageHandler().createMarketData(userSaleOrders);
		} else {
			isSuccess = game.getMessageHandler().createMarketData(friendSaleOrders);
		}
		// The sell slots are refreshed only when createMarketData returned true, using the same
		// list it filled; on failure the menu keeps what it showed before and false is returned.
		if (isSuccess && isOwnWorld) {
			game.getUiCreater().getRoadSideShopMenu().updateSellSlot(userSaleOrders);
		} else if (isSuccess && !isOwnWorld) {
			game.getUiCreater().getRoadSideShopMenu().updateSellSlot(friendSaleOrders);
		}
		return isSuccess;
	}
}
