/*
 * Shows the player's exp toward the next level, this level's partial rewards placed along the exp
 * bar, and the rewards of a chosen level ahead. The constructor builds the fixed parts once:
 * title, close button, bar and labels on backgroundPanel. openWithData refreshes everything on
 * each opening. It first returns the previous items to the item pool, then adds new ones through
 * addItem, which records each in items so the next call can return them. Items sit on their own
 * itemPanel, so emptying it leaves the fixed parts in place.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.LevelThresholdData;

import service.LabelManager;
import service.PlayerInformationHolder;

import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.PercentageBar;
import uiObject.UIUtil;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.TitleBar;

/**
 * Opened from the level star of the HUD: the exp gained toward the next level, the partial
 * rewards of this level with the exp that unlocks each, and what the level levelOffset above the
 * current one brings (RewardController's level-up list).
 */
public class LevelInfoMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1100, MENUHEIGHT = 760;
	/**
	 * Caps on how many level-up rewards and threshold rewards are shown; entries past them are
	 * skipped. Twelve rewards fill two rows of six.
	 */
	private static final int MAXITEMNUM = 12, MAXTHRESHOLDNUM = 3;

	private LabelWrapper expLabel, nextLevelLabel;
	private PercentageBar expBar;
	private Panel itemPanel;
	private Array<NonDragableItem> items;

	public LevelInfoMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.levelInfo.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));

		MyNinePatch baseBar = new MyNinePatch(game.getGraphicManager().getAltas(69).findRegion("score_bar_a"), 40, 40, 0, 0);
		MyNinePatch progressBar = new MyNinePatch(game.getGraphicManager().getAltas(69).findRegion("score_bar_b"), 15, 15, 0, 0);
		expBar = new PercentageBar(game, 0, 0, baseBar, progressBar);
		// The 734-pixel track is the same span openWithData uses to place threshold items, so the
		// two values must change together.
		expBar.defineComponentPosition(0, 0, 33, 33, 800, 734);
		backgroundPanel.addUiObject(expBar, 150, MENUHEIGHT - 250);
		expLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 3, Color.WHITE), 0, 0);
		backgroundPanel.addUiObject(expLabel, 480, MENUHEIGHT - 235);
		nextLevelLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(nextLevelLabel, 150, MENUHEIGHT - 470);
		addActor(backgroundPanel);

		itemPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		addActor(itemPanel);
		// Sized to the most items one openWithData can add: 12 + 3.
		items = new Array<NonDragableItem>(MAXITEMNUM + MAXTHRESHOLDNUM);
	}

	/**
	 * levelOffset: which level ahead to show the rewards of (1 = the next one).
	 */
	public void openWithData(int levelOffset) {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		int level = playerInformationHolder.getLevel();
		int exp = playerInformationHolder.getExp();
		int reqExp = game.getGameSystemDataHolder().getWorldInforHolder().getReqLevelUpExp(level);
		// The fraction is clamped to 1, and a requirement of zero or less shows a full bar instead
		// of dividing by zero. For example, 150 of 600 exp gives 0.25.
		expBar.setPercentage(reqExp > 0 ? Math.min(1f, exp * 1.0f / reqExp) : 1f);
		expLabel.setText(exp + "/" + reqExp);

		// Every item from the previous opening goes back to the pool before the array and the
		// panel are cleared.
		for (NonDragableItem item : items) {
			game.getItemPool().recycleNonDragableItem(item);
		}
		items.clear();
		itemPanel.makeItEmpty();

		// partial rewards of this level, each under the exp that unlocks it
		Array<LevelThresholdData> thresholdDatas = playerInformationHolder.getLevelThresholdData(level);
		if (thresholdDatas != null) {
			for (int i = 0; i < thresholdDatas.size && i < MAXTHRESHOLDNUM; i++) {
				LevelThresholdData data = thresholdDatas.get(i);
				// The item's place follows its threshold along the 734-pixel track, less 45 (half
				// the 90-pixel item), so it centres on that point. For example, threshold 300 of
				// 600 gives 150 + 367 - 45 = 472.
				int x = reqExp > 0 ? 150 + (int) (734f * Math.min(1f, data.threshold * 1.0f / reqExp)) - 45 : 150;
				NonDragableItem item = addItem(data.item_id, data.quantity, x, MENUHEIGHT - 380);
				// Thresholds the player has already passed are dimmed to half alpha.
				item.setAlpha(exp >= data.threshold ? 0.5f : 1f);
			}
		}

		int nextLevel = level + levelOffset;
		nextLevelLabel.setText(game.getResourceBundleHandler().getString("ui.levelInfo.nextLevel") + " " + nextLevel);
		// This runs before the getters below so that they return the lists for this level pair.
		game.getRewardController().updateLevelUpItems(level, nextLevel);
		Array<String> itemIds = game.getRewardController().getLevelUpItems();
		Array<Integer> amounts = game.getRewardController().getLevelUpItemAmounts();
		for (int i = 0; i < itemIds.size && i < MAXITEMNUM; i++) {
			// Six per row, 140 apart, with each row 130 lower. For example, i = 7 gives column 1
			// and row 1, which is x 290 and y 30.
			NonDragableItem item = addItem(itemIds.get(i), amounts.get(i), 150 + (i % 6) * 140, MENUHEIGHT - 600 - (i / 6) * 130);
			item.setInforType(amounts.get(i) > 0 ? 1 : 0);
		}
		open();
	}

	/**
	 * Takes a pooled item for itemId, sizes it to 90 by 90, sets its amount and places it on
	 * itemPanel. It also records the item in items, so the next openWithData recycles it.
	 */
	private NonDragableItem addItem(String itemId, int amount, int x, int y) {
		int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId);
		NonDragableItem item = game.getItemPool().getNonDragableItem(graphicNo, 0, 0, itemId);
		item.setFixScaleSize(90, 90);
		item.setValue(amount);
		itemPanel.addUiObject(item, x, y);
		items.add(item);
		return item;
	}
}
