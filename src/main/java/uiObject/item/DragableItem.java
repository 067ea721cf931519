package uiObject.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import calnoNia.building.Mine;
import calnoNia.machine.FarmSlot;
import calnoNia.machine.Machine;

import lordaTec.LordaTec;

import service.SoundManager;

import tool.TouchAble;

import uiObject.LabelWrapper;

/**
 * A tool or product icon in a tool panel that the player drags onto the world: seeds onto plots,
 * the sickle over crops, feed onto ranches, a product onto its machine. While it is dragged it is
 * the current drag item (drawn over all UI) and every world object it moves onto is asked to
 * handleInteraction; moving onto the machine of the open production panel starts that product.
 * Beside the icon it shows how many the player holds, or the diamond price when none is held.
 */
public class DragableItem extends ItemThing {
	private SoundManager.FarmSound tapOnSound = SoundManager.FarmSound.GENERAL_HIGH;
	private LabelWrapper countWrapper;
	private int shownCount = Integer.MIN_VALUE;
	private boolean isShowDiamond = false;

	private boolean isLockShowCount = false;
	private boolean isShowDiamondInNone = false;

	private boolean isDragging = false;
	private float parentX, parentY;
	private TouchAble lastTarget = null;

	public DragableItem(LordaTec game, int poX, int poY, int graphicNo, String item_id) {
		super(game, poX, poY, graphicNo, item_id);
		countWrapper = new LabelWrapper(game, game.getLabelManager().getOutlineLabel(3, Color.WHITE, Color.BLACK), 0, 0);
	}

	public void setTapOnSound(SoundManager.FarmSound sound) {
		tapOnSound = sound;
	}

	/**
	 * The amount is shown even while the item is locked.
	 */
	public void setIsLockShowCount(boolean isLockShowCount) {
		this.isLockShowCount = isLockShowCount;
	}

	/**
	 * Shows the held amount; with isShowDiamondInNone the diamond price replaces it at 0.
	 */
	public void setCountInforHolder(boolean isShowDiamondInNone) {
		setInforType(1);
		this.isShowDiamondInNone = isShowDiamondInNone;
	}

	public void setIsShowDiamondInNone(boolean isShowDiamondInNone) {
		this.isShowDiamondInNone = isShowDiamondInNone;
	}

	private void updateCountLabel() {
		int amount = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemAmount(item_id);
		boolean showDiamond = amount <= 0 && isShowDiamondInNone;
		int count = showDiamond ? game.getGameSystemDataHolder().getWorldInforHolder().getInstantBuyDiamond(item_id) : amount;
		if (count != shownCount || showDiamond != isShowDiamond) {
			shownCount = count;
			isShowDiamond = showDiamond;
			countWrapper.getLabel().setColor(showDiamond ? Color.CYAN : Color.WHITE);
			countWrapper.setText(Integer.toString(Math.max(count, 0)));
		}
	}

	@Override
	public void changePosition(float parentX, float parentY) {
		this.parentX = parentX;
		this.parentY = parentY;
		if (!isDragging) {
			super.changePosition(parentX, parentY);
		}
		countWrapper.setPosition((int) (poX + width - countWrapper.getWidth()), (int) poY, parentX, parentY);
	}

	@Override
	public boolean handleTouchDown(int x, int y) {
		if (isLock) {
			return false;
		}
		game.getSoundManager().play(tapOnSound);
		isDragging = true;
		lastTarget = null;
		graphic.setScale(1.2f);
		followTouch(x, y);
		game.getGameSystemDataHolder().setDragItem(this);
		return true;
	}

	@Override
	public boolean handleDrag(int x, int y) {
		if (!isDragging) {
			return false;
		}
		followTouch(x, y);
		interactWithWorld();
		return true;
	}

	@Override
	public boolean handleTouchUp(int x, int y) {
		if (isDragging) {
			isDragging = false;
			lastTarget = null;
			graphic.setScale(1);
			game.getGameSystemDataHolder().setDragItem(null);
			super.changePosition(parentX, parentY);
		}
		return true;
	}

	private void followTouch(int x, int y) {
		graphic.setPosition(x - width * 0.5f, y - height * 0.5f);
	}

	/**
	 * The world object under the finger gets the item once each time the finger moves onto it.
	 */
	private void interactWithWorld() {
		int[] worldXY = game.getGameSystemDataHolder().getTouchXYReferWorldStage();
		int worldX = worldXY[0], worldY = worldXY[1];
		int[] rowAndColumn = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(worldX, worldY);
		TouchAble target = game.getFarmWorldScreen().getCurrentWorld().getTouchedObject(worldX, worldY, rowAndColumn[0], rowAndColumn[1]);
		if (target == null || target == lastTarget) {
			lastTarget = target;
			return;
		}
		lastTarget = target;
		Object caller = game.getUiCreater().getProductCreationPanel().getCaller();
		// a plot takes its seeds and the sickle, a mine its supplies, in its own handleInteraction
		if (target == caller && caller instanceof Machine && !(caller instanceof FarmSlot) && !(caller instanceof Mine)) {
			((Machine) caller).tryToProduce(item_id);
		} else {
			target.handleInteraction(worldX, worldY);
		}
	}

	/**
	 * A tutorial focus pulse pauses while the item is dragged.
	 */
	@Override
	public void update(float delta) {
		if (!isDragging) {
			super.update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
		if (isVisible && !isDragging && inforType != 0 && (!isLock || isLockShowCount)) {
			updateCountLabel();
			countWrapper.setPosition((int) (poX + width - countWrapper.getWidth()), (int) poY, parentX, parentY);
			countWrapper.draw(batch, delta);
		}
	}
}
