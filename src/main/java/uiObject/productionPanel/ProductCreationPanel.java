/*
 * Extends the tool bubble with a second box for machines, the production queue, placed under the
 * bubble and left-aligned with it. Opening goes through openToolPanel, which closes the queue and
 * may append an extra button. openProductionPanel then reopens the queue for a machine and places
 * both boxes again. Each frame, update rebuilds the queue only when it changed, refreshes the time
 * left and the finish price, and re-places the bubble with the queue. Touches are offered to the
 * queue before the bubble.
 */
package uiObject.productionPanel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import alriNo.AlriNoSpecialMachine;
import calnoNia.WorldObject;
import calnoNia.machine.Machine;

import lordaTec.LordaTec;

import java.util.Arrays;
import java.util.LinkedList;

import server.communcationObject.worldItem.Production;

import tool.TouchAble;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.UIUtil;
import uiObject.UiObject;
import uiObject.UiObjectHolder;
import uiObject.item.GraphicItem;
import uiObject.menu.subMenu.CombinedButton;

/**
 * The panel of a machine, plot or ranch: the bubble of what it can make or take (dragged onto it,
 * see DragableItem), and for a machine also the slot panel with its production queue: the item in
 * the making with its time left and a diamond button to finish it now, the waiting ones, empty
 * slots and a button that buys one slot more. The lobster pool's and the duck salon's bubble
 * ends with a button that offers their next slot (showUpgradeDialog).
 */
public class ProductCreationPanel extends GeneralToolPanel {
	private SlotPanel slotPanel;
	private LabelButton upgradeButton;
	private LabelButton masteryButton;

	public ProductCreationPanel(final LordaTec game, int x, int y) {
		super(game, x, y);
		slotPanel = new SlotPanel(game);
		upgradeButton = LabelButton.createBt(game, 120, 120, LabelButton.YELLOW);
		upgradeButton.setLabelText("+");
		// caller is read before close(), because close() clears it.
		upgradeButton.addTouchHandler(new CombinedButton.ComEventHandler(game, upgradeButton) {
			@Override
			public void click() {
				AlriNoSpecialMachine machine = (AlriNoSpecialMachine) caller;
				close();
				machine.showUpgradeDialog();
			}
		});
		masteryButton = LabelButton.createBt(game, 120, 120, LabelButton.YELLOW, 0);
		masteryButton.setLabelText(game.getResourceBundleHandler().getString("ui.mastery.title"));
		masteryButton.addTouchHandler(new CombinedButton.ComEventHandler(game, masteryButton) {
			@Override
			public void click() {
				// As above, the machine is taken before close() nulls caller.
				Machine machine = (Machine) caller;
				close();
				game.getUiCreater().getMasteryMenu().openWithData(machine);
			}
		});
	}

	/**
	 * A machine: its products in the bubble and its queue under it. A launched machine whose model
	 * has mastery data ends its bubble with a button that opens its mastery menu.
	 */
	public void openProductionPanel(Machine machine) {
		UiObject[] tools = machine.getTools();
		// The mastery button is added only when there are tools, the machine is launched and its
		// model id has mastery data. Arrays.copyOf builds a new array, so the machine's own array
		// is left unchanged.
		if (tools != null && machine.isLaunched() && game.getGameSystemDataHolder().getWorldInforHolder().getMasteryData().containsKey(machine.get_world_object_model_id())) {
			tools = Arrays.copyOf(tools, tools.length + 1);
			tools[tools.length - 1] = masteryButton;
		}
		openToolPanel(machine, tools);
		// isOpen is false when the list had no tools, and then the queue stays closed.
		if (isOpen) {
			slotPanel.open(machine);
			// Placed again because the open queue can push the bubble up.
			placeAtWorldPoint();
		}
	}

	@Override
	public void openToolPanel(WorldObject caller, UiObject[] tools, int worldX, int worldY) {
		// Closes the queue, so plots and ranches opened here show none; openProductionPanel
		// reopens it afterwards.
		slotPanel.close();
		if (caller instanceof AlriNoSpecialMachine) {
			tools = Arrays.copyOf(tools, tools.length + 1);
			tools[tools.length - 1] = upgradeButton;
		}
		super.openToolPanel(caller, tools, worldX, worldY);
	}

	public SlotPanel getSlotPanel() {
		return slotPanel;
	}

	public void closePanel() {
		close();
	}

