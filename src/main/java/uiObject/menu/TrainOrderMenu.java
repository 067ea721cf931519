/*
 * Draws a grid of up to twelve crates from the shown train's TrainMission array and keeps the side
 * panel, TrainCombinedSubMenu, in step with it. updateMenu does the full redraw: the crates, the
 * next train's goods when the own world has no train, the score, the state line, and the side
 * panel's crate when that panel is open. isOwnWorld is asked on every call, so the same menu
 * serves both the own train and a friend's. update redraws after setIsNeedToUpdate(true) and
 * refreshes the countdown about once a second. selectCrate enlarges one crate and opens the side
 * panel to the right of the board.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.TrainMission;

import service.LabelManager;
import service.PlayerInformationHolder;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.TransUiObjectHolder;
import uiObject.UIUtil;
import uiObject.item.GraphicItem;
import uiObject.item.NonDragableItem;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * The train's cargo board, opened from the train station (own or a friend's). While a train
 * waits: its CRATENUM crates with what each wants, filled or not, and the time until it leaves;
 * a crate opens TrainCombinedSubMenu beside the board. Without a train: the time until the next
 * one and the goods it will ask for (MissionFactory.getTrainNextItems). The leaderboard button
 * opens TrainLeaderBoardMenu.
 */
public class TrainOrderMenu extends GeneralMenu {

	public static final int MENUWIDTH = 900, MENUHEIGHT = 720;
	/**
	 * Number of crate slots; slots past the end of the mission array stay hidden.
	 */
	public static final int CRATENUM = 12;
	private static final int CRATEWIDTH = 170, CRATEHEIGHT = 150;

	private CrateHolder[] crates;
	private NonDragableItem[] nextItems;
	private LabelWrapper stateLabel, scoreLabel;
	/**
	 * Set through setIsNeedToUpdate; update acts on it on the next frame, and updateMenu clears
	 * it.
	 */
	private boolean isNeedToUpdate = false;
	/**
	 * Seconds since the last countdown refresh.
	 */
	private float timer = 0;
	/**
	 * Index of the enlarged crate, or -1 when none is selected.
	 */
	private int selectedCrate = -1;

