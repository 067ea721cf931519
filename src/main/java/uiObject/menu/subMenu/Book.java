package uiObject.menu.subMenu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

import lordaTec.GameObject;
import lordaTec.LordaTec;

import tool.TouchAble;

import uiObject.menu.Menu;

/**
 * An open book of two facing pages. Unturned leaves lie on the right stack showing their front
 * face; turned ones on the left stack showing their back. A swipe turns one leaf, animated as a
 * flip about the spine. Drawn at the book's stage position with the menu's scale.
 */
public class Book extends GameObject {
	private static final float FLIP_DURATION = 0.4f;
	private static final int SWIPE_DISTANCE = 40;

	private LordaTec game;
	private Menu menu;
	private float width, height;
	private float x, y;

	// the last element is the top of each stack
	private Array<Page> leftStack, rightStack;

	private Page flippingPage = null;
	private boolean isFlipToLeft = true;
	private float flipTime = 0;
	private int pendingLeftFlips = 0;

	private int touchDownX;
	private boolean isTouchDown = false;
	// what on a page took the touch (e.g. a photo with a reward), and the page's x in the book
	private TouchAble pageTarget = null;
	private float pageTargetOffsetX = 0;

	private Matrix4 oldMatrix = new Matrix4(), pageMatrix = new Matrix4();

	public Book(LordaTec game, Menu menu, float width, float height) {
		this.game = game;
		this.menu = menu;
		this.width = width;
		this.height = height;
		leftStack = new Array<Page>();
		rightStack = new Array<Page>();
	}

	public void addPageToRightStack(Page page) {
		page.setIsFront(true);
		rightStack.add(page);
	}

	/**
	 * Closes the book: every leaf back on the right stack, in order, no flip running.
	 */
	public void reset() {
		if (flippingPage != null) {
			if (isFlipToLeft) {
				flippingPage.setIsFront(true);
				rightStack.add(flippingPage);
			} else {
				leftStack.add(flippingPage);
			}
			flippingPage = null;
		}
		while (leftStack.size > 0) {
			Page page = leftStack.pop();
			page.setIsFront(true);
			rightStack.add(page);
		}
		pendingLeftFlips = 0;
	}

