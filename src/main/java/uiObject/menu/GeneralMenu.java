package uiObject.menu;

import lordaTec.LordaTec;

import tool.EventHandler;

import uiObject.Button;
import uiObject.ShadowLabel;
import uiObject.UIUtil;

/**
 * Menu with one background panel, shown over the gray layer. open shows it and puts it on the
 * gray layer (touching the gray outside closes it); close hides it. Subclasses build
 * backgroundPanel, add it with addActor and put getCloseButton on it.
 */
public class GeneralMenu extends Menu {
	protected Panel backgroundPanel;
	protected Button closeButton;

	public GeneralMenu(LordaTec game, int x, int y) {
		super(game, x, y);
		setVisible(false);
	}

	@Override
	public void open() {
		setVisible(true);
		game.getUiCreater().getGrayLayer().open(this);
	}

	@Override
	public void close() {
		setVisible(false);
	}

	/**
	 * The close button ("X") at x, y in menu coordinates; a release on it closes the menu and the
	 * gray layer.
	 */
	public Button getCloseButton(int x, int y) {
		if (closeButton == null) {
			closeButton = new Button(game, x, y);
			closeButton.setupGraphic(game.getGraphicManager().getAltas(69).createSprite("button_close"));
			closeButton.setMenuParent(this);
			closeButton.addTouchHandler(new EventHandler() {
				@Override
				public boolean handleTouchDown(int pX, int pY) {
					closeButton.defaultHandleTouchDown(pX, pY);
					return true;
				}

				@Override
				public boolean handleDrag(int pX, int pY) {
					closeButton.defaultHandleDrag(pX, pY);
					return true;
				}

				@Override
				public boolean handleTouchUp(int pX, int pY) {
					if (closeButton.getState() == Button.TOUCHIN_STATE) {
						closeByButton();
					}
					closeButton.setState(Button.TOUCHOUT_STATE);
					return true;
				}
			});
		} else {
			closeButton.setPosition(x, y, 0, 0);
		}
		return closeButton;
	}

	/**
	 * What the close button does: when this menu is the gray layer's top menu, close through the
	 * layer (which closes this menu and hides the layer if nothing is left under it); otherwise
	 * just close.
	 */
	protected void closeByButton() {
		GrayLayer grayLayer = game.getUiCreater().getGrayLayer();
		if (grayLayer.getCurrentMenu() == this) {
			grayLayer.close();
		} else {
			close();
		}
	}

	/**
	 * x that centres the label's text in a box of the given width.
	 */
	public int getTextXToCenter(int width, ShadowLabel label) {
		return UIUtil.getCenterX(width, label);
	}
}