	@Override
	public void close() {
		slotPanel.close();
		super.close();
	}

	@Override
	protected void placeAtWorldPoint() {
		super.placeAtWorldPoint();
		if (slotPanel.isOpen()) {
			// the queue under the bubble, left-aligned with it
			int x = (int) toolHolder.getPoX();
			// Example: bubble bottom at 100 and a 200-high queue give y = -110. With stageY 0, the
			// queue sits at 0 and the bubble moves up to 210.
			int y = (int) toolHolder.getPoY() - slotPanel.getHeight() - 10;
			int stageY = game.getUiCreater().getUi().getYReferStage();
			if (y < stageY) {
				y = stageY;
				toolHolder.setPosition(x, y + slotPanel.getHeight() + 10, 0, 0);
			}
			slotPanel.setPosition(x, y, 0, 0);
		}
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		if (!isOpen) {
			return null;
		}
		if (slotPanel.isOpen()) {
			TouchAble touched = slotPanel.detectTouch(x, y, tileRow, tileColumn);
			if (touched != null) {
				return touched;
			}
			// A touch on the queue's background, with no button under it, is kept from the world.
			if (isInsideHolder(slotPanel, x, y)) {
				return this;
			}
		}
		return super.detectTouch(x, y, tileRow, tileColumn);
	}

