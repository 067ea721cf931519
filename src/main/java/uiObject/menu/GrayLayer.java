package uiObject.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import tool.TouchAble;

/**
 * Dark full-screen layer behind modal menus. open(menu) shows it for that menu; menus opened over
 * one another stack (a dialog over a menu), and close() closes the top one only, the layer staying
 * while a menu below is still open. A touch released on the layer itself (outside the menu) is a
 * close(). While shown it gives touches to the top menu and takes the rest.
 */
public class GrayLayer extends Menu {
	private static final float MAX_ALPHA = 0.6f, FADE_SPEED = 3.0f;

	private Array<Menu> menus = new Array<Menu>(4);
	private Sprite graySprite;
	private float alpha = 0;
	private boolean isTouchDown = false;
	// a menu's close may call close() again: that inner call must not close the next menu
	private boolean isClosing = false;

	public GrayLayer(LordaTec game, int x, int y) {
		super(game, x, y);
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		graySprite = new Sprite(new Texture(pixmap));
		pixmap.dispose();
		graySprite.setColor(0, 0, 0, 0);
		setSize(GameSetting.uiViewportWidth, GameSetting.uiViewportHeight);
		setVisible(false);
	}

	/**
	 * Shows the layer for menu, on top of the menus already open over it.
	 */
	public void open(Menu menu) {
		if (menu != null) {
			menus.removeValue(menu, true);
			menus.add(menu);
		}
		if (!isVisible()) {
			alpha = 0;
		}
		isTouchDown = false;
		setVisible(true);
	}

	@Override
	public void open() {
		open(null);
	}

	/**
	 * Closes the top menu; the layer hides when no open menu is left.
	 */
	@Override
	public void close() {
		if (isClosing) {
			return;
		}
		isTouchDown = false;
		removeClosedMenus();
		if (menus.size > 0) {
			Menu menu = menus.pop();
			isClosing = true;
			try {
				menu.close();
			} finally {
				isClosing = false;
			}
		}
		removeClosedMenus();
		if (menus.size == 0) {
			setVisible(false);
		}
	}

	/**
	 * The menu on top, or null.
	 */
	public Menu getCurrentMenu() {
		return menus.size > 0 ? menus.peek() : null;
	}

	private void removeClosedMenus() {
		for (int i = menus.size - 1; i >= 0; i--) {
			if (!menus.get(i).isVisible()) {
				menus.removeIndex(i);
			}
		}
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		if (!isVisible()) {
			return null;
		}
		Menu menu = getCurrentMenu();
		if (menu != null && menu.isVisible()) {
			TouchAble touched = menu.detectTouch(x, y, tileRow, tileColumn);
			if (touched != null) {
				return touched;
			}
		}
		return this;
	}

	@Override
	public boolean handleTouchDown(int x, int y) {
		isTouchDown = true;
		return true;
	}

	@Override
	public boolean handleDrag(int x, int y) {
		return true;
	}

	@Override
	public boolean handleTouchUp(int x, int y) {
		// A forced release (focus reset) arrives without a touch down on the layer.
		if (isTouchDown) {
			close();
		}
		isTouchDown = false;
		return true;
	}

	@Override
	public void update(float delta) {
		if (alpha < MAX_ALPHA) {
			alpha += FADE_SPEED * delta;
			if (alpha > MAX_ALPHA) {
				alpha = MAX_ALPHA;
			}
		}
		// menus that closed themselves leave; with none left the layer goes too
		removeClosedMenus();
		if (menus.size == 0) {
			setVisible(false);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		graySprite.setBounds(getX(), getY(), GameSetting.uiViewportWidth, GameSetting.uiViewportHeight);
		graySprite.setColor(0, 0, 0, alpha * parentAlpha);
		graySprite.draw(batch);
	}
}