	public TrainOrderMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		// The origin sits at the left middle, so scaling keeps the board's left edge in place.
		setOrigin(0, MENUHEIGHT * 0.5f);
		// The fit scale covers the board plus the side panel, so the two fit side by side.
		setScaleFitScreen(MENUWIDTH + TrainCombinedSubMenu.MENUWIDTH, MENUHEIGHT);
		// Centres the pair across the screen: a 1280-wide viewport at scale 1 leaves (1280 - 1240)
		// / 2 = 20 px on each side.
		xReferScreen = (int) ((lordaTec.GameSetting.uiViewportWidth - (MENUWIDTH + TrainCombinedSubMenu.MENUWIDTH) * getScaleX()) * 0.5f);
		yReferScreen = (int) ((lordaTec.GameSetting.uiViewportHeight - MENUHEIGHT) * 0.5f);
		adjustPosition();

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgB(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.train.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));

		stateLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(stateLabel, 60, MENUHEIGHT - 200);
		scoreLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(scoreLabel, 60, 40);

		crates = new CrateHolder[CRATENUM];
		for (int i = 0; i < CRATENUM; i++) {
			crates[i] = new CrateHolder(i);
			// Four crates per row, 195 px apart, with rows 160 px apart going down. Crate 5 is
			// column 1, row 1, at (255, 170).
			backgroundPanel.addUiObject(crates[i], 60 + (i % 4) * (CRATEWIDTH + 25), MENUHEIGHT - 390 - (i / 4) * (CRATEHEIGHT + 10));
		}
		// Three slots for the next train's goods, at x 180, 380 and 580; further ids from
		// getTrainNextItems are not shown.
		nextItems = new NonDragableItem[3];
		for (int i = 0; i < nextItems.length; i++) {
			nextItems[i] = game.getItemPool().getNonDragableItem(2000, 0, 0, "product-01-01");
			nextItems[i].setFixScaleSize(130, 130);
			nextItems[i].setInforType(0);
			nextItems[i].setIsVisible(false);
			backgroundPanel.addUiObject(nextItems[i], 180 + i * 200, MENUHEIGHT - 420);
		}

		final LabelButton rankButton = LabelButton.createBt(game, 280, 80, LabelButton.YELLOW);
		rankButton.setLabelText(game.getResourceBundleHandler().getString("ui.train.leaderboard"));
		rankButton.addTouchHandler(new CombinedButton.ComEventHandler(game, rankButton) {
			@Override
			public void click() {
				game.getUiCreater().getTrainLeaderBoardMenu().open();
			}
		});
		backgroundPanel.addUiObject(rankButton, MENUWIDTH - 340, 20);
		addActor(backgroundPanel);
	}

	private boolean isOwnWorld() {
		return game.getMessageHandler().isOwnWorld();
	}

	/**
	 * The crates of the train on screen: the player's own or the visited friend's.
	 */
	public TrainMission[] getShownTrainMissions() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Chosen on each call, so switching worlds needs no reset here.
		return isOwnWorld() ? playerInformationHolder.getTrainMissions() : playerInformationHolder.getFriendTrainMissions();
	}

	/**
	 * The world the crates belong to, as complete-cargo wants it.
	 */
	public String getShownWorldId() {
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// A friend's world id is the friend id followed by "-farm".
		return isOwnWorld() ? playerInformationHolder.getWorldId() : playerInformationHolder.getFriendId() + "-farm";
	}

	public void setIsNeedToUpdate(boolean isNeedToUpdate) {
		this.isNeedToUpdate = isNeedToUpdate;
	}

	/**
	 * New cargo data (friends' help) or a crate filled: the board is shown again.
	 */
	public void updateMenu() {
		TrainMission[] trainMissions = getShownTrainMissions();
		// An empty first slot means no train is waiting; the other slots are not checked.
		boolean hasTrain = trainMissions[0] != null;
		for (int i = 0; i < CRATENUM; i++) {
			// Without a train, or past the end of the array, a crate gets null and is hidden.
			crates[i].setTrainMission(hasTrain && i < trainMissions.length ? trainMissions[i] : null);
		}
		// The next-train goods are hidden first and are shown again only if updateBoxNext runs.
		for (int i = 0; i < nextItems.length; i++) {
			nextItems[i].setIsVisible(false);
		}
		// The next train's goods appear only on the own world; a friend's empty station shows just
		// the state text.
		if (!hasTrain && isOwnWorld()) {
			updateBoxNext();
		}
		scoreLabel.setText(game.getResourceBundleHandler().getString("ui.train.score") + " "
				+ game.getGameSystemDataHolder().getPlayerInformationHolder().getScore());
		updateStateLabel();
		if (selectedCrate >= 0) {
			TrainCombinedSubMenu subMenu = game.getUiCreater().getTrainCombinedSubMenu();
			if (subMenu.isVisible()) {
				// The side panel gets the crate's current mission, or null, which closes it once
				// the train is gone.
				subMenu.setTrainMission(crates[selectedCrate].trainMission);
			}
		}
		// Cleared last, so a request made before this redraw is covered by it.
		isNeedToUpdate = false;
	}

	/**
	 * The train has left (or none is there): its crates go, and the goods of the next one are
	 * shown.
	 */
	public void updateBoxNext() {
		String[] itemIds = game.getMissionFactory().getTrainNextItems();
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		for (int i = 0; i < CRATENUM; i++) {
			// Hides every crate itself, so this method works without updateMenu.
			crates[i].setTrainMission(null);
		}
		for (int i = 0; i < nextItems.length; i++) {
			// Missing or null ids hide their slot: with two ids, only the first two slots show.
			if (i < itemIds.length && itemIds[i] != null) {
				nextItems[i].resetItem(playerInformationHolder.getItemGraphicNo(itemIds[i]), (int) nextItems[i].getPoX(), (int) nextItems[i].getPoY(), itemIds[i]);
				nextItems[i].setFixScaleSize(130, 130);
				nextItems[i].setInforType(0);
				nextItems[i].setIsVisible(true);
			} else {
				nextItems[i].setIsVisible(false);
			}
		}
	}

	private void updateStateLabel() {
		boolean hasTrain = getShownTrainMissions()[0] != null;
		// On a friend's world there is no countdown, only a help or no-train text.
		if (!isOwnWorld()) {
			stateLabel.setText(game.getResourceBundleHandler().getString(hasTrain ? "ui.train.helpFriend" : "ui.train.noTrain"));
		} else if (hasTrain) {
			// The countdown to the train leaving and, without a train, to the next arrival both
			// come from the game manager's times.
			stateLabel.setText(game.getResourceBundleHandler().getString("ui.train.leaveIn") + " "
					+ UIUtil.getTimeStampLeftNoSecond(game, game.getGameManager().getTrainLeaveTime()));
		} else {
			stateLabel.setText(game.getResourceBundleHandler().getString("ui.train.arriveIn") + " "
					+ UIUtil.getTimeStampLeftNoSecond(game, game.getGameManager().getTrainArriveTime()));
		}
	}

	@Override
	public void open() {
		// Undoes the previous selection's enlargement; with -1, updateMenu does not push a crate
		// into the side panel.
		if (selectedCrate >= 0) crates[selectedCrate].setScale(1f);
		selectedCrate = -1;
		updateMenu();
		super.open();
	}

	@Override
	public void close() {
		super.close();
		// Closing the board also hides the side panel; otherwise that panel closes only through
		// setTrainMission(null).
		game.getUiCreater().getTrainCombinedSubMenu().close();
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (isNeedToUpdate) {
			updateMenu();
		}
		timer += delta;
		// Refreshes the countdown about once a second; resetting to 0 drops any time past 1 s.
		if (timer >= 1) {
			timer = 0;
			updateStateLabel();
		}
	}

	private void selectCrate(CrateHolder crate) {
		// A crate without a mission cannot be selected.
		if (crate.trainMission == null) return;
		if (selectedCrate >= 0) crates[selectedCrate].setScale(1f);
		selectedCrate = crate.index;
		// The chosen crate grows by 8%, and the previous one is set back to 1.
		crate.setScale(1.08f);
		// The side panel's corner is the board's scaled right edge: at scale 0.8 it sits 720 px
		// right of the board's corner.
		game.getUiCreater().getTrainCombinedSubMenu().openWithData(crate.trainMission, (int) (xReferScreen + MENUWIDTH * getScaleX()), yReferScreen);
	}

	/**
	 * One crate: the goods it wants, filled, or asking for help.
	 */
	private class CrateHolder extends TransUiObjectHolder {
		/**
		 * This crate's slot in crates, stored in selectedCrate when the crate is chosen.
		 */
		private final int index;
		private TrainMission trainMission;
		private NonDragableItem item;
		private GraphicItem doneIcon;
		private LabelWrapper helpLabel;

		public CrateHolder(int index) {
			super(TrainOrderMenu.this.game, 0, 0, 4, CRATEWIDTH, CRATEHEIGHT);
			this.index = index;
			setupBackgroundGraphic(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16);
			setIsButton(true);
			setCanTransform(true);
			item = game.getItemPool().getNonDragableItem(2000, 0, 0, "product-01-01");
			item.setFixScaleSize(100, 100);
			addUiObject(item, 35, 30);
			doneIcon = new GraphicItem(game, 0, 0);
			doneIcon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_check"));
			addUiObject(doneIcon, 100, 90);
			helpLabel = new LabelWrapper(game, game.getLabelManager().getLabel(true, 0, Color.YELLOW), 0, 0);
			addUiObject(helpLabel, 10, 5);
			addTouchHandler(new CombinedButton.ComEventHandler(game, this) {
				@Override
				public void click() {
					selectCrate(CrateHolder.this);
				}
			});
		}

		public void setTrainMission(TrainMission trainMission) {
			this.trainMission = trainMission;
			// A crate without a mission is hidden.
			setIsVisible(trainMission != null);
			if (trainMission == null) return;
			int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(trainMission.item_id);
			// The position is passed again on reset and set through setUiObjectPosition, keeping
			// the item at (35, 30) inside the crate.
			item.resetItem(graphicNo, 35, 30, trainMission.item_id);
			item.setFixScaleSize(100, 100);
			setUiObjectPosition(item, 35, 30);
			// The badge shows the wanted quantity, not what the player holds.
			item.setValue(trainMission.quantity);
			// A finished crate draws its item at half alpha and shows the check icon.
			item.setAlpha(trainMission.isFinished() ? 0.5f : 1f);
			doneIcon.setIsVisible(trainMission.isFinished());
			// The help text shows only while a crate is marked and unfinished; otherwise it is
			// empty.
			helpLabel.setText(trainMission.marked == 1 && !trainMission.isFinished()
					? game.getResourceBundleHandler().getString("ui.train.needHelp") : "");
		}
	}
}
