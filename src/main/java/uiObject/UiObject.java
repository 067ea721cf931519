/*
 * Base type for UI elements: it keeps a local position (poX, poY) and optional links to an
 * enclosing holder, a scroller Actor and a menu, and converts coordinates through them.
 * getParentX/Y and getParentX_local/Y_local climb the uiParent chain. The conversion methods apply
 * the scroller offset and the menu's position, origin and scale. setPosition stores the local
 * offset and then calls changePosition. changePosition, setupGraphic, getWidth/Height and setAlpha
 * are empty or zero defaults for subclasses to override.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

import lordaTec.LordaTec;
import lordaTec.GameObject;

import uiObject.menu.Menu;

public abstract class UiObject extends GameObject {
	/**
	 * Three optional parents: uiParent is the enclosing holder, scrollerParent an Actor whose
	 * offset is added inside a menu, and menuParent the menu whose position and scale place this
	 * object on screen.
	 */
	protected UiObject uiParent = null;
	protected Actor scrollerParent = null;
	protected Menu menuParent = null;

	protected boolean isLock = false;
	protected boolean isVisible = true;
	/**
	 * When true, UserInterface.changePosition skips this object, so it keeps its place instead of
	 * following the stage offset.
	 */
	protected boolean isLocationReferWorld = false;

	protected LordaTec game;
	protected float poX, poY;

	public UiObject(LordaTec game, int poX, int poY) {
		this.game = game;
		this.poX = poX;
		this.poY = poY;
	}

	public void setUiParent(UiObject parent) {
		this.uiParent = parent;
	}

	public UiObject getUiParent() {
		return this.uiParent;
	}

	public void setScrollerParent(Actor parent) {
		this.scrollerParent = parent;
	}

	public Actor getScrollerParent() {
		return this.scrollerParent;
	}
	
	public void setMenuParent(Menu menuParent) {
		this.menuParent = menuParent;
	}

	public Menu getMenuParent() {
		return this.menuParent;
	}

	public boolean isVisible() {
		return this.isVisible;
	}
	
	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void setIsLock(boolean isLock) {
		this.isLock = isLock;
	}

	public boolean isLock() {
		return this.isLock;
	}

	public void setIsLocationReferWorld(boolean isLocationReferWorld) {
		this.isLocationReferWorld = isLocationReferWorld;
	}

	public float getPoX() {
		return poX;
	}

	public float getPoY() {
		return poY;
	}

	/**
	 * The local offset is stored before changePosition runs, because overrides of changePosition
	 * add poX and poY to the parent-space origin.
	 */
	public void setPosition(float localX, float localY, float parentSpaceX, float parentSpaceY) {
		this.poX = localX;
		this.poY = localY;
		changePosition(parentSpaceX, parentSpaceY);
	}

	/**
	 * Does nothing here; subclasses override it to place their graphics at the parent-space origin
	 * plus their local offset.
	 */
	public void changePosition(float parentSpaceX, float parentSpaceY) {

	}

	public void setPoX(float x) {
		this.poX = x;
	}

	public void setPoY(float y) {
		this.poY = y;
	}

	public void setupGraphic(Sprite graphic) {

	}

	protected void setupGraphic() {

	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public float getParentX() {
		// A menu parent wins over a holder parent. With a menu, the result is the menu's x plus
		// any scroller x. Otherwise the call climbs uiParent links until one has a menu, and it
		// returns 0 when neither parent exists.
		float value = 0;
		if (this.menuParent != null) {
			value = menuParent.getX();
			if (scrollerParent != null) {
				value += scrollerParent.getX();
			}
		} else if (uiParent != null) {
			value = uiParent.getParentX();
		}
		return value;
	}

	public float getParentY() {
		float value = 0;
		if (this.menuParent != null) {
			value = menuParent.getY();
			if (scrollerParent != null) {
				value += scrollerParent.getY();
			}
		} else if (uiParent != null) {
			value = uiParent.getParentY();
		}
		return value;
	}

	public float getParentX_local() {
		// Sums poX of every ancestor holder; a parent at 10 whose own parent sits at 5 gives 15.
		return uiParent != null ? uiParent.getPoX() + uiParent.getParentX_local() : 0;
	}

	public float getParentY_local() {
		return uiParent != null ? uiParent.getPoY() + uiParent.getParentY_local() : 0;
	}

	public float getXToLocal(float worldSpaceX) {
		float value = worldSpaceX;
		if (this.menuParent != null) {
			// Without a menu parent the world coordinate is returned unchanged.
			value = menuParent.getParentToLocalX(worldSpaceX);
			if (scrollerParent != null) {
				value -= scrollerParent.getX();
			}
		}
		return value;
	}

	public float getYToLocal(float worldSpaceY) {
		float value = worldSpaceY;
		if (this.menuParent != null) {
			value = menuParent.getParentToLocalY(worldSpaceY);
			if (scrollerParent != null) {
				value -= scrollerParent.getY();
			}
		}
		return value;
	}

	public float getXToParentCoor(float localX) {
		float value = localX;
		if (this.menuParent != null) {
			if (scrollerParent != null) {
				value += scrollerParent.getX();
			}
			// Scales about the menu's origin: localX 10, scroller x 5, origin 50, scale 2 and menu
			// x 100 give (15 - 50) * 2 + 50 + 100 = 80.
			if (this.menuParent.getScaleX() != 1) {
				value -= menuParent.getOriginX();
				value *= menuParent.getScaleX();
				value += menuParent.getOriginX();
				value += menuParent.getX();
			} else {
				value += menuParent.getX();
			}
		}
		return value;
	}

	public float getYToParentCoor(float localY) {
		float value = localY;
		if (this.menuParent != null) {
			if (scrollerParent != null) {
				value += scrollerParent.getY();
			}
			if (this.menuParent.getScaleY() != 1) {
				value -= menuParent.getOriginY();
				value *= menuParent.getScaleY();
				value += menuParent.getOriginY();
				value += menuParent.getY();
			} else {
				value += menuParent.getY();
			}
		}
		return value;
	}

	public void setAlpha(float alpha) {

	}
}
