/*
 * Shows a production model's mastery: the model name with its tier reached and gathered production
 * minutes, one line per tier with its bonus, and an instant-mastery button. openWithData looks up
 * the MasteryData for the machine's model and refreshes the labels through updateLabels.
 * instantMastery spends diamonds and raises the tier in that shared data. It then sets the new
 * look on the machine and on every listed machine of that model, and calls updateLabels again so
 * the labels and the price follow.
 */
package uiObject.menu;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.MasteryData;
import calnoNia.machine.Machine;

import service.LabelManager;
import service.PlayerInformationHolder;

import uiObject.LabelWrapper;
import uiObject.UIUtil;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * The mastery of a production building model: its tiers (MasteryData.maxTierNum) with the bonus
 * each gives, the tier reached and the production time gathered towards the next. The next tier
 * can be reached at once for diamonds (instant-mastery).
 */
public class MasteryMenu extends GeneralMenu {

	public static final int MENUWIDTH = 950, MENUHEIGHT = 720;
	// diamonds for reaching tier 1, 2, 3 at once
	private static final int[] instantMasteryDiamonds = { 10, 20, 30 };

	private Machine machine;
	private MasteryData masteryData;
	/**
	 * One label per tier, made once in the constructor and stacked 60 apart.
	 */
	private LabelWrapper[] tierLabels;
	private LabelWrapper levelLabel;
	private CombinedButton instantButton;

	public MasteryMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgA(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.mastery.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 160, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));
		levelLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(levelLabel, 130, MENUHEIGHT - 250);
		tierLabels = new LabelWrapper[MasteryData.maxTierNum];
		for (int i = 0; i < MasteryData.maxTierNum; i++) {
			tierLabels[i] = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
			backgroundPanel.addUiObject(tierLabels[i], 130, MENUHEIGHT - 330 - i * 60);
		}
		// The speed-up button is reused to show the diamond price of the next tier.
		instantButton = CombinedButton.createSpeedUpCombinedBt(game, 0);
		instantButton.addTouchHandler(new CombinedButton.ComEventHandler(game, instantButton) {
			@Override
			public void click() {
				instantMastery();
			}
		});
		backgroundPanel.addUiObject(instantButton, (MENUWIDTH - instantButton.getWidth()) / 2, 60);
		addActor(backgroundPanel);
	}

	/**
	 * The mastery of the given machine's model.
	 */
	public void openWithData(Machine machine) {
		this.machine = machine;
		masteryData = game.getGameSystemDataHolder().getWorldInforHolder().getMasteryData().get(machine.get_world_object_model_id());
		// Models without mastery data do not open the menu.
		if (masteryData == null) return;
		updateLabels();
		open();
	}

	private void updateLabels() {
		int level = masteryData.getLevel();
		// Production time is in milliseconds and shown in whole minutes; for example, 150000 shows
		// as 2 min.
		levelLabel.setText(game.getResourceBundleHandler().getString("worldObject." + machine.get_world_object_model_id() + ".name") + "  "
				+ level + "/" + MasteryData.maxTierNum + "  (" + masteryData.getProductionTime() / 60000 + " min)");
		for (int i = 0; i < MasteryData.maxTierNum; i++) {
			MasteryData.MasteryTier tier = masteryData.getMasteryTier(i);
			String text = (i + 1) + ". ";
			// A tier with no data shows only its number.
			if (tier != null) {
				text += game.getResourceBundleHandler().getString("ui.mastery." + tier.type) + " " + (int) (tier.value * 100) + "%";
			}
			// Tiers below the level get a check mark; level 2 ticks tiers 1 and 2.
			tierLabels[i].setText(text + (i < level ? "  \u2713" : ""));
		}
		// At the top tier the button hides. Otherwise its price is read at the current level, so
		// level 0 costs 10 diamonds.
		boolean canInstant = level < MasteryData.maxTierNum;
		instantButton.setIsVisible(canInstant);
		if (canInstant) {
			instantButton.setDiamondNum(instantMasteryDiamonds[level]);
		}
	}

	private void instantMastery() {
		// The top-tier check also keeps the price index in range.
		if (masteryData == null || masteryData.getLevel() >= MasteryData.maxTierNum) return;
		int diamond = instantMasteryDiamonds[masteryData.getLevel()];
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Without enough diamonds, the menu closes and the diamond shop opens instead.
		if (playerInformationHolder.getDiamondNum() < diamond) {
			closeByButton();
			game.getUiCreater().getDiamondMenu().open();
			return;
		}
		// The debug flag is on only around the diamond change.
		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.adjustDiamond(-diamond);
		game.getActionHandler().setActionDebugData_exten(false);
		// The action id is the user id followed by the current time in milliseconds.
		game.getActionHandler().insertInstantMasteryAction(machine.get_world_object_id(), machine.get_world_object_model_id(), GameSetting.user_id + "" + System.currentTimeMillis());
		masteryData.setLevel(masteryData.getLevel() + 1);
		// Production time gathered toward the next tier starts again from zero.
		masteryData.setProductionTime(0);
		// this machine (a fishing-world maker stands in no list) and the farm's of its model take the tier's look at
		// once, as a load gives it (WorldObjectBufferTool, AlriNoCreater)
		machine.setAppearanceLevel(masteryData.getLevel());
		for (Machine other : playerInformationHolder.getMachineList()) {
			if (machine.get_world_object_model_id().equals(other.get_world_object_model_id()))
				other.setAppearanceLevel(masteryData.getLevel());
		}
		// Refreshing moves the check marks and shows the next price, or hides the button at the
		// top tier.
		updateLabels();
	}
}