	@Override
	public void update(float delta) {
		// the queue first: a rebuilt queue is placed by the bubble's placing below
		if (isOpen && slotPanel.isOpen()) {
			slotPanel.update(delta);
		}
		super.update(delta);
	}

	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
		// Drawn after the bubble, so the queue is on top of it.
		if (isOpen && slotPanel.isOpen()) {
			slotPanel.draw(batch, delta);
		}
	}

	/**
	 * The queue of one machine.
	 */
	public static class SlotPanel extends UiObjectHolder {
		/**
		 * At most nine slots are drawn, whatever the machine's capacity.
		 */
		private static final int MAX_SLOTS = 9, SLOT_SIZE = 110, GAP = 10, PADDING = 15;

		private Machine machine;
		private boolean isOpen = false;
		private GraphicItem[] slotFrames;
		private GraphicItem[] slotItems;
		private LabelWrapper timeWrapper;
		private CombinedButton instantFinishButton;
		private CombinedButton buySlotButton;
		/**
		 * -1 never matches a real capacity, so the first refresh always rebuilds.
		 */
		private int shownCapacity = -1, shownQueueSize = -1;
		private String shownFirstItem = null;
		private int instantFinishDiamond = 0, buySlotDiamond = 0;

		public SlotPanel(final LordaTec game) {
			// Room for a frame and an item per slot, plus the time label and two buttons. The
			// width 100 is replaced by refresh.
			super(game, 0, 0, MAX_SLOTS * 2 + 3, 100, SLOT_SIZE + PADDING * 2 + 60);
			setupBackgroundGraphic(new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("popup_b"), 16, 16, 16, 16));
			slotFrames = new GraphicItem[MAX_SLOTS];
			slotItems = new GraphicItem[MAX_SLOTS];
			for (int i = 0; i < MAX_SLOTS; i++) {
				slotFrames[i] = new GraphicItem(game, 0, 0);
				slotFrames[i].setupGraphic(new MyNinePatch(game.getGraphicManager().getAltas(70).findRegion("pop_up_a"), 20, 20, 20, 20));
				slotFrames[i].setSize(SLOT_SIZE, SLOT_SIZE);
				slotItems[i] = new GraphicItem(game, 0, 0);
			}
			timeWrapper = new LabelWrapper(game, game.getLabelManager().getOutlineLabel(0, Color.WHITE, Color.BLACK), 0, 0);

			instantFinishButton = CombinedButton.createSpeedUpCombinedBt(game, 0);
			instantFinishButton.addTouchHandler(new CombinedButton.ComEventHandler(game, instantFinishButton) {
				@Override
				public void click() {
					// machine is null after close(), so a late click does nothing.
					if (machine != null) {
						machine.instantFinishFirstProduction(instantFinishDiamond);
					}
				}
			});
			buySlotButton = CombinedButton.createSpeedUpCombinedBt(game, 1);
			buySlotButton.addTouchHandler(new CombinedButton.ComEventHandler(game, buySlotButton) {
				@Override
				public void click() {
					if (machine != null) {
						machine.upgradeProductionQueue(buySlotDiamond);
					}
				}
			});
		}

		public void open(Machine machine) {
			this.machine = machine;
			isOpen = true;
			// Resetting forces a rebuild even when the same machine is reopened.
			shownCapacity = -1;
			refresh();
		}

		public void close() {
			machine = null;
			isOpen = false;
			instantFinishButton.setIsFocus(false);
		}

		public boolean isOpen() {
			return isOpen;
		}

		/**
		 * Pulses the instant finish button (tutorial).
		 */
		public void setInFinButtonFocusable(boolean isFocus) {
			instantFinishButton.setIsFocus(isFocus);
		}

		/**
		 * Rebuilds the slots when the queue or the slot count changed.
		 */
		private void refresh() {
			LinkedList<Production> queue = machine.getCreationItemList();
			int capacity = Math.min(machine.getCapacity(), MAX_SLOTS);
			String firstItem = queue.size() > 0 ? queue.getFirst().item_id : null;
			// The rebuild is skipped unless the slot count, queue length or first item id changed.
			if (capacity == shownCapacity && queue.size() == shownQueueSize
					&& (firstItem == null ? shownFirstItem == null : firstItem.equals(shownFirstItem))) {
				return;
			}
			shownCapacity = capacity;
			shownQueueSize = queue.size();
			shownFirstItem = firstItem;

			boolean canBuySlot = machine.getCapacity() < machine.getMaxCapacity();
			// Example: capacity 3 with a slot still buyable gives four cells and a width of 30 + 4
			// × 120 - 10 = 500.
			int slotNum = capacity + (canBuySlot ? 1 : 0);
			setSize(PADDING * 2 + slotNum * (SLOT_SIZE + GAP) - GAP, SLOT_SIZE + PADDING * 2 + 60);

			makeItEmpty();
			int index = 0;
			for (Production production : queue) {
				// Productions beyond the shown slots are not drawn.
				if (index >= capacity) {
					break;
				}
				int x = PADDING + index * (SLOT_SIZE + GAP);
				addUiObject(slotFrames[index], x, PADDING);
				slotItems[index].setupGraphic(game.getGraphicManager().getItemGraphic(production.item_id));
				slotItems[index].setSize(SLOT_SIZE - 20, SLOT_SIZE - 20);
				addUiObject(slotItems[index], x + 10, PADDING + 10);
				index++;
			}
			// The remaining slots get an empty frame.
			for (; index < capacity; index++) {
				addUiObject(slotFrames[index], PADDING + index * (SLOT_SIZE + GAP), PADDING);
			}
			if (canBuySlot) {
				// Price: 2 plus 2 for each slot above the model's initial queue. Example: capacity
				// 4 with an initial 2 costs 6; at or below the initial count it costs 2.
				buySlotDiamond = 2 + 2 * Math.max(machine.getCapacity() - game.getGameSystemDataHolder().getWorldInforHolder()
						.getInitQueueNum(machine.get_world_object_model_id()), 0);
				buySlotButton.setDiamondNum(buySlotDiamond);
				addUiObject(buySlotButton, PADDING + capacity * (SLOT_SIZE + GAP), PADDING);
			}
			if (queue.size() > 0) {
				// The time label sits above the first slot, and the finish button beside it.
				addUiObject(timeWrapper, PADDING, PADDING + SLOT_SIZE + 10);
				addUiObject(instantFinishButton, PADDING + SLOT_SIZE + GAP, PADDING + SLOT_SIZE - 20);
			}
		}

		@Override
		public void update(float delta) {
			if (!isOpen || machine == null) {
				return;
			}
			refresh();
			LinkedList<Production> queue = machine.getCreationItemList();
			if (queue.size() > 0) {
				long finishTime = queue.getFirst().finish_time;
				timeWrapper.setText(UIUtil.getTimeStampLeftNoSecond(game, finishTime));
				// Past-due finish times count as 0 seconds.
				int remainSecond = (int) Math.max((finishTime - LordaTec.currentTimeMillis()) / 1000, 0);
				int diamond = game.getGameSystemDataHolder().getWorldInforHolder().getInstantFinishDiamond(remainSecond);
				// The button is relaid out only when the price changes, not every frame.
				if (diamond != instantFinishDiamond) {
					instantFinishDiamond = diamond;
					instantFinishButton.setDiamondNum(diamond);
					instantFinishButton.updateStructure();
				}
			}
			super.update(delta);
		}
	}
}
