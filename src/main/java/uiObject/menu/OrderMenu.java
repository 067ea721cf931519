/*
 * Keeps a 3 by 3 board of order slots in step with the player's truck missions and shows one
 * selected order in the detail area on the right. open and updateOrderMenu copy missions from
 * PlayerInformationHolder into the TaskMenus; selectSlot then reads the mission back from the
 * chosen TaskMenu, so currentSlot is the only selection state the board and the detail view share.
 * Deliver, trash and instant trash each check the current mission's state, change the local player
 * data, queue a server action and redraw through selectSlot or TaskMenu.setMission. update
 * refreshes every slot and the trash countdown about once a second.
 */
package uiObject.menu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.building.dataHolder.Mission;
import calnoNia.building.dataHolder.TempItem;

import java.util.LinkedList;

import service.LabelManager;
import service.PlayerInformationHolder;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.TransUiObjectHolder;
import uiObject.UIUtil;
import uiObject.item.GraphicItem;
import uiObject.item.ItemThing;
import uiObject.menu.subMenu.CombinedButton;
import uiObject.menu.subMenu.TitleBar;

/**
 * The truck order board: nine order slots (TaskMenu) on the left, the chosen order's items and
 * reward on the right. Deliver hands the goods to the truck (submit-mission); trash empties the
 * slot until the level's trash time has passed (trash-mission), which diamonds can skip
 * (instant-trash-mission). GameManager refills empty slots through MissionGenerator.setMission
 * with getTaskMenu(i), then calls updateOrderMenu(i).
 */
public class OrderMenu extends GeneralMenu {

	public static final int MENUWIDTH = 1200, MENUHEIGHT = 760;
	/**
	 * open indexes missions[0] to missions[8] directly, so this count has to fit the trunk
	 * missions array.
	 */
	public static final int SLOTNUM = 9;
	/**
	 * Only the first five items of an order get an icon and a count in the detail area.
	 */
	private static final int MAXITEMNUM = 5;

	private TaskMenu[] taskMenus;
	/**
	 * -1 means nothing is selected yet; updateOrderMenu then selects whatever slot it is given.
	 */
	private int currentSlot = -1;

	// detail of the chosen order
	private ItemThing[] itemThings;
	private LabelWrapper[] itemLabels;
	private LabelWrapper coinLabel, expLabel, waitLabel;
	private LabelButton deliverButton, trashButton;
	private CombinedButton instantButton;
	/**
	 * Seconds summed by update; set back to 0 each time it reaches 1.
	 */
	private float timer = 0;

	public OrderMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setSize(MENUWIDTH, MENUHEIGHT);
		setOrigin(MENUWIDTH * 0.5f, MENUHEIGHT * 0.5f);
		setScaleFitScreen(MENUWIDTH, MENUHEIGHT);
		makeItCenterToScreen(MENUWIDTH, MENUHEIGHT);

		backgroundPanel = new Panel(this, MENUWIDTH, MENUHEIGHT);
		UIUtil.setUpPanelBgB(game, backgroundPanel, MENUWIDTH, MENUHEIGHT, MENUWIDTH - 50, MENUHEIGHT - 90);
		addActor(backgroundPanel);

