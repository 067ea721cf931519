/*
 * Shows a level-up: the new level, and the rewards and unlocks handed in by setRewards. setRewards
 * rebuilds the whole panel on each call and also reveals farm features that open at levels 7, 15
 * and 17. The continue button starts fly-to-HUD animations for rewards with an amount, then closes
 * the menu. open and close share the state field: close hires Tom only when closing an open menu
 * of the tutorial level. close then fires the one-shot close listener.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;

import tutorial.CallbackAction;
import tutorial.TutorialManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.ShadowLabel;
import uiObject.UIUtil;
import uiObject.item.ItemThing;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * Shown by RewardController.levelUp: the new level and what it brings, rewards with their amount
 * and new products or buildings (amount 0) marked as unlocked. The rewards are already added; the
 * continue button flies them to the HUD. state: 0 closed, 2 open. The close listener runs once
 * when the menu closes.
 */
public class LevelUpMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1100, MENUHEIGHT = 760;
	private static final int MAXITEMNUM = 12;

	private LabelWrapper levelLabel;
	private Array<NonDragableItem> items;
	private Array<LabelWrapper> newLabels;
	private CallbackAction closeMenuListener;
	/**
	 * Set by setRewards; close compares it with the tutorial level.
	 */
	private int level;

	public LevelUpMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		addActor(backgroundPanel);

		items = new Array<NonDragableItem>(MAXITEMNUM);
		newLabels = new Array<LabelWrapper>(MAXITEMNUM);
		// Created once; setRewards adds it back each time, because it empties the panel.
		levelLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 100, Color.WHITE), 0, 0);
	}

	/**
	 * itemIds and amounts are RewardController's lists for newLevel.
	 */
	public void setRewards(int newLevel, Array<String> itemIds, Array<Integer> amounts) {
		// Pooled items are returned before the array is cleared, so none is left out of the pool.
		for (NonDragableItem item : items) {
			game.getItemPool().recycleNonDragableItem(item);
		}
		level = newLevel;
		items.clear();
		newLabels.clear();
		// Everything below is rebuilt on each call, including the title and the continue button,
		// because the panel is emptied here.
		backgroundPanel.makeItEmpty();

		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.levelUp.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);

		if (newLevel >= 17) // the vouchers open from level 17 (PlayerUiInformation.initialSetting hides them below)
			game.getUiCreater().getPlayerUiInformation().setVoucherButtonVisible(true);
		if (newLevel >= 15) // the mailbox from 15, the newspaper from 7, as WorldCreater sets them up when the farm loads
			game.getWorldCreater().getGiftCardStand().setIsVisible(true);
		if (newLevel >= 7)
			game.getWorldCreater().getNewspaperBox().setNewspaperOnOff(true);
		levelLabel.setText(game.getResourceBundleHandler().getString("normalPhase.level") + " " + newLevel);
		levelLabel.setPosition(UIUtil.getCenterX(levelLabel.getWidth(), MENUWIDTH), MENUHEIGHT - 230, 0, 0);
		backgroundPanel.addUiObject(levelLabel);

		// At most MAXITEMNUM rewards are shown, even if the lists are longer.
		int n = Math.min(MAXITEMNUM, itemIds.size);
		for (int i = 0; i < n; i++) {
			String itemId = itemIds.get(i);
			int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId);
			NonDragableItem item = game.getItemPool().getNonDragableItem(graphicNo, 0, 0, itemId);
			item.setFixScaleSize(100, 100);
			item.setValue(amounts.get(i));
			item.setInforType(amounts.get(i) > 0 ? 1 : 0);
			// Six per row, 155 apart, with rows 170 lower. For example, i = 8 gives x = 90 + 2*155
			// = 400 and y = 760 - 390 - 170 = 200.
			int x = 90 + (i % 6) * 155;
			int y = MENUHEIGHT - 390 - (i / 6) * 170;
			backgroundPanel.addUiObject(item, x, y);
			items.add(item);
			// An amount of 0 marks an unlock, so a yellow "new" label goes 30 below the item.
			if (amounts.get(i) == 0) {
				ShadowLabel label = game.getLabelManager().getLabel(true, 0, Color.YELLOW);
				label.setText(game.getResourceBundleHandler().getString("normalPhase.new"));
				LabelWrapper newLabel = new LabelWrapper(game, label, x, y - 30);
				backgroundPanel.addUiObject(newLabel);
				newLabels.add(newLabel);
			}
		}

		final LabelButton continueButton = LabelButton.createBt(game, 320, 100, LabelButton.GREEN);
		continueButton.setLabelText(game.getResourceBundleHandler().getString("ui.levelUp.continue"));
		continueButton.addTouchHandler(new CombinedButton.ComEventHandler(game, continueButton) {
			@Override
			public void click() {
				// Animations start from the items' positions before the menu closes and hides
				// them.
				collectRewards();
				closeByButton();
			}
		});
		backgroundPanel.addUiObject(continueButton, (MENUWIDTH - 320) / 2, 30);
	}

	/**
	 * For each item with a positive amount, converts its place to UI screen coordinates (stage
	 * position minus the UI's stage offset) and starts a fly animation. special-02 flies as coins,
	 * special-12 as diamonds and anything else as a production item with its graphic. Unlocks with
	 * an amount of 0 do not fly.
	 */
	private void collectRewards() {
		for (NonDragableItem item : items) {
			if (item.getValue() <= 0) continue;
			int x = (int) item.getXToParentCoor(item.getPoX()) - game.getUiCreater().getUi().getXReferStage();
			int y = (int) item.getYToParentCoor(item.getPoY()) - game.getUiCreater().getUi().getYReferStage();
			if (item.get_item_id().equals("special-02")) {
				game.getTweenEffectTool().addCoinAnimationUI(x, y, 0);
			} else if (item.get_item_id().equals("special-12")) {
				game.getTweenEffectTool().addDiamondAnimationUI(x, y, 0);
			} else {
				game.getTweenEffectTool().addProductionAnimationUI(item.getGraphicNo(), x, y, item.get_item_id(), 0);
			}
		}
	}

	/**
	 * The listener is one-shot: close clears it before calling it.
	 */
	public void setCloseMenuListener(CallbackAction closeMenuListener) {
		this.closeMenuListener = closeMenuListener;
	}

	@Override
	public void open() {
		// State 2 is set before opening, so close can tell this close ends a real opening.
		state = 2;
		super.open();
	}

	@Override
	public void close() {
		super.close();
		// The hire happens only when an open menu of the tutorial level closes. State is reset
		// right after, so a repeated close does not hire again.
		if (state == 2 && level == TutorialManager.TUTORIAL_LEVEL_14)
			game.getUiCreater().getTomCombinedMenu().hire(); // Tom comes for his free first day
		state = 0;
		if (closeMenuListener != null) {
			// The field is cleared before the call, so a listener that closes the menu again or
			// sets a new listener does not run itself twice.
			CallbackAction listener = closeMenuListener;
			closeMenuListener = null;
			listener.callback();
		}
	}
}
