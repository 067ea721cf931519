/*
 * Lays out child UI objects in a single horizontal row and can draw a nine-patch background behind
 * them. Width is leftGap plus each child's width and gap plus rightGap, and height is the tallest
 * child. setPosition refreshes those cached sizes before placing children and calling
 * changePosition, which sizes the background and origin and passes the absolute position down.
 * Touch tests extend the vertical range by additionalH.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lordaTec.LordaTec;

import tool.TouchAble;

public class BoundUiObjectHolder extends TransUiObjectHolder {

	public final static int CENTER = 0;
	public final static int CENTERBOTTOM = 1;

	private int originType = 0;
	
	private int leftGap = 0;
	private int rightGap = 0;

	private int suUiObjectGap = 0;
	private int backgroundGraphicPoX = 0;
	private int backgroundGraphicPoY = 0;
	private int backgroundGraphicOffset = 0;
	private int backgroundGraphicHeight = 0;

	/**
	 * Extra pixels added past height in both touch-range checks.
	 */
	private int additionalH = 0;

	public BoundUiObjectHolder(LordaTec game, int spaceX, int spaceY, int totalUiObjectAmount, int width, int height) {
		super(game, spaceX, spaceY, totalUiObjectAmount, width, height);

	}


	@Override
	public void setupBackgroundGraphic(TextureRegion region, int lx, int rx, int ty,int by) { // 特殊的ninepatch
		// The nine-patch left and right borders also become the head and tail gaps, replacing
		// earlier setHolderHeadTailGap values. The region height is used until
		// setBackgroundgraphicHeight replaces it.
		leftGap = lx;
		rightGap = rx;
		
		this.backgroundGraphic = new MyNinePatch(region, lx, rx, ty, by);
		this.backgroundGraphicHeight = region.getRegionHeight();
		
	}

	public void setBackgroundGraphicReferPos(int poX, int poY, int offset) {
		this.backgroundGraphicPoX = poX;
		this.backgroundGraphicPoY = poY;
		this.backgroundGraphicOffset = offset;
	}

	public void setHolderHeadTailGap(int lx, int rx) {
		leftGap = lx;
		rightGap = rx;
	}

	public void setSuUiObjectGap(int suUiObjectGap) {
		this.suUiObjectGap = suUiObjectGap;
	}

	public void setBackgroundgraphicHeight(int backgroundgraphicHeight) {
		this.backgroundGraphicHeight = backgroundgraphicHeight;
	}

	public void setAdditionalH(int additionalH) {
		this.additionalH = additionalH;
	}

	@Override
	public boolean testTouchInside(int touchX, int touchY) {
		if (isButton)
			if (touchX >= spaceX && touchX <= spaceX + width && touchY >= spaceY && touchY <= spaceY + height + additionalH)
				return true;
		return false;
	}

	@Override
	public int getWidth() {
		int totalWidth = 0;
		for (int i = 0; i < currentUiObjectSize; i++) {
			// The gap is added after every child, including the last. Gaps 10/10, gap 4 and widths
			// 50 and 30 give 54+34=88, so the width is 108.
			totalWidth += uiObjects[i].getWidth() + suUiObjectGap;
		}
		width = leftGap + totalWidth + rightGap;
		return width;
	}

	@Override
	public int getHeight() {
		// The largest child height is kept, not a sum, and no children gives 0.
		int totoalHeight = 0;
		for (int i = 0; i < currentUiObjectSize; i++) {
			if (uiObjects[i].getHeight() > totoalHeight) {
				totoalHeight = uiObjects[i].getHeight();
			}
		}
		height = totoalHeight;
		return height;
	}

	@Override
	public void setPosition(float poX, float poY, float parentsPoX, float parentsPoY) {
		this.poX = poX;
		this.poY = poY;

		// Refreshes the cached width and height fields, which changePosition reads for the
		// background size and origin.
		getWidth();
		getHeight();
		int uiObjectPoX = leftGap;
		for (int i = 0; i < currentUiObjectSize; i++) {
			// Children go left to right in holder-relative x, keeping their stored y from
			// uiObjectPosition.
			uiObjects[i].setPosition(uiObjectPoX, uiObjectPosition[i][1], parentsPoX + poX, parentsPoY + poY);
			uiObjectPoX += uiObjects[i].getWidth() + suUiObjectGap;
		}
		changePosition(parentsPoX, parentsPoY);
	}

	@Override
	public void changePosition(float parentsPoX, float parentsPoY) {
		spaceX = (int) (poX + parentsPoX);
		spaceY = (int) (poY + parentsPoY);
		if (backgroundGraphic != null) {
			backgroundGraphic.setPosition(spaceX + backgroundGraphicPoX, spaceY + backgroundGraphicPoY);
		}

		if (backgroundGraphic != null) {
			// The background width follows the row width plus offset, while its height is fixed.
			backgroundGraphic.setSize(width + backgroundGraphicOffset, backgroundGraphicHeight);
		}
		if (originType == CENTER) {
			// CENTER uses half the background height, not the children's height.
			this.setOrigin((int) (width * 0.5f), (int) (backgroundGraphicHeight * 0.5f));
		} else if (originType == CENTERBOTTOM) {
			this.setOrigin((int) (width * 0.5f), 0);
		}

		for (int i = 0; i < currentUiObjectSize; i++) {
			// Each child receives the holder's absolute position as its parent position.
			uiObjects[i].changePosition(poX + parentsPoX, poY + parentsPoY);
		}
	}

	@Override
	public TouchAble detectTouch(int touchX, int touchY, int workingLayer, int floor) {
		TouchAble temp = null;
		if (!isVisible)
			return temp;
		// A button holder claims the touch inside its range, so its children never get it there.
		// Otherwise the first child in index order returning non-null wins.
		if (isButton)
			if (touchX >= spaceX && touchX <= spaceX + width && touchY >= spaceY && touchY <= spaceY + height + additionalH)
				return this;
		for (int i = 0; i < currentUiObjectSize; i++) {
			temp = uiObjects[i].detectTouch(touchX, touchY, workingLayer, floor);
			if (temp != null) {
				return temp;
			}
		}
		return temp;
	}

}
