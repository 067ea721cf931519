/*
 * Keeps one crate (a TrainMission) on show and runs its two actions. openWithData places the panel
 * and copies the board's scale. setTrainMission then redraws the goods image, the held/wanted
 * count, the reward line and which buttons show; a null mission closes the panel. The fill button
 * goes through tryFill, which fills at once or, when goods are short, opens the instant-buy dialog
 * and fills only from its callback. fill and askHelp change the mission object in place, queue an
 * action, ask TrainOrderMenu to redraw, and call setTrainMission again so the buttons match the
 * new state.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.TrainMission;

import java.util.LinkedList;

import service.LabelManager;
import service.PlayerInformationHolder;

import tool.AchievementHelper;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.UIUtil;
import uiObject.item.ItemThing;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;

/**
 * The crate chosen on TrainOrderMenu, shown beside it (no gray layer of its own): the goods it
 * wants and holds, its coins, exp and score. Fill loads the goods (complete-cargo) and pays the
 * crate's coins; missing goods can be bought with diamonds. On the own train a crate can ask
 * friends for help (mark-cargo); on a friend's train only such crates can be filled, as helper.
 */
public class TrainCombinedSubMenu extends Menu {

	/**
	 * MENUWIDTH is also read by TrainOrderMenu to leave room for this panel beside its board when
	 * fitting the screen scale.
	 */
	public static final int MENUWIDTH = 340, MENUHEIGHT = 720;

	private Panel backgroundPanel;
	/**
	 * The crate on show, or null after setTrainMission(null); tryFill and askHelp read it, while
	 * fill is handed the mission as a parameter.
	 */
	private TrainMission trainMission;
	/**
	 * One pooled item serves every crate: setTrainMission resets its graphic and id in place
	 * rather than taking a new one from the pool.
	 */
	private NonDragableItem item;
	private LabelWrapper haveLabel, rewardLabel;
	private LabelButton fillButton, helpButton;

