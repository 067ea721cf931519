/*
 * Static helpers for the UI: centring offsets, popup panel backgrounds built from nine-patches in
 * atlas 70, a remaining-time string with a one-second cache, and opening the shared instant-buy
 * dialog. The dialog's confirm handler runs the caller's callback when the purchase succeeds;
 * otherwise it closes the menu and opens the diamond menu. The time cache and its buffer are
 * static and shared by all callers.
 */
package uiObject;

import lordaTec.LordaTec;

import java.util.LinkedList;

import service.ResourceBundleHandler;

import uiObject.dialog.InstantBuyDialog;
import uiObject.item.ItemThing;
import uiObject.menu.Panel;
import uiObject.menu.subMenu.CombinedButton;

public class UIUtil {

	/**
	 * Offset that centres the child in the parent, e.g. child 40 in parent 100 gives 30; it is
	 * negative when the child is wider.
	 */
	public static int getCenterX(float childW, float parentW) {
		return (int) ((parentW - childW) * 0.5f);
	}

	public static int getCenterY(float childH, float parentH) {
		return (int) ((parentH - childH) * 0.5f);
	}

	public static int getCenterX(float parentWidth,ShadowLabel label) {
		return (int) ((parentWidth - label.getTextBoundWidth()) * 0.5f);
	}

	
	public static int getCenterY(float parentHeight, ShadowLabel label) {
		return (int) ((parentHeight - label.getTextBoundHeight()) * 0.5f);
	}
	
	private static final String emptyStr = " ";

	public static void setUpPanelBgA(LordaTec game, Panel panel, float parentW, float parentH, float childW, float childH) {
		// The outer frame is 30 larger than the child and starts 15 left of the centred child, so
		// it overhangs by 15 on each side, and it sits at a fixed y of -22.
		MyNinePatch base = new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("pop_up_a"), 80, 80, 80, 80);
		base.setSize((int) (childW + 30), (int) (childH + 30));
		base.setPosition((int) ((parentW - childW) * 0.5f) - 15, -22);
		MyNinePatch subBase = new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16);
		// The inner panel is 120 smaller in each dimension than the frame, centred horizontally
		// and moved 10 below vertical centre.
		subBase.setSize(base.getWidth() - 120, base.getHeight() - 120);
		subBase.setPosition((int) ((base.getWidth() - subBase.getWidth()) * 0.5f) + base.getX(), (int) ((base.getHeight() - subBase.getHeight()) * 0.5f) - 10 + base.getY());

		panel.addBackgroundGraphicNoPos(base);
		panel.addBackgroundGraphicNoPos(subBase);
	}
	
	public static void setUpPanelBgB(LordaTec game, Panel panel, float parentW, float parentH, float childW, float childH) {
		MyNinePatch base = new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("pop_up_a"), 80, 80, 80, 80);
		base.setSize((int) (childW + 30), (int) (childH + 30));
		base.setPosition((int) ((parentW - childW) * 0.5f) - 15, -22);

		panel.addBackgroundGraphicNoPos(base);
	}
	
	/**
	 * Shared buffer, expiry time and end time for getTimeStampLeftNoSecond. Within one second the
	 * cached text is returned only for the same endTime.
	 */
	private static StringBuilder timeLStr = new StringBuilder(128);
	private static long nextLTime = 0;
	private static long lastLEndTime = 0;

	public interface InstantDialogCallback{
		public void callback();
	}
	

	  // result is cached per endTime and rebuilt at most once per second for it
	  public static String getTimeStampLeftNoSecond(LordaTec game,long endTime) {
	        // Two callers alternating different endTimes miss the cache, so the string is rebuilt
	        // on each call.
	        if (endTime == lastLEndTime && LordaTec.currentTimeMillis() < nextLTime) {
	            return timeLStr.toString();
	        } else {
	            nextLTime = LordaTec.currentTimeMillis() + 1000;
	            lastLEndTime = endTime;
	            int timeDiff = (int) ((endTime - LordaTec.currentTimeMillis()) / 1000);
	            if (timeDiff < 0) {
	                timeDiff = 0;
	            }
	            int day = timeDiff / 60 / 60 / 24;
	            int hour = timeDiff / 60 / 60 - day * 24;
	            int min = (timeDiff / 60 - hour * 60);
	            timeLStr.delete(0, timeLStr.length());

	            ResourceBundleHandler resourceBundleHandler = game.getResourceBundleHandler();
	            if (day != 0) {
	                timeLStr.append(day).append(" ").append(resourceBundleHandler.getString("normalPhase.day")).append(" ");
	            }
	            if (hour != 0) {
	                timeLStr.append(hour).append(" ").append(resourceBundleHandler.getString("normalPhase.hour")).append(" ");
	            }
	            if (min != 0&&day==0) {
	                timeLStr.append(min).append(" ").append(resourceBundleHandler.getString("normalPhase.minute")).append(" ");
	            }
	           

	            return timeLStr.toString();
	        }
	    }
	
	/**
	 * The callback is invoked without a null check here, so it must be non-null; the single-item
	 * variant accepts null.
	 */
	public static void openInstantBuyDialog( LordaTec game,LinkedList<ItemThing> items, InstantDialogCallback callback) {
		InstantBuyDialog instantBuyDialog = game.getUiCreater().getInstantBuyDialog();
		instantBuyDialog.setMessage(game.getResourceBundleHandler().getString("normalPhase.instantBuy"));
		TransUiObjectHolder confirmButton = instantBuyDialog.getDiamondConfirmButton();
		confirmButton.addTouchHandler(new CombinedButton.ComEventHandler(game, confirmButton) {
			@Override
			public void click() {
				if (instantBuyDialog.confirmInstanBuyAction()) {
					callback.callback();
					game.getUiCreater().getGrayLayer().close();
				} else {
					game.getUiCreater().closeMenu();
					game.getUiCreater().getDiamondMenu().open();
				}
			}
		});
		instantBuyDialog.setNeededItems(items);
		instantBuyDialog.open();
	}
	
	
	public static void  openInstantByDialog(LordaTec game, String itemId,int amount,InstantDialogCallback callback){
		InstantBuyDialog instantBuyDialog = game.getUiCreater().getInstantBuyDialog();
		instantBuyDialog.setMessage(game.getResourceBundleHandler().getString("normalPhase.instantBuy"));
		TransUiObjectHolder confirmButton = instantBuyDialog.getDiamondConfirmButton();
		confirmButton.addTouchHandler(new CombinedButton.ComEventHandler(game, confirmButton) {
			@Override
			public void click() {
				if (instantBuyDialog.confirmInstanBuyAction()) {
					if(callback != null)
					callback.callback();
					game.getUiCreater().getGrayLayer().close();
				} else {
					game.getUiCreater().closeMenu();
					game.getUiCreater().getDiamondMenu().open();
				}
			}
		});
		// Builds a temporary item using the item's graphic number, with its value set to the
		// amount, to show what the purchase needs.
		int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId);
		ItemThing tempItem = game.getItemPool().getNonDragableItem(graphicNo, 0, 0, itemId);
		tempItem.setValue(amount);
		
		instantBuyDialog.setNeededItems(tempItem);
		instantBuyDialog.open();
	}
}