	public void setPostion(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Turns one leaf from right to left (animated).
	 */
	public void scrollLeftOnePage() {
		scrollLeftSomePage(1);
	}

	/**
	 * Turns num leaves from right to left: all but the last at once, the last animated.
	 */
	public void scrollLeftSomePage(int num) {
		finishFlip();
		for (int i = 0; i < num - 1 && rightStack.size > 0; i++) {
			Page page = rightStack.pop();
			page.setIsFront(false);
			leftStack.add(page);
		}
		if (num > 0) {
			startFlip(true);
		}
	}

	private void startFlip(boolean toLeft) {
		Array<Page> from = toLeft ? rightStack : leftStack;
		if (from.size == 0) {
			return;
		}
		flippingPage = from.pop();
		isFlipToLeft = toLeft;
		flipTime = 0;
		flippingPage.setIsFront(toLeft);
	}

	private void finishFlip() {
		if (flippingPage != null) {
			flippingPage.setIsFront(!isFlipToLeft);
			if (isFlipToLeft) {
				leftStack.add(flippingPage);
			} else {
				rightStack.add(flippingPage);
			}
			flippingPage = null;
		}
	}

	private float getScale() {
		return menu.getScaleX();
	}

	/**
	 * x, y in stage coordinates.
	 */
	public boolean hasTouchOnPage(int touchX, int touchY) {
		float localX = (touchX - x) / getScale();
		float localY = (touchY - y) / getScale();
		return localX >= 0 && localX <= width && localY >= 0 && localY <= height;
	}

	@Override
	public TouchAble detectTouch(int touchX, int touchY, int tileRow, int tileColumn) {
		return hasTouchOnPage(touchX, touchY) ? this : null;
	}

	/**
	 * A touch on something of an open page goes to it (in page coordinates); the swipe is
	 * measured in any case.
	 */
	@Override
	public boolean handleTouchDown(int touchX, int touchY) {
		isTouchDown = true;
		touchDownX = touchX;
		pageTarget = null;
		if (flippingPage == null) {
			float pageWidth = width * 0.5f;
			float localX = (touchX - x) / getScale();
			float localY = (touchY - y) / getScale();
			if (localX < pageWidth && leftStack.size > 0) {
				pageTargetOffsetX = 0;
				pageTarget = leftStack.peek().getBackFaceTouchAble((int) localX, (int) localY);
			} else if (localX >= pageWidth && rightStack.size > 0) {
				pageTargetOffsetX = pageWidth;
				pageTarget = rightStack.peek().getFrontFaceTouchAble((int) (localX - pageWidth), (int) localY);
			}
			if (pageTarget != null) {
				pageTarget.handleTouchDown(toPageX(touchX), toPageY(touchY));
			}
		}
		return true;
	}

	private int toPageX(int touchX) {
		return (int) ((touchX - x) / getScale() - pageTargetOffsetX);
	}

	private int toPageY(int touchY) {
		return (int) ((touchY - y) / getScale());
	}

	@Override
	public boolean handleDrag(int touchX, int touchY) {
		if (pageTarget != null) {
			pageTarget.handleDrag(toPageX(touchX), toPageY(touchY));
		}
		return true;
	}

	/**
	 * A swipe to the left turns the next leaf, to the right the previous one (the first leaf,
	 * the cover, is not closed again).
	 */
	@Override
	public boolean handleTouchUp(int touchX, int touchY) {
		if (pageTarget != null) {
			pageTarget.handleTouchUp(toPageX(touchX), toPageY(touchY));
			pageTarget = null;
		}
		if (isTouchDown && flippingPage == null) {
			int dx = touchX - touchDownX;
			if (dx <= -SWIPE_DISTANCE && rightStack.size > 0) {
				startFlip(true);
			} else if (dx >= SWIPE_DISTANCE && leftStack.size > 1) {
				startFlip(false);
			}
		}
		isTouchDown = false;
		return true;
	}

	@Override
	public void update(float delta) {
		if (flippingPage != null) {
			flipTime += delta;
			// the face shown switches half way
			flippingPage.setIsFront(isFlipToLeft ? flipTime < FLIP_DURATION * 0.5f : flipTime >= FLIP_DURATION * 0.5f);
			if (flipTime >= FLIP_DURATION) {
				finishFlip();
			}
			if (flippingPage != null) {
				flippingPage.update(delta);
			}
		}
		if (leftStack.size > 0) {
			leftStack.peek().update(delta);
		}
		if (rightStack.size > 0) {
			rightStack.peek().update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		oldMatrix.set(batch.getTransformMatrix());
		float scale = getScale();
		float pageWidth = width * 0.5f;

		if (leftStack.size > 0) {
			drawPage(batch, leftStack.peek(), scale, 0, 1, parentAlpha);
		}
		if (rightStack.size > 0) {
			drawPage(batch, rightStack.peek(), scale, pageWidth, 1, parentAlpha);
		}
		if (flippingPage != null) {
			// progress 0..1 from the starting side to the other
			float t = Math.min(flipTime / FLIP_DURATION, 1);
			float side = isFlipToLeft ? 1 - 2 * t : 2 * t - 1;
			if (side >= 0) {
				// on the right half, front face, narrowing or widening at the spine
				drawPage(batch, flippingPage, scale, pageWidth, Math.max(side, 0.01f), parentAlpha);
			} else {
				// on the left half, back face, mirrored about the spine
				drawPageLeftOfSpine(batch, flippingPage, scale, pageWidth, Math.max(-side, 0.01f), parentAlpha);
			}
		}
		batch.setTransformMatrix(oldMatrix);
	}

	private void drawPage(Batch batch, Page page, float scale, float offsetX, float scaleX, float parentAlpha) {
		pageMatrix.set(oldMatrix);
		pageMatrix.translate(x, y, 0);
		pageMatrix.scale(scale, scale, 1);
		pageMatrix.translate(offsetX, 0, 0);
		pageMatrix.scale(scaleX, 1, 1);
		batch.setTransformMatrix(pageMatrix);
		page.draw(batch, parentAlpha);
	}

	private void drawPageLeftOfSpine(Batch batch, Page page, float scale, float spineX, float scaleX, float parentAlpha) {
		pageMatrix.set(oldMatrix);
		pageMatrix.translate(x, y, 0);
		pageMatrix.scale(scale, scale, 1);
		pageMatrix.translate(spineX, 0, 0);
		pageMatrix.scale(scaleX, 1, 1);
		pageMatrix.translate(-spineX, 0, 0);
		batch.setTransformMatrix(pageMatrix);
		page.draw(batch, parentAlpha);
	}
}
