/*
 * Draws one picture, either a sprite or a nine-patch, placed relative to its parent, with a
 * remembered tint and an optional pulsing focus effect. setColor keeps the tint in fields, so
 * setAlpha and the end of a focus pulse can put the same tint back.
 */
package uiObject.item;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import uiObject.MyNinePatch;
import uiObject.UiObject;

/**
 * A plain picture in the UI: one sprite or one nine-patch, placed at poX/poY in its parent.
 */
public class GraphicItem extends UiObject {
	protected Sprite graphic;
	protected MyNinePatch ninePatch;
	protected int width = 0, height = 0;
	/**
	 * The last tint given. setAlpha and the focus pulse build on it instead of on white.
	 */
	protected float red = 1, green = 1, blue = 1, alpha = 1;

	/**
	 * isFocus turns the pulse on. focusState 0 means the picture is shrinking and 1 means it is
	 * growing, with focusScale as the current scale.
	 */
	protected boolean isFocus = false;
	private int focusState = 0;
	private float focusScale = 1;

	public GraphicItem(LordaTec game, int poX, int poY) {
		super(game, poX, poY);
	}

	@Override
	public void setupGraphic(Sprite graphic) {
		this.graphic = graphic;
		// Only one of sprite and nine-patch is kept, so every later call takes the branch for the
		// picture now in use.
		this.ninePatch = null;
		width = (int) graphic.getWidth();
		height = (int) graphic.getHeight();
		// A centred origin makes setScale and the pulse scale about the middle.
		graphic.setOrigin(width * 0.5f, height * 0.5f);
		graphic.setPosition(poX, poY);
	}

	public void setupGraphic(MyNinePatch ninePatch) {
		this.ninePatch = ninePatch;
		this.graphic = null;
		width = ninePatch.getWidth();
		height = ninePatch.getHeight();
		ninePatch.setPosition((int) poX, (int) poY);
	}

	public Sprite getGraphic() {
		return graphic;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		if (graphic != null) {
			graphic.setSize(width, height);
			graphic.setOrigin(width * 0.5f, height * 0.5f);
		} else if (ninePatch != null) {
			ninePatch.setSize(width, height);
		}
	}

	/**
	 * Scales the sprite about its centre (a nine-patch is not scaled).
	 */
	public void setScale(float scale) {
		if (graphic != null) {
			graphic.setScale(scale);
		}
	}

	/**
	 * Tint (e.g. gray for locked); alpha changes keep it.
	 */
	public void setColor(float r, float g, float b, float a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
		if (graphic != null) {
			graphic.setColor(r, g, b, a);
		} else if (ninePatch != null) {
			ninePatch.setColor(r, g, b, a);
		}
	}

	/**
	 * Pulses the picture to draw the eye to it.
	 */
	public void setIsFocus(boolean isFocus) {
		this.isFocus = isFocus;
		focusState = 0;
		focusScale = 1;
		setScale(1);
		// Puts the stored tint back, undoing the darkening left by the pulse.
		setColor(red, green, blue, alpha);
	}

	@Override
	public void update(float delta) {
		if (isFocus && graphic != null) {
			if (focusState == 0) {
				// Scale falls 0.5 per second from 1 to 0.85, which takes 0.3 s, then rises back.
				// One full pulse takes 0.6 s. A nine-patch never pulses.
				focusScale -= 0.5f * delta;
				if (focusScale <= 0.85f) {
					focusScale = 0.85f;
					focusState = 1;
				}
			} else {
				focusScale += 0.5f * delta;
				if (focusScale >= 1.0f) {
					focusScale = 1.0f;
					focusState = 0;
				}
			}
			graphic.setScale(focusScale);
			// Brightness follows scale: at 0.85 each colour channel is 85 % of the stored tint,
			// while alpha stays the same.
			graphic.setColor(red * focusScale, green * focusScale, blue * focusScale, alpha);
		}
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void setAlpha(float alpha) {
		setColor(red, green, blue, alpha);
	}

	@Override
	public void changePosition(float parentX, float parentY) {
		if (graphic != null) {
			// Screen place is the item's own offset plus its parent's position.
			graphic.setPosition(poX + parentX, poY + parentY);
		} else if (ninePatch != null) {
			ninePatch.setPosition((int) (poX + parentX), (int) (poY + parentY));
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (isVisible) {
			if (graphic != null) {
				graphic.draw(batch);
			} else if (ninePatch != null) {
				ninePatch.draw(batch);
			}
		}
	}
}
