package uiObject.menu.subMenu;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;

import service.LabelManager;

import tool.EventHandler;

import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.TransUiObjectHolder;
import uiObject.item.GraphicItem;

/**
 * Button made of a nine-patch, an icon and a number (e.g. the diamond speed-up button: diamond
 * icon and price).
 */
public class CombinedButton extends TransUiObjectHolder {
	public static final int SPEED_UP_WIDTH = 150, SPEED_UP_HEIGHT = 110;

	private GraphicItem icon;
	private LabelWrapper numberWrapper;
	private int diamondNum = 0;

	public CombinedButton(LordaTec game, int x, int y, int width, int height) {
		super(game, x, y, 2, width, height);
		setIsButton(true);
		setCanTransform(true);
	}

	/**
	 * The speed-up button: green (type 0) or yellow (other) base, diamond icon and price.
	 */
	public static CombinedButton createSpeedUpCombinedBt(LordaTec game, int type) {
		CombinedButton bt = new CombinedButton(game, 0, 0, SPEED_UP_WIDTH, SPEED_UP_HEIGHT);
		bt.setupBackgroundGraphic(new MyNinePatch(game.getGraphicManager().getAltas(69)
				.findRegion(type == 0 ? "long_button_green" : "long_button_yellow"), 52, 52, 0, 0));
		bt.icon = new GraphicItem(game, 0, 0);
		bt.icon.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("icon_diamond"));
		bt.icon.setSize(50, 50);
		bt.numberWrapper = new LabelWrapper(game, game.getLabelManager().getLabel(true, 3, Color.WHITE,
				type == 0 ? LabelManager.c_003600 : LabelManager.c_450d00), 0, 0);
		bt.addUiObject(bt.numberWrapper, 20, 30);
		bt.addUiObject(bt.icon, SPEED_UP_WIDTH - 70, 30);
		bt.setDiamondNum(0);
		return bt;
	}

	public void setDiamondNum(int num) {
		diamondNum = num;
		numberWrapper.setText(Integer.toString(num));
		// number and icon centred together
		int totalWidth = numberWrapper.getWidth() + 10 + icon.getWidth();
		int x = (int) ((width - totalWidth) * 0.5f);
		setUiObjectPosition(numberWrapper, x, (int) ((height - numberWrapper.getHeight()) * 0.5f));
		setUiObjectPosition(icon, x + numberWrapper.getWidth() + 10, (int) ((height - icon.getHeight()) * 0.5f));
	}

	public int getDiamondNum() {
		return diamondNum;
	}

	/**
	 * Press handling shared by the combined buttons: shrink on press, and click() on a release
	 * inside the button that was not a drag. One click at a time: a click is ignored while an
	 * earlier one is less than 0.3 s old.
	 */
	public static abstract class ComEventHandler extends EventHandler {
		private static long lastClickTime = 0;

		protected LordaTec game;
		protected TransUiObjectHolder button;

		public ComEventHandler(LordaTec game, TransUiObjectHolder button) {
			this.game = game;
			this.button = button;
		}

		public static void reset() {
			lastClickTime = 0;
		}

		public abstract void click();

		@Override
		public boolean handleTouchDown(int x, int y) {
			button.defaultHandleTouchDown(x, y);
			return true;
		}

		@Override
		public boolean handleDrag(int x, int y) {
			button.defaultHandleDrag(x, y);
			return true;
		}

		@Override
		public boolean handleTouchUp(int x, int y) {
			if (button.getState() == TOUCHIN_STATE && !button.isDragTooMuch()) {
				long now = System.currentTimeMillis();
				if (now - lastClickTime > 300) {
					lastClickTime = now;
					click();
				}
			}
			button.setState(TOUCHOUT_STATE);
			return true;
		}
	}
}