		TitleBar titleBar = new TitleBar(game);
		titleBar.setTitle(game.getResourceBundleHandler().getString("ui.orderMenu.title"));
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(), MENUWIDTH), MENUHEIGHT - 130, 0, 0);
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(getCloseButton(MENUWIDTH - 110, MENUHEIGHT - 140));

		taskMenus = new TaskMenu[SLOTNUM];
		for (int i = 0; i < SLOTNUM; i++) {
			taskMenus[i] = new TaskMenu(game, this, i);
			// Slot i sits at column i % 3 and row i / 3; e.g. slot 4 is at x = 60 + 230 = 290, y =
			// 760 - 330 - 190 = 240.
			backgroundPanel.addUiObject(taskMenus[i], 60 + (i % 3) * 230, MENUHEIGHT - 330 - (i / 3) * 190);
		}

		// detail area
		itemThings = new ItemThing[MAXITEMNUM];
		itemLabels = new LabelWrapper[MAXITEMNUM];
		for (int i = 0; i < MAXITEMNUM; i++) {
			// The five item icons are made once with a placeholder graphic and hidden; selectSlot
			// resets their graphic and shows only as many as the order needs.
			itemThings[i] = game.getItemPool().getNonDragableItem(2000, 0, 0, "product-01-01");
			itemThings[i].setIsVisible(false);
			// Items wrap after three per row: item 3 goes back to x = 790, 140 below the first
			// row.
			backgroundPanel.addUiObject(itemThings[i], 790 + (i % 3) * 110, MENUHEIGHT - 290 - (i / 3) * 140);
			itemLabels[i] = new LabelWrapper(game, game.getLabelManager().getLabel(true, 0, Color.WHITE), 0, 0);
			backgroundPanel.addUiObject(itemLabels[i], 800 + (i % 3) * 110, MENUHEIGHT - 310 - (i / 3) * 140);
		}
		GraphicItem coinIcon = new GraphicItem(game, 0, 0);
		coinIcon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_coin"));
		backgroundPanel.addUiObject(coinIcon, 790, 250);
		coinLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(coinLabel, 860, 260);
		GraphicItem expIcon = new GraphicItem(game, 0, 0);
		expIcon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_exp"));
		backgroundPanel.addUiObject(expIcon, 960, 250);
		expLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(expLabel, 1030, 260);
		waitLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
		backgroundPanel.addUiObject(waitLabel, 800, 420);

		deliverButton = LabelButton.createBt(game, 300, 100, LabelButton.GREEN);
		deliverButton.setLabelText(game.getResourceBundleHandler().getString("ui.orderMenu.deliver"));
		deliverButton.addTouchHandler(new CombinedButton.ComEventHandler(game, deliverButton) {
			@Override
			public void click() {
				deliver();
			}
		});
		backgroundPanel.addUiObject(deliverButton, 820, 120);

		trashButton = LabelButton.createBt(game, 300, 100, LabelButton.YELLOW);
		trashButton.setLabelText(game.getResourceBundleHandler().getString("ui.orderMenu.trash"));
		trashButton.addTouchHandler(new CombinedButton.ComEventHandler(game, trashButton) {
			@Override
			public void click() {
				trash();
			}
		});
		backgroundPanel.addUiObject(trashButton, 820, 10);

		instantButton = CombinedButton.createSpeedUpCombinedBt(game, 0);
		instantButton.addTouchHandler(new CombinedButton.ComEventHandler(game, instantButton) {
			@Override
			public void click() {
				instantTrash();
			}
		});
		backgroundPanel.addUiObject(instantButton, 860, 300);
	}

	/**
	 * The slot that MissionGenerator fills with a new order.
	 */
	public TaskMenu getTaskMenu(int slotIndex) {
		return taskMenus[slotIndex];
	}

	/**
	 * Shows the order GameManager keeps for the slot.
	 */
	public void updateOrderMenu(int slotIndex) {
		Mission[] missions = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrunkMissions();
		taskMenus[slotIndex].setMission(missions[slotIndex]);
		// A refilled slot redraws the detail area only if it is the one on display or nothing is
		// selected, so a refill elsewhere leaves the player's selection where it was.
		if (slotIndex == currentSlot || currentSlot < 0) {
			selectSlot(slotIndex);
		}
	}

	@Override
	public void open() {
		super.open();
		Mission[] missions = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrunkMissions();
		int first = -1;
		for (int i = 0; i < SLOTNUM; i++) {
			taskMenus[i].setMission(missions[i]);
			// Picks the first slot with a live, untrashed order; if every slot is empty or
			// trashed, slot 0 is selected so the detail area still shows its state.
			if (first < 0 && missions[i] != null && !missions[i].isTrash()) {
				first = i;
			}
		}
		selectSlot(first < 0 ? 0 : first);
	}

	private Mission getCurrentMission() {
		return currentSlot < 0 ? null : taskMenus[currentSlot].getMission();
	}

	/**
	 * Enlarges the chosen slot by 8% and shrinks the previous one back, then rebuilds the detail
	 * area from scratch. Items are hidden first so leftovers of a longer previous order cannot
	 * remain. Deliver and trash show only for a live order, the instant button only for a trashed
	 * one, and an empty slot shows none of them.
	 */
	private void selectSlot(int slotIndex) {
		if (currentSlot >= 0) {
			taskMenus[currentSlot].setScale(1.0f);
		}
		currentSlot = slotIndex;
		taskMenus[currentSlot].setScale(1.08f);
		Mission mission = getCurrentMission();
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		for (int i = 0; i < MAXITEMNUM; i++) {
			itemThings[i].setIsVisible(false);
			itemLabels[i].setText("");
		}
		boolean isActive = mission != null && !mission.isTrash();
		deliverButton.setIsVisible(isActive);
		trashButton.setIsVisible(isActive);
		instantButton.setIsVisible(mission != null && mission.isTrash());
		coinLabel.setText(isActive ? "" + mission.get_reward_coin() : "");
		expLabel.setText(isActive ? "" + mission.get_reward_exp() : "");
		waitLabel.setText("");
		if (isActive) {
			mission.checkReq();
			int k = 0;
			for (TempItem item : mission.getItemExtraData()) {
				if (k >= MAXITEMNUM) break;
				itemThings[k].resetItem(playerInformationHolder.getItemGraphicNo(item.getId()), (int) itemThings[k].getPoX(), (int) itemThings[k].getPoY(), item.getId());
				itemThings[k].setFixScaleSize(90, 90);
				itemThings[k].setIsVisible(true);
				// A negative stock count shows as 0; the label reads have/need, e.g. 3/5 when 3 of
				// the 5 wanted are stored.
				int have = Math.max(0, playerInformationHolder.getItemAmount(item.getId()));
				itemLabels[k].setText(have + "/" + item.getQuantity());
				k++;
			}
		}
		updateWaitLabel();
	}

	/**
	 * Only a trashed order has a countdown; for other orders the label stays as selectSlot left
	 * it. The instant button's diamond price is looked up from the whole seconds left, which floor
	 * at 0 once the reuse time has passed.
	 */
	private void updateWaitLabel() {
		Mission mission = getCurrentMission();
		if (mission != null && mission.isTrash()) {
			long reuseTime = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrunkMissionSlotReuseTime()[currentSlot];
			int remainSecond = (int) Math.max(0, (reuseTime - LordaTec.currentTimeMillis()) / 1000);
			waitLabel.setText(game.getResourceBundleHandler().getString("ui.orderMenu.newOrder") + " "
					+ UIUtil.getTimeStampLeftNoSecond(game, reuseTime));
			instantButton.setDiamondNum(game.getGameSystemDataHolder().getWorldInforHolder().getInstantFinishDiamond(remainSecond));
		}
	}

	/**
	 * Hands the goods to the truck. Missing goods can be bought with diamonds first.
	 */
	private void deliver() {
		final Mission mission = getCurrentMission();
		if (mission == null || mission.isTrash()) return;
		// Refused while the truck is already out, so one delivery runs at a time.
		if (game.getWorldCreater().getTrunk().isDelivering()) {
			game.getUiCreater().getTopLayer().showWarningMessage("truckIsBusy", "");
			return;
		}
		mission.checkReq();
		if (!mission.isReqFulfilled()) {
			PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
			// Lists each short item with the missing count, e.g. need 5 and have 2 gives an entry
			// of 3; the dialog's callback submits the same mission once the player has bought
			// them.
			LinkedList<ItemThing> missingItems = new LinkedList<ItemThing>();
			for (TempItem item : mission.getItemExtraData()) {
				int have = Math.max(0, playerInformationHolder.getItemAmount(item.getId()));
				if (have < item.getQuantity()) {
					ItemThing tempItem = game.getItemPool().getNonDragableItem(playerInformationHolder.getItemGraphicNo(item.getId()), 0, 0, item.getId());
					tempItem.setValue(item.getQuantity() - have);
					missingItems.add(tempItem);
				}
			}
			UIUtil.openInstantBuyDialog(game, missingItems, new UIUtil.InstantDialogCallback() {
				@Override
				public void callback() {
					submit(mission);
				}
			});
			return;
		}
		submit(mission);
	}

	/**
	 * Removes every required item from storage, queues submit-mission, empties the slot with a
	 * reuse time of 0 and sends the mission off with the truck before closing the gray layer. The
	 * slot index comes from the mission's own position, not from currentSlot.
	 */
	private void submit(Mission mission) {
		int slotIndex = mission.get_position();
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		for (TempItem item : mission.getItemExtraData()) {
			playerInformationHolder.addItemAmount(item.getId(), -item.getQuantity(), false);
		}
		game.getActionHandler().insertSubmitMissionAction(mission.get_mission_id(), GameSetting.user_id);
		playerInformationHolder.getTrunkMissions()[slotIndex] = null;
		playerInformationHolder.setTrunkMisionSlotReuseTime(slotIndex, 0);
		taskMenus[slotIndex].setMission(null);
		game.getWorldCreater().getTrunk().startDelivery(mission);
		game.getUiCreater().getGrayLayer().close();
	}

	private void trash() {
		Mission mission = getCurrentMission();
		if (mission == null || mission.isTrash()) return;
		// The trash wait depends on the player's level; the reuse time is kept locally in
		// milliseconds but set on the mission and sent in seconds, e.g. now 1,000,000 ms plus
		// 60,000 ms gives 1,060,000 locally and 1060 for the server.
		int duration = game.getGameSystemDataHolder().getWorldInforHolder()
				.getMissionTrashDuration(game.getGameSystemDataHolder().getPlayerInformationHolder().getLevel());
		long reuseTime = LordaTec.currentTimeMillis() + duration;
		mission.setTrash(reuseTime / 1000);
		game.getGameSystemDataHolder().getPlayerInformationHolder().setTrunkMisionSlotReuseTime(currentSlot, reuseTime);
		game.getActionHandler().insertTrashMissionAction(mission.get_mission_id(), "" + reuseTime / 1000);
		// The mission stays in the slot, now marked trashed, so the slot shows its trashed label
		// and the detail area switches to the countdown and instant button.
		taskMenus[currentSlot].setMission(mission);
		selectSlot(currentSlot);
	}

	private void instantTrash() {
		Mission mission = getCurrentMission();
		if (mission == null || !mission.isTrash()) return;
		// The price is whatever updateWaitLabel last set on the button, refreshed about once a
		// second by update.
		int diamond = instantButton.getDiamondNum();
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		// Too few diamonds closes this menu and opens the diamond store instead.
		if (playerInformationHolder.getDiamondNum() < diamond) {
			game.getUiCreater().getGrayLayer().close();
			game.getUiCreater().getDiamondMenu().open();
			return;
		}
		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.adjustDiamond(-diamond);
		game.getActionHandler().setActionDebugData_exten(false);
		// The action id is the user id followed by the current time in milliseconds.
		game.getActionHandler().insertInstantTrashMission(GameSetting.user_id + "" + System.currentTimeMillis(), mission.get_mission_id());
		// the slot is refilled by GameManager on its next check
		playerInformationHolder.setTrunkMisionSlotReuseTime(currentSlot, 0);
		selectSlot(currentSlot);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		timer += delta;
		// Frame times are summed and the board refreshed roughly once a second instead of every
		// frame; any time past one second is dropped on reset.
		if (timer >= 1) {
			timer = 0;
			for (int i = 0; i < SLOTNUM; i++) {
				taskMenus[i].updateState();
			}
			updateWaitLabel();
		}
	}

	/**
	 * One order slot of the board: reward of its order, a mark when the goods are at hand, or the
	 * wait until a new order comes.
	 */
	public static class TaskMenu extends TransUiObjectHolder {
		private OrderMenu orderMenu;
		private int slotIndex;
		private Mission mission;
		private LabelWrapper coinLabel, expLabel, stateLabel;
		private GraphicItem checkIcon;

		public TaskMenu(LordaTec game, OrderMenu orderMenu, int slotIndex) {
			// Each slot is a 210 by 170 button that can transform, which lets selectSlot enlarge
			// the chosen one.
			super(game, 0, 0, 6, 210, 170);
			this.orderMenu = orderMenu;
			this.slotIndex = slotIndex;
			setupBackgroundGraphic(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16);
			setIsButton(true);
			setCanTransform(true);
			coinLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
			addUiObject(coinLabel, 20, 100);
			expLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 3, LabelManager.defaultColor), 0, 0);
			addUiObject(expLabel, 20, 50);
			stateLabel = new LabelWrapper(game, game.getLabelManager().getLabel(false, 0, LabelManager.defaultColor), 0, 0);
			addUiObject(stateLabel, 20, 20);
			checkIcon = new GraphicItem(game, 0, 0);
			checkIcon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_check"));
			checkIcon.setIsVisible(false);
			addUiObject(checkIcon, 140, 100);
			// The handler is an anonymous class, so it reaches the slot through self rather than
			// this.
			final TaskMenu self = this;
			addTouchHandler(new CombinedButton.ComEventHandler(game, this) {
				@Override
				public void click() {
					self.orderMenu.selectSlot(self.slotIndex);
				}
			});
		}

		public void setMission(Mission mission) {
			this.mission = mission;
			updateState();
		}

		public Mission getMission() {
			return mission;
		}

		/**
		 * Runs from setMission and once a second from OrderMenu.update, so the check mark follows
		 * stock changes while the board is open. Empty slots show nothing; trashed ones show only
		 * the trashed label.
		 */
		public void updateState() {
			if (mission == null || mission.isTrash()) {
				coinLabel.setText("");
				expLabel.setText("");
				checkIcon.setIsVisible(false);
				stateLabel.setText(mission == null ? "" : game.getResourceBundleHandler().getString("ui.orderMenu.trashed"));
			} else {
				mission.checkReq();
				coinLabel.setText("" + mission.get_reward_coin());
				expLabel.setText("" + mission.get_reward_exp());
				checkIcon.setIsVisible(mission.isReqFulfilled());
				stateLabel.setText("");
			}
		}
	}
}
