package uiObject.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import tool.TouchAble;

/**
 * Dark full-screen layer behind a modal menu. open(menu) shows it for that menu; a touch released
 * on the layer itself (outside the menu) closes it, and close() also closes the menu it was
 * opened for. While open it takes every touch the menu does not.
 */
public class GrayLayer extends Menu {
	private static final float MAX_ALPHA = 0.6f, FADE_SPEED = 3.0f;

	private Menu currentMenu = null;
	private Sprite graySprite;
	private float alpha = 0;
	private boolean isTouchDown = false;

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
	 * Shows the layer for menu. A different menu still open over the layer is closed first.
	 */
	public void open(Menu menu) {
		if (currentMenu != null && currentMenu != menu) {
			Menu previous = currentMenu;
			currentMenu = null;
			previous.close();
		}
		currentMenu = menu;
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
	 * Hides the layer and closes the menu it was opened for.
	 */
	@Override
	public void close() {
		setVisible(false);
		isTouchDown = false;
		if (currentMenu != null) {
			Menu menu = currentMenu;
			currentMenu = null;
			menu.close();
		}
	}

	public Menu getCurrentMenu() {
		return currentMenu;
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		if (!isVisible()) {
			return null;
		}
		if (currentMenu != null && currentMenu.isVisible()) {
			TouchAble touched = currentMenu.detectTouch(x, y, tileRow, tileColumn);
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
		// a menu that closed itself takes the layer with it
		if (currentMenu != null && !currentMenu.isVisible()) {
			currentMenu = null;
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
