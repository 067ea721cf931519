/*
 * Shows the wheel and turns it through results drawn by the server. setItems fills the prizes and
 * the result state, and open() lays the prize icons around the wheel. A click on the spin button
 * runs spin(), which charges, advances pointer and starts the animation. update() eases the
 * rotation over SPINTIME seconds, then calls givePrize and updateLabels. setSpinResults replaces
 * the result list on the render thread and rewinds pointer. spin() asks for that list both when it
 * is exhausted and right after its last entry is used.
 */
package uiObject.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import server.SendAndFetchThread;

import service.LabelManager;
import service.PlayerInformationHolder;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.item.GraphicItem;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * The wheel of fortune: SLOTNUM prizes round a wheel. The server draws the results ahead
 * (spin_result, a list of prize slots read from spin_pointer on); a spin turns the wheel to the
 * next result (spin) and gives its prize, "item_id" or "item_id:quantity" ("coin" and
 * "premium-coin" fly to the HUD). When the drawn results run out, new ones are asked for
 * (thread 20, setSpinResults). The first spin of the day is free, later ones cost SPINDIAMOND.
 */
public class WheelFortuneMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1100, MENUHEIGHT = 760;
	public static final int SLOTNUM = 8, SPINDIAMOND = 5;
	private static final float SPINTIME = 3f, WHEELRADIUS = 220;

	/**
	 * items holds one prize string per slot, with the index as the slot number; results holds slot
	 * numbers as strings, used from pointer upward.
	 */
	private String[] items = new String[0];
	private String[] results = new String[0];
	/**
	 * spinCount decides the cost, where 0 means today's spin is still free; jackpotCount only
	 * feeds the label in updateLabels.
	 */
	private int pointer = 0, spinCount = 0, jackpotCount = 0;
	private GraphicItem wheel;
	private NonDragableItem[] prizeItems;
	private LabelWrapper stateLabel;
	private LabelButton spinButton;
	private boolean isSpinning = false;
	/**
	 * startAngle and targetAngle bound the running animation in degrees; resultSlot keeps the won
	 * slot until update() ends the turn and pays it out.
	 */
	private float spinTime = 0, startAngle = 0, targetAngle = 0;
	private int resultSlot = -1;

	public WheelFortuneMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.wheel.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));

		wheel = new GraphicItem(game, 0, 0);
		wheel.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("wheel_fortune"));
		wheel.setSize(520, 520);
		// Centring the origin makes setRotation turn the wheel about its middle instead of its
		// corner.
		wheel.getGraphic().setOriginCenter();
		backgroundPanel.addUiObject(wheel, 100, 80);
		prizeItems = new NonDragableItem[SLOTNUM];

		stateLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(stateLabel, 700, 450);
		spinButton = LabelButton.createBt(game, 300, 100, LabelButton.GREEN);
		spinButton.addTouchHandler(new CombinedButton.ComEventHandler(game, spinButton) {
			@Override
			public void click() {
				spin();
			}
		});
		backgroundPanel.addUiObject(spinButton, 720, 200);
		addActor(backgroundPanel);
	}

	/**
	 * From the user data: the prizes, the drawn results, where the next result is, today's spins
	 * and the jackpots won.
	 */
	public void setItems(String[] items, String[] results, int pointer, int spinCount, int jackpotCount) {
		// The arrays are stored as given, without copying, and open() must run afterwards for new
		// prizes to appear as icons.
		this.items = items;
		this.results = results;
		this.pointer = pointer;
		this.spinCount = spinCount;
		this.jackpotCount = jackpotCount;
	}

	/**
	 * New results drawn by the server (thread 20); may come from that thread.
	 */
	public void setSpinResults(final String[] results) {
		// The callback may arrive on the network thread, so the swap is posted to the render
		// thread, where spin() and update() read results and pointer.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				WheelFortuneMenu.this.results = results;
				// A fresh batch is read from its first entry.
				pointer = 0;
				updateLabels();
			}
		});
	}

	@Override
	public void open() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Old icons go back to the item pool first, so reopening does not stack duplicates; slots
		// past items.length stay empty, and prizes after the eighth are never shown.
		for (int i = 0; i < SLOTNUM; i++) {
			if (prizeItems[i] != null) {
				backgroundPanel.removeUiObject(prizeItems[i]);
				game.getItemPool().recycleNonDragableItem(prizeItems[i]);
				prizeItems[i] = null;
			}
			if (i >= items.length) continue;
			String itemId = getItemId(items[i]);
			prizeItems[i] = game.getItemPool().getNonDragableItem(playerInformationHolder.getItemGraphicNo(itemId), 0, 0, itemId);
			prizeItems[i].setFixScaleSize(80, 80);
			prizeItems[i].setValue(getQuantity(items[i]));
			// Icons sit on a circle of radius 160 around the wheel centre (360, 340), with slot 0
			// at the top and the slots going clockwise; the -40 centres the 80-pixel icon. For
			// example, slot 2 gives an angle of π/2, so x = 320 + 160 = 480 and y = 300.
			double angle = Math.PI * 2 * i / SLOTNUM;
			int x = (int) (100 + 260 - 40 + Math.sin(angle) * (WHEELRADIUS - 60));
			int y = (int) (80 + 260 - 40 + Math.cos(angle) * (WHEELRADIUS - 60));
			backgroundPanel.addUiObject(prizeItems[i], x, y);
		}
		updateLabels();
		super.open();
	}

	private static String getItemId(String prize) {
		int index = prize.indexOf(':');
		return index < 0 ? prize : prize.substring(0, index);
	}

	/**
	 * "wood:3" gives 3, while "coin" or a non-numeric tail such as "coin:x" gives 1.
	 */
	private static int getQuantity(String prize) {
		int index = prize.indexOf(':');
		if (index < 0) return 1;
		try {
			return Integer.parseInt(prize.substring(index + 1));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private int getSpinCost() {
		return spinCount == 0 ? 0 : SPINDIAMOND;
	}

	private void updateLabels() {
		int cost = getSpinCost();
		spinButton.setLabelText(game.getResourceBundleHandler().getString("ui.wheel.spin") + (cost > 0 ? " " + cost : ""));
		stateLabel.setText(game.getResourceBundleHandler().getString("ui.wheel.jackpot") + " " + jackpotCount);
	}

	private void spin() {
		// Clicks are ignored while the wheel turns, so each animation pays out exactly one prize.
		if (isSpinning || items.length == 0) return;
		// With no drawn result left, the server is asked and nothing spins; once setSpinResults
		// rewinds pointer, the next click spins.
		if (pointer >= results.length) {
			new SendAndFetchThread(game, SendAndFetchThread.GET_SPIN_RESULT, GameSetting.user_id).start();
			game.getUiCreater().getTopLayer().showWarningMessage("processing", "");
			return;
		}
		int cost = getSpinCost();
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// With too few diamonds, this menu closes and the diamond menu opens; nothing is charged
		// or advanced.
		if (playerInformationHolder.getDiamondNum() < cost) {
			closeByButton();
			game.getUiCreater().getDiamondMenu().open();
			return;
		}
		int slot;
		// An unreadable or out-of-range entry falls back to slot 0, which then also increments
		// jackpotCount below.
		try {
			slot = Integer.parseInt(results[pointer].trim());
		} catch (NumberFormatException e) {
			slot = 0;
		}
		if (slot < 0 || slot >= items.length) slot = 0;
		if (cost > 0) {
			game.getActionHandler().setActionDebugData_exten(true);
			playerInformationHolder.adjustDiamond(-cost);
			game.getActionHandler().setActionDebugData_exten(false);
		}
		game.getActionHandler().insertSpinAction(GameSetting.user_id, "");
		// pointer, spinCount and jackpotCount change at the click, while the prize itself is given
		// only when update() ends the turn.
		pointer++;
		spinCount++;
		if (slot == 0) {
			// slot 0 is the jackpot
			jackpotCount++;
		}
		resultSlot = slot;
		isSpinning = true;
		spinTime = 0;
		// The start is reduced to one turn, and the target is absolute. For example, after slot 2
		// the wheel rests at 1170, so the next spin starts at 90; for slot 5 it ends at 1305,
		// which is 1215 degrees of travel.
		startAngle = wheel.getGraphic().getRotation() % 360;
		// three turns, then the prize's slot under the pointer at the top
		targetAngle = 360 * 3 + 360f * slot / SLOTNUM;
		// Once the last result is used up, a new batch is requested at once, so the next spin need
		// not wait.
		if (pointer >= results.length) {
			new SendAndFetchThread(game, SendAndFetchThread.GET_SPIN_RESULT, GameSetting.user_id).start();
		}
	}

	private void givePrize(int slot) {
		String itemId = getItemId(items[slot]);
		int quantity = getQuantity(items[slot]);
		// The fly-out starts at the wheel centre (360, 340 in menu units), converted to screen
		// position with the menu's scale.
		int x = (int) (xReferScreen + 360 * getScaleX());
		int y = (int) (yReferScreen + 340 * getScaleY());
		// Coins and premium coins go only through the HUD animations; any other item is added to
		// the inventory here and then animated.
		if (itemId.equals("coin")) {
			game.getTweenEffectTool().addCoinAnimationUI(x, y, quantity);
		} else if (itemId.equals("premium-coin")) {
			game.getTweenEffectTool().addDiamondAnimationUI(x, y, quantity);
		} else {
			PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
			playerInformationHolder.addItemAmount(itemId, quantity, true);
			game.getTweenEffectTool().addProductionAnimationUI(playerInformationHolder.getItemGraphicNo(itemId), x, y, itemId, quantity);
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (isSpinning) {
			spinTime += delta;
			// This is a cubic ease-out: at half time (rate 0.5), eased = 1 - 0.125 = 0.875, so
			// most of the turn is already done.
			float rate = Math.min(1f, spinTime / SPINTIME);
			// slows down toward the end
			float eased = 1 - (1 - rate) * (1 - rate) * (1 - rate);
			wheel.getGraphic().setRotation(startAngle + (targetAngle - startAngle) * eased);
			if (rate >= 1) {
				// On the last frame eased is 1, so the wheel already rests at targetAngle when the
				// prize is given.
				isSpinning = false;
				givePrize(resultSlot);
				updateLabels();
			}
		}
	}
}
