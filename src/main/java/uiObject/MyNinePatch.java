/*
 * Cuts a texture region into up to nine sprites using four cap sizes, leaving unused slots null,
 * and lays them out as a grid whose origin is the bottom-left corner. setSize stretches only the
 * centre column horizontally and the middle row vertically, then reruns setPosition so the right
 * column and the top row follow the new middle size. Colour, rotation and drawing are applied to
 * each non-null slot, and drawing goes in index order.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyNinePatch {

	private int poX = 0, poY = 0;
	private int middleWidth, middleHeight, leftWidth, rightWidth, topHeight, bottomHeight;
	private int totalHeight, totalWidth;
	private Sprite[] patches;

	public static final int TOP_LEFT = 0;
	public static final int TOP_CENTER = 1;
	public static final int TOP_RIGHT = 2;
	public static final int MIDDLE_LEFT = 3;
	public static final int MIDDLE_CENTER = 4;
	public static final int MIDDLE_RIGHT = 5;
	public static final int BOTTOM_LEFT = 6;
	public static final int BOTTOM_CENTER = 7;
	public static final int BOTTOM_RIGHT = 8;

	public MyNinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		if (region == null) {
			throw new IllegalArgumentException("region cannot be null.");
		}

		// The middle is what is left after the caps; a 100-pixel-wide region with 40-pixel left
		// and right caps gives a middle width of 20.
		middleWidth = region.getRegionWidth() - left - right;
		middleHeight = region.getRegionHeight() - top - bottom;
		leftWidth = left;
		rightWidth = right;
		topHeight = top;
		bottomHeight = bottom;

		patches = new Sprite[9];
		for (int i = 0; i < 9; i++) {
			patches[i] = null;
		}

		// Cuts are offsets from the region's top-left, so the top row starts at y 0 inside the
		// region.
		if (top > 0) {
			if (left > 0) {
				patches[TOP_LEFT] = new Sprite(region, 0, 0, left, top);
			}
			if (middleWidth > 0) {
				patches[TOP_CENTER] = new Sprite(region, left, 0, middleWidth, top);
			}
			if (right > 0) {
				patches[TOP_RIGHT] = new Sprite(region, left + middleWidth, 0, right, top);
			}
		}
		if (middleHeight > 0) {
			if (left > 0) {
				patches[MIDDLE_LEFT] = new Sprite(region, 0, top, left, middleHeight);
			}
			if (middleWidth > 0) {
				patches[MIDDLE_CENTER] = new Sprite(region, left, top, middleWidth, middleHeight);
			}
			if (right > 0) {
				patches[MIDDLE_RIGHT] = new Sprite(region, left + middleWidth, top, right, middleHeight);
			}
		}
		if (bottom > 0) {
			if (left > 0) {
				patches[BOTTOM_LEFT] = new Sprite(region, 0, top + middleHeight, left, bottom);
			}
			if (middleWidth > 0) {
				patches[BOTTOM_CENTER] = new Sprite(region, left, top + middleHeight, middleWidth, bottom);
			}
			if (right > 0) {
				patches[BOTTOM_RIGHT] = new Sprite(region, left + middleWidth, top + middleHeight, right, bottom);
			}
		}

		// With no left cap and no middle, the only column is the right one; moving it into the
		// centre slot lets setSize stretch it and lets setPosition place it at x.
		if (left == 0 && middleWidth == 0) {
			patches[TOP_CENTER] = patches[TOP_RIGHT];
			patches[MIDDLE_CENTER] = patches[MIDDLE_RIGHT];
			patches[BOTTOM_CENTER] = patches[BOTTOM_RIGHT];
			patches[TOP_RIGHT] = null;
			patches[MIDDLE_RIGHT] = null;
			patches[BOTTOM_RIGHT] = null;
		}
		// In the same way, a lone bottom row moves into the middle row so that it stretches
		// vertically.
		if (top == 0 && middleHeight == 0) {
			patches[MIDDLE_LEFT] = patches[BOTTOM_LEFT];
			patches[MIDDLE_CENTER] = patches[BOTTOM_CENTER];
			patches[MIDDLE_RIGHT] = patches[BOTTOM_RIGHT];
			patches[BOTTOM_LEFT] = null;
			patches[BOTTOM_CENTER] = null;
			patches[BOTTOM_RIGHT] = null;
		}
		totalHeight = middleHeight + topHeight + bottomHeight;
		totalWidth = middleWidth + leftWidth + rightWidth;
	}

	/**
	 * Rows stack upward from y. With bottom 10, middle 20 and y 0, the middle row starts at 10 and
	 * the top row at 30.
	 */
	public void setPosition(int x, int y) {
		this.poX = x;
		this.poY = y;
		if (patches[TOP_LEFT] != null) {
			patches[TOP_LEFT].setPosition(x, middleHeight + y + bottomHeight);
		}
		if (patches[MIDDLE_LEFT] != null) {
			patches[MIDDLE_LEFT].setPosition(x, bottomHeight + y);
		}
		if (patches[BOTTOM_LEFT] != null) {
			patches[BOTTOM_LEFT].setPosition(x, y);
		}

		// middle column
		if (patches[TOP_CENTER] != null) {
			patches[TOP_CENTER].setPosition(leftWidth + x, middleHeight + y + bottomHeight);
		}
		if (patches[MIDDLE_CENTER] != null) {
			patches[MIDDLE_CENTER].setPosition(leftWidth + x, bottomHeight + y);
		}
		if (patches[BOTTOM_CENTER] != null) {
			patches[BOTTOM_CENTER].setPosition(leftWidth + x, y);
		}

		// right column
		if (patches[TOP_RIGHT] != null) {
			patches[TOP_RIGHT].setPosition(middleWidth + x + leftWidth, middleHeight + y + bottomHeight);
		}
		if (patches[MIDDLE_RIGHT] != null) {
			patches[MIDDLE_RIGHT].setPosition(middleWidth + x + leftWidth, bottomHeight + y);
		}
		if (patches[BOTTOM_RIGHT] != null) {
			patches[BOTTOM_RIGHT].setPosition(middleWidth + x + leftWidth, y);
		}
	}

	/**
	 * Caps keep their size and only the centre column and middle row change; a 462 width with
	 * 40-pixel caps gives a middle of 382.
	 */
	public void setSize(int width, int height) {
		totalWidth = width;
		totalHeight = height;
		middleWidth = width - leftWidth - rightWidth;
		middleHeight = height - topHeight - bottomHeight;

		if (patches[TOP_CENTER] != null) {
			patches[TOP_CENTER].setSize(middleWidth, patches[TOP_CENTER].getHeight());
		}
		if (patches[MIDDLE_CENTER] != null) {
			patches[MIDDLE_CENTER].setSize(middleWidth, middleHeight);
		}
		if (patches[BOTTOM_CENTER] != null) {
			patches[BOTTOM_CENTER].setSize(middleWidth, patches[BOTTOM_CENTER].getHeight());
		}
		if (patches[MIDDLE_LEFT] != null) {
			patches[MIDDLE_LEFT].setSize(patches[MIDDLE_LEFT].getWidth(), middleHeight);
		}
		if (patches[MIDDLE_RIGHT] != null) {
			patches[MIDDLE_RIGHT].setSize(patches[MIDDLE_RIGHT].getWidth(), middleHeight);
		}
		// The right column's x and the top row's y depend on the new middle size, so the layout
		// must be redone.
		setPosition(poX, poY);
	}

	public void setColor(float r, float g, float b, float a) {
		if (patches[TOP_LEFT] != null) {
			patches[TOP_LEFT].setColor(r, g, b, a);
		}
		if (patches[MIDDLE_LEFT] != null) {
			patches[MIDDLE_LEFT].setColor(r, g, b, a);
		}
		if (patches[BOTTOM_LEFT] != null) {
			patches[BOTTOM_LEFT].setColor(r, g, b, a);
		}
		if (patches[TOP_CENTER] != null) {
			patches[TOP_CENTER].setColor(r, g, b, a);
		}
		if (patches[MIDDLE_CENTER] != null) {
			patches[MIDDLE_CENTER].setColor(r, g, b, a);
		}
		if (patches[BOTTOM_CENTER] != null) {
			patches[BOTTOM_CENTER].setColor(r, g, b, a);
		}
		if (patches[TOP_RIGHT] != null) {
			patches[TOP_RIGHT].setColor(r, g, b, a);
		}
		if (patches[MIDDLE_RIGHT] != null) {
			patches[MIDDLE_RIGHT].setColor(r, g, b, a);
		}
		if (patches[BOTTOM_RIGHT] != null) {
			patches[BOTTOM_RIGHT].setColor(r, g, b, a);
		}
	}

	/**
	 * Each slice turns about its own sprite origin, not about the patch as a whole.
	 */
	public void setRoatation(float degree) {
		if (patches[TOP_LEFT] != null) {
			patches[TOP_LEFT].setRotation(degree);
		}
		if (patches[MIDDLE_LEFT] != null) {
			patches[MIDDLE_LEFT].setRotation(degree);
		}
		if (patches[BOTTOM_LEFT] != null) {
			patches[BOTTOM_LEFT].setRotation(degree);
		}
		if (patches[TOP_CENTER] != null) {
			patches[TOP_CENTER].setRotation(degree);
		}
		if (patches[MIDDLE_CENTER] != null) {
			patches[MIDDLE_CENTER].setRotation(degree);
		}
		if (patches[BOTTOM_CENTER] != null) {
			patches[BOTTOM_CENTER].setRotation(degree);
		}
		if (patches[TOP_RIGHT] != null) {
			patches[TOP_RIGHT].setRotation(degree);
		}
		if (patches[MIDDLE_RIGHT] != null) {
			patches[MIDDLE_RIGHT].setRotation(degree);
		}
		if (patches[BOTTOM_RIGHT] != null) {
			patches[BOTTOM_RIGHT].setRotation(degree);
		}
	}

	public int getX() {
		return poX;
	}

	public int getY() {
		return poY;
	}

	public int getWidth() {
		return totalWidth;
	}

	public int getHeight() {
		return totalHeight;
	}

	public void draw(Batch batch) {
		for (int i = 0; i < 9; i++) {
			if (patches[i] != null) {
				patches[i].draw(batch);
			}
		}
	}

}
