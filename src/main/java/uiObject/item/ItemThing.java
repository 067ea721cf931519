/*
 * Carries an item's id, graphic number, amount, storage type and unlock level together with its
 * sprite, size and focus pulse. When it has an id, the constructor and resetItem both ask
 * GraphicManager to fill in the graphic and extra data for it. setupGraphic then sizes the sprite:
 * a fixed size, if one is set, wins over the region's own size. Drawing turns gray when the item
 * is locked, and touch testing uses the sprite's current screen rectangle.
 */
package uiObject.item;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import tool.TouchAble;

import uiObject.UiObject;

/**
 * An item icon: a sprite carrying the item's id, graphic number, amount (value), storage type and
 * unlock level. The graphic comes from the item data (GraphicManager). Subclasses decide how it
 * is touched: dragged onto the world, shown in a list, or flown across the screen.
 */
public abstract class ItemThing extends UiObject {
	protected Sprite graphic;
	protected int graphicNo;
	protected String item_id;
	/**
	 * The amount this icon stands for, for example how many are missing. resetItem sets it back to
	 * 0.
	 */
	protected int value = 0;
	/**
	 * Stays -1 until setStorageType is called.
	 */
	protected int storageType = -1;
	protected int level_lock = 0;
	// what the item shows beside its icon; 0 = nothing, 1 = its amount
	protected int inforType = 1;
	protected int width = 0, height = 0;
	// a fixed size the graphic is always scaled to (0 = none)
	protected int fixWidth = 0, fixHeight = 0;
	protected float alpha = 1;

	protected boolean isFocus = false;
	private int focusState = 0;
	private float focusScale = 1;

	public ItemThing(LordaTec game, int poX, int poY, int graphicNo, String item_id) {
		super(game, poX, poY);
		this.graphicNo = graphicNo;
		this.item_id = item_id;
		if (item_id != null) {
			// Without an id, nothing is looked up here.
			game.getGraphicManager().setItemGraphicAndExtraData(this);
		}
	}

	/**
	 * Reuses the item for another id and graphic (pools).
	 */
	public void resetItem(int graphicNo, int poX, int poY, String item_id) {
		this.graphicNo = graphicNo;
		this.item_id = item_id;
		this.poX = poX;
		this.poY = poY;
		// Clears per-use state so a pooled item does not carry the last user's amount, fade, lock
		// or fixed size.
		this.value = 0;
		this.alpha = 1;
		this.isVisible = true;
		this.isLock = false;
		this.fixWidth = 0;
		this.fixHeight = 0;
		// An item with no sprite yet takes the full lookup; one that already has a sprite takes
		// the other GraphicManager call.
		if (graphic == null) {
			game.getGraphicManager().setItemGraphicAndExtraData(this);
		} else {
			game.getGraphicManager().setItemGraphicTRAndExtraData(this);
		}
		// Clears any scale a pulse or drag left on the sprite.
		graphic.setScale(1);
		graphic.setPosition(poX, poY);
	}

	@Override
	public void setupGraphic(Sprite graphic) {
		this.graphic = graphic;
		// With no sprite, the item reports a size of 0 by 0.
		if (graphic == null) {
			width = height = 0;
			return;
		}
		// The fixed size is applied before width and height are read, so they report it. A 64x64
		// region with a fixed size of 120x120 reports 120.
		if (fixWidth > 0 && fixHeight > 0) {
			graphic.setSize(fixWidth, fixHeight);
		}
		width = (int) graphic.getWidth();
		height = (int) graphic.getHeight();
		graphic.setOrigin(width * 0.5f, height * 0.5f);
		graphic.setPosition(poX, poY);
	}

	public Sprite getGraphic() {
		return graphic;
	}

	public int getGraphicNo() {
		return graphicNo;
	}

	public String get_item_id() {
		return item_id;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setStorageType(int storageType) {
		this.storageType = storageType;
	}

	public int getStorageType() {
		return storageType;
	}

	public void set_level_lock(int level) {
		this.level_lock = level;
	}

	public int get_level_lock() {
		return level_lock;
	}

	public void setInforType(int inforType) {
		this.inforType = inforType;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		if (graphic != null) {
			graphic.setSize(width, height);
			graphic.setOrigin(width * 0.5f, height * 0.5f);
		}
	}

	/**
	 * The graphic keeps this size whatever region it gets later.
	 */
	public void setFixScaleSize(int width, int height) {
		fixWidth = width;
		fixHeight = height;
		setSize(width, height);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * Pulses the icon (tutorial hints).
	 */
	public void setIsFocus(boolean isFocus) {
		this.isFocus = isFocus;
		focusState = 0;
		focusScale = 1;
		if (graphic != null) {
			graphic.setScale(1);
			// Returns to untinted white at the current alpha.
			graphic.setColor(1, 1, 1, alpha);
		}
	}

	protected void updateFocusEffect(float delta) {
		if (focusState == 0) {
			// Scale drops by 0.5 per second to 0.85, then climbs back to 1, so each cycle takes
			// 0.6 s.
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
		// Darkens along with the shrink: at 0.85 scale each colour channel is 0.85.
		graphic.setColor(focusScale, focusScale, focusScale, alpha);
	}

	@Override
	public void setAlpha(float alpha) {
		this.alpha = alpha;
		if (graphic != null) {
			// Resets the tint to white, so a focus darkening is lost until the next update.
			graphic.setColor(1, 1, 1, alpha);
		}
	}

	@Override
	public void changePosition(float parentX, float parentY) {
		if (graphic != null) {
			graphic.setPosition(poX + parentX, poY + parentY);
		}
	}

	public boolean testTouchInside(int x, int y) {
		// Uses the sprite's screen position and the unscaled width and height. Edges count as
		// inside.
		return graphic != null && x >= graphic.getX() && x <= graphic.getX() + width && y >= graphic.getY() && y <= graphic.getY() + height;
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
		return isVisible && testTouchInside(x, y) ? this : null;
	}

	@Override
	public void update(float delta) {
		if (isFocus && graphic != null) {
			updateFocusEffect(delta);
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (isVisible && graphic != null) {
			if (isLock) {
				// A locked item draws through the gray shader. The shader is then cleared so later
				// draws in the batch are not gray.
				batch.setShader(game.getGrayColorShader());
				graphic.draw(batch);
				batch.setShader(null);
			} else {
				graphic.draw(batch);
			}
		}
	}
}
