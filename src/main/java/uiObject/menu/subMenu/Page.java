package uiObject.menu.subMenu;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import tool.TouchAble;

/**
 * One leaf of a Book, with a front face (shown on the right-hand side) and a back face (shown on
 * the left once the leaf is turned). Subclasses draw the face that isFront names, in page-local
 * coordinates; the Book places and flips them.
 */
public abstract class Page {
	protected LordaTec game;
	protected float pageWidth, pageHeight;
	protected boolean isFront = true;

	public Page(LordaTec game, float pageWidth, float pageHeight) {
		this.game = game;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
	}

	public void setIsFront(boolean isFront) {
		this.isFront = isFront;
	}

	protected abstract TouchAble getFrontFaceTouchAble(int x, int y);

	protected abstract TouchAble getBackFaceTouchAble(int x, int y);

	public void update(float delta) {
	}

	public void draw(Batch batch, float parentAlpha) {
	}
}