	public TrainCombinedSubMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		// Hidden until openWithData opens it.
		setVisible(false);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		backgroundPanel.addBackgroundGraphic(new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16));
		// setTrainMission later resets this item to the chosen crate's goods.
		item = game.getItemPool().getNonDragableItem(2000, 0, 0, "product-01-01");
		item.setFixScaleSize(150, 150);
		item.setInforType(0);
		backgroundPanel.addUiObject(item, 95, MENUHEIGHT - 250);
		// Shows "held/wanted" for the crate's goods.
		haveLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 3, Color.WHITE), 0, 0);
		backgroundPanel.addUiObject(haveLabel, 120, MENUHEIGHT - 300);
		// Shows "coin / exp / score" of the crate.
		rewardLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 0, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(rewardLabel, 40, MENUHEIGHT - 380);

		fillButton = LabelButton.createBt(game, 260, 90, LabelButton.GREEN);
		fillButton.setLabelText(game.getResourceBundleHandler().getString("ui.train.fill"));
		fillButton.addTouchHandler(new CombinedButton.ComEventHandler(game, fillButton) {
			@Override
			public void click() {
				tryFill();
			}
		});
		backgroundPanel.addUiObject(fillButton, 40, 160);
		helpButton = LabelButton.createBt(game, 260, 90, LabelButton.YELLOW);
		helpButton.setLabelText(game.getResourceBundleHandler().getString("ui.train.askHelp"));
		helpButton.addTouchHandler(new CombinedButton.ComEventHandler(game, helpButton) {
			@Override
			public void click() {
				askHelp();
			}
		});
		backgroundPanel.addUiObject(helpButton, 40, 50);
		addActor(backgroundPanel);
	}

	/**
	 * Shows the crate with its left bottom at x, y on the screen.
	 */
	public void openWithData(TrainMission trainMission, int x, int y) {
		xReferScreen = x;
		yReferScreen = y;
		// The screen reference point is stored before adjustPosition so the panel moves to that
		// corner.
		adjustPosition();
		// Copies the board's scale so the two stay the same size when the screen makes them
		// smaller.
		setScale(game.getUiCreater().getTrainOrderMenu().getScaleX());
		// setTrainMission runs before open so the contents are already current when the panel
		// appears.
		setTrainMission(trainMission);
		open();
	}

	public void setTrainMission(TrainMission trainMission) {
		this.trainMission = trainMission;
		if (trainMission == null) {
			close();
			return;
		}
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// The item keeps its current position and changes only its graphic and id; size and info
		// type are set again after the reset so it keeps the 150 x 150 look from construction.
		item.resetItem(playerInformationHolder.getItemGraphicNo(trainMission.item_id), (int) item.getPoX(), (int) item.getPoY(), trainMission.item_id);
		item.setFixScaleSize(150, 150);
		item.setInforType(0);
		// Negative stock shows as 0. For example, holding 3 of a crate wanting 10 shows "3/10".
		int have = Math.max(0, playerInformationHolder.getItemAmount(trainMission.item_id));
		haveLabel.setText(have + "/" + trainMission.quantity);
		rewardLabel.setText(trainMission.reward_coin + " / " + trainMission.reward_exp + " / " + trainMission.score);
		boolean isOwnWorld = game.getMessageHandler().isOwnWorld();
		// Fill shows for an unfinished crate on the own train; on a friend's train it shows only
		// if the crate was marked for help (marked == 1).
		fillButton.setIsVisible(!trainMission.isFinished() && (isOwnWorld || trainMission.marked == 1));
		// Help shows only on the own train for an unfinished, unmarked crate, so it disappears
		// once askHelp sets marked.
		helpButton.setIsVisible(isOwnWorld && !trainMission.isFinished() && trainMission.marked == 0);
	}

	private void tryFill() {
		// With no crate or a finished crate there is nothing to fill; this also ignores a second
		// tap after filling.
		if (trainMission == null || trainMission.isFinished()) return;
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		int have = Math.max(0, playerInformationHolder.getItemAmount(trainMission.item_id));
		// When goods are short, the shortfall is offered for instant purchase: wanting 10 while
		// holding 3 offers 7. fill then runs only when the dialog calls back.
		if (have < trainMission.quantity) {
			ItemThing missingItem = game.getItemPool().getNonDragableItem(playerInformationHolder.getItemGraphicNo(trainMission.item_id), 0, 0, trainMission.item_id);
			missingItem.setValue(trainMission.quantity - have);
			LinkedList<ItemThing> missingItems = new LinkedList<ItemThing>();
			missingItems.add(missingItem);
			// The mission is captured now, because trainMission may point to another crate, or be
			// null, by the time the dialog calls back.
			final TrainMission mission = trainMission;
			UIUtil.openInstantBuyDialog(game, missingItems, new UIUtil.InstantDialogCallback() {
				@Override
				public void callback() {
					fill(mission);
				}
			});
			return;
		}
		fill(trainMission);
	}

	private void fill(TrainMission mission) {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		TrainOrderMenu trainOrderMenu = game.getUiCreater().getTrainOrderMenu();
		game.getActionHandler().setActionDebugData(true, mission.item_id, false);
		// The full quantity leaves stock, e.g. 10 held and 10 wanted leaves 0. The two
		// setActionDebugData calls bracket this change for the same item id.
		playerInformationHolder.addItemAmount(mission.item_id, -mission.quantity, false);
		game.getActionHandler().setActionDebugData(false, mission.item_id, false);
		// Filling on the own train clears the helper fields; on a friend's train the player's user
		// id and facebook id are recorded as the helper.
		if (game.getMessageHandler().isOwnWorld()) {
			mission.helper_id = "";
			mission.helper_facebook_id = "";
		} else {
			mission.helper_id = GameSetting.user_id;
			mission.helper_facebook_id = playerInformationHolder.getFacebookId();
		}
		// Set before the action is queued, so complete-cargo carries the finished state and the
		// later setTrainMission hides both buttons.
		mission.is_finished = 1;
		// getShownWorldId gives the own world id, or the friend's id followed by "-farm".
		game.getActionHandler().insertCompleteCargoAction(mission, trainOrderMenu.getShownWorldId());
		// The coin animation starts at the panel's centre on screen: the corner plus half the
		// scaled size. At scale 0.5 that is 85 px right and 180 px up.
		int x = (int) (xReferScreen + MENUWIDTH * 0.5f * getScaleX());
		int y = (int) (yReferScreen + MENUHEIGHT * 0.5f * getScaleY());
		game.getTweenEffectTool().addCoinAnimationUI(x, y, mission.reward_coin);
		game.getAchievementHelper().addAchievementCount(AchievementHelper.idBase + AchievementHelper.COLLECT_COIN_TRAIN, mission.reward_coin, true);
		// The board redraws first; if this panel is visible, updateMenu also passes the selected
		// crate back in. setTrainMission then refreshes from the same object.
		trainOrderMenu.updateMenu();
		setTrainMission(mission);
	}

	private void askHelp() {
		// No crate, or already marked: nothing is sent a second time.
		if (trainMission == null || trainMission.marked == 1) return;
		// Marked locally before the mark-cargo action is queued, so the board's help label and
		// this panel's buttons change at once.
		trainMission.marked = 1;
		game.getActionHandler().insertMarkCargoAction(trainMission.cargo_id);
		game.getUiCreater().getTrainOrderMenu().updateMenu();
		setTrainMission(trainMission);
	}

	@Override
	public void open() {
		state = 2;
		setVisible(true);
	}

	@Override
	public void close() {
		// Reached from TrainOrderMenu.close and from setTrainMission(null).
		state = 0;
		setVisible(false);
	}
}
