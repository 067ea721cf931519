/*
 * A UI container that can act as a button. Touch handlers move it between press states, and
 * update() turns those states into a shrink-and-restore scale animation, or into a pulsing focus
 * effect while focused. draw() applies that scale and the rotation to the batch's transform matrix
 * around an origin point, then draws the background and the children. The transform path runs only
 * after setCanTransform(true) has allocated the matrices and while isTransforming is set;
 * otherwise everything draws untransformed. Locked holders draw through the game's gray shader and
 * are never returned by detectTouch, and touch-down records a start point so later drags can be
 * flagged as too far for a tap.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;

import lordaTec.LordaTec;

import service.SoundManager;

import tool.TouchAble;

public class TransUiObjectHolder extends UiObjectHolder {

	/**
	 * Press states: NORMAL is idle, TOUCHIN shrinks toward 0.7 in reScale, and TOUCHOUT grows back
	 * to 1.0 and then returns to NORMAL.
	 */
	public static final int NORMAL_STATE = 0;
	public static final int TOUCHIN_STATE = 1;
	public static final int TOUCHOUT_STATE = 2;

	/**
	 * These matrices stay null until setCanTransform(true), so computeTransform may only run on
	 * the canTransform path in draw.
	 */
	protected Matrix4 newTransformMatrix; // calculate new transform when move or scale
	protected Matrix4 oldTransformMatrix;
	protected Matrix4 tempTransformMatrix;

	protected int state = 0; // 0 - 1 - 2 - 0, the state will be 0 after done
								// adding scale back, the state will be 1 when is
								// touched
	protected boolean isButton = false; // this is an button, application will
										// use testTouchInside

	protected float scaleSpeed = 1.5f; // speed of add fit scale
	protected float scaleX = 1.0f;
	protected float scaleY = 1.0f;
	protected float rotation = 0.0f;

	/**
	 * Offset from spaceX/spaceY, so rotation and scale pivot on (spaceX + originX, spaceY +
	 * originY).
	 */
	private int originX = 0; // point that will be use as origin of rotate and
								// scale , using in computeTransform
	private int originY = 0;

	// use to manage transform matrix flush
	protected boolean canTransform = false; // this object can perform transform
											// matrix
	protected boolean isTransforming = false; // need to update transform matrix

	private int touchDownX; // to compare with drag point
	private int touchDownY;

	private boolean isDragTooMuch = false;

	/**
	 * Local pixels on either axis; moving more than 20 from the touch-down point sets
	 * isDragTooMuch.
	 */
	private int tolarateValue = 20; // tolarate value to know the finger touch is
									// drag too much

	// to add effect to object when it is focused
	protected int focusState = 0;
	protected boolean isFocus = false; // object is focused

	public TransUiObjectHolder(LordaTec game, int poX, int poY, int objectSIze, int width, int height) {
		super(game, poX, poY, objectSIze, width, height);
		// The origin defaults to the centre, e.g. width 100 and height 50 give (50, 25).
		originX = (int) (width * 0.5f);
		originY = (int) (height * 0.5f);
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		if (backgroundGraphic != null) {
			backgroundGraphic.setSize(width, height);
		}
		// Recomputing the centre here overwrites any origin set earlier through setOrigin.
		originX = (int) (width * 0.5f);
		originY = (int) (height * 0.5f);
	}

	/**
	 * Passing true allocates fresh matrices each time; passing false leaves any existing matrices
	 * in place but disables the transform path in draw.
	 */
	public void setCanTransform(boolean canTransform) {
		this.canTransform = canTransform;
		if (this.canTransform) {

			newTransformMatrix = new Matrix4();
			oldTransformMatrix = new Matrix4();
			tempTransformMatrix = new Matrix4();
		}
	}

	public void setIsTransforming(boolean isTransforming) {
		this.isTransforming = isTransforming;
	}

	public void setIsButton(boolean isButton) {
		this.isButton = isButton;
	}

	public void setOrigin(int x, int y) {
		originX = x;
		originY = y;
	}

	public int getOriginX() {
		return originX;
	}

	public int getOriginY() {
		return originY;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	/**
	 * Bounds are inclusive on all four edges, and a non-button always returns false, so dragging
	 * on it always yields TOUCHOUT_STATE.
	 */
	public boolean testTouchInside(int x, int y) {
		if (isButton) {
			if (x >= spaceX && x <= spaceX + width && y >= spaceY && y <= spaceY + height) {
				return true;
			}
		}
		return false;
	}

	protected void computeTransform() { // Make an translate rotate scale matrix
		// Translate to the pivot, rotate, scale, then translate back, so both effects happen about
		// the origin point instead of the batch origin.
		newTransformMatrix.setToTranslation(spaceX + originX, spaceY + originY, 0); // reset
																				// matrix
		if (rotation != 0) {
			newTransformMatrix.rotate(0, 0, 1, rotation);
		}
		if (scaleX != 1f || scaleY != 1f) {
			newTransformMatrix.scale(scaleX, scaleY, 0);
		}
		newTransformMatrix.translate(-spaceX - originX, -spaceY - originY, 0);
	}

	/**
	 * Sets isTransforming on every call so that draw uses the matrix. The bound is checked before
	 * stepping, so with scaleSpeed 1.5 and delta 0.1 the scale goes 1.0, 0.85, ~0.7, and one step
	 * can pass 0.7 before the next call snaps it back to 0.7.
	 */
	protected void reScale(float delta) {
		isTransforming = true;
		if (state == TOUCHIN_STATE) { // adding small scale
			if (scaleX > 0.7f) {
				scaleX -= scaleSpeed * delta;
				scaleY -= scaleSpeed * delta;
			} else {
				scaleX = 0.7f;
				scaleY = 0.7f;
			}
		} else if (state == TOUCHOUT_STATE) {// adding large scale
			if (scaleX < 1.0f) {
				scaleX += scaleSpeed * delta;
				scaleY += scaleSpeed * delta;
			} else {
				scaleX = 1.0f;
				scaleY = 1.0f;
				// Once fully restored, the holder returns to idle and clears isTransforming so
				// draw stops using the matrix.
				state = NORMAL_STATE;
				isTransforming = false;
			}
		}
	}

	/**
	 * Restarts the pulse at phase 0 with full scale and a white tint; turning focus on also keeps
	 * the transform path active.
	 */
	public void setIsFocus(boolean isFocus) {
		this.isFocus = isFocus;
		focusState = 0;
		scaleX = 1.0f;
		scaleY = 1.0f;
		if (backgroundGraphic != null) {
			backgroundGraphic.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		if (this.isFocus) {
			isTransforming = true;
		} else {
			isTransforming = false;
		}
	}

	public boolean isFocus() {
		return isFocus;
	}

	/**
	 * A two-phase pulse. Phase 0 shrinks by 0.5 per second down to 0.85 while darkening the
	 * background tint to a grey equal to scaleX, and phase 1 grows back to 1.0, so each half takes
	 * about 0.3 seconds.
	 */
	protected void setFocusEffect(float delta) {
		if (focusState == 0) {
			if (scaleX > 0.85f) {
				scaleX -= delta * 0.5f;
				scaleY -= delta * 0.5f;
				if (backgroundGraphic != null) {
					backgroundGraphic.setColor(scaleX, scaleX, scaleX, 1.0f);
				}
			} else {
				focusState = 1;
			}
		} else if (focusState == 1) {
			if (scaleX < 1.0f) {
				scaleX += delta * 0.5f;
				scaleY += delta * 0.5f;
				// A step that overshoots 1.0 gets a plain white tint rather than a colour value
				// above 1.
				if (scaleX > 1.0f) {
					if (backgroundGraphic != null) {
						backgroundGraphic.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					}
				} else {
					if (backgroundGraphic != null) {
						backgroundGraphic.setColor(scaleX, scaleX, scaleX, 1.0f);
					}
				}
			} else {
				focusState = 0;
				scaleX = 1.0f;
				scaleY = 1.0f;
				if (backgroundGraphic != null) {
					backgroundGraphic.setColor(scaleX, scaleX, scaleX, 1.0f);
				}
			}
		}
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void rotate(float rotating) {
		rotation += rotating;
	}

	public float getRotation() {
		return rotation;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public boolean isDragTooMuch() {
		return isDragTooMuch;
	}

	/**
	 * Starts a press: converts the screen point to local coordinates, stores it as the drag
	 * reference, clears the drag flag, enters TOUCHIN and plays the press sound.
	 */
	public void defaultHandleTouchDown(int screenX, int screenY) {
		int localX = (int) getXToLocal(screenX);
		int localY = (int) getYToLocal(screenY);

		touchDownX = localX;
		touchDownY = localY;
		isDragTooMuch = false;
		setState(TOUCHIN_STATE);
		game.getSoundManager().play(SoundManager.FarmSound.GENERAL_HIGH);
	}

	/**
	 * Sliding off the button switches to TOUCHOUT so it grows back, and sliding on again shrinks
	 * it. The drag flag stays set until the next touch-down, e.g. down at (10,10) and drag to
	 * (35,12) gives dx 25 > 20.
	 */
	public void defaultHandleDrag(int screenX, int screenY) {
		int localX = (int) getXToLocal(screenX);
		int localY = (int) getYToLocal(screenY);

		if (testTouchInside(localX, localY)) {
			setState(TOUCHIN_STATE);
		} else {
			setState(TOUCHOUT_STATE);
		}
		if (Math.abs(touchDownX - localX) > tolarateValue || Math.abs(touchDownY - localY) > tolarateValue) {
			isDragTooMuch = true;
		}
	}

	/**
	 * Same as defaultHandleTouchDown for a point that is already in local coordinates.
	 */
	public void defaultHandleTouchDownLocal(int localX, int localY) {

		touchDownX = localX;
		touchDownY = localY;
		isDragTooMuch = false;
		setState(TOUCHIN_STATE);
		game.getSoundManager().play(SoundManager.FarmSound.GENERAL_HIGH);
	}

	public void defaultHandleDragLocal(int localX, int localY) {
		if (testTouchInside(localX, localY)) {
			setState(TOUCHIN_STATE);
		} else {
			setState(TOUCHOUT_STATE);
		}
		if (Math.abs(touchDownX - localX) > tolarateValue || Math.abs(touchDownY - localY) > tolarateValue) {
			isDragTooMuch = true;
		}
	}

	/**
	 * Returns this holder only when it is visible, a button and unlocked, and the point lies
	 * inside its inclusive bounds.
	 */
	@Override
	public TouchAble detectTouch(int screenX, int screenY, int tileRow, int tileColumn) {

		TouchAble  touchedObject = null;

		if (isVisible && isButton && !isLock) {
			if (isButton && screenX >= spaceX && screenX <= spaceX + width && screenY >= spaceY && screenY <= spaceY + height) {
				touchedObject = this;
			}
		}

		return touchedObject;
	}

	@Override
	public void update(float delta) {

		// Press scaling yields to focus: while focused, only the focus pulse changes the scale.
		if (isButton && state != NORMAL_STATE && !isFocus) {
			reScale(delta);
		}

		if (isFocus) {
			setFocusEffect(delta);
		}

		for (int i = 0; i < currentUiObjectSize; i++) {
			uiObjects[i].update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (isVisible) {

			if (canTransform && isTransforming) {

				// Saves the batch matrix for restoring, and the product of the current matrix and
				// this holder's transform keeps any parent transform already set on the batch.
				oldTransformMatrix.set(batch.getTransformMatrix());
				tempTransformMatrix.set(batch.getTransformMatrix());

				computeTransform(); // compute new Transform

				tempTransformMatrix.mul(newTransformMatrix); // update the batch
																// transform
																// matrix
				batch.setTransformMatrix(tempTransformMatrix);

				if (!isLock) {
					if (backgroundGraphic != null) {
						backgroundGraphic.draw(batch);
					}

					for (int i = 0; i < currentUiObjectSize; i++) {
						uiObjects[i].draw(batch, delta);
					}
				} else {

					batch.setShader(game.getGrayColorShader());
					if (backgroundGraphic != null) {
						backgroundGraphic.draw(batch);
					}

					for (int i = 0; i < currentUiObjectSize; i++) {
						uiObjects[i].draw(batch, delta);
					}
					// A null shader returns the batch to its default shader for whatever draws
					// next.
					batch.setShader(null);
				}
				// Restoring the saved matrix keeps siblings drawn later from inheriting this
				// holder's transform.
				batch.setTransformMatrix(oldTransformMatrix); // set batch
																// matrix back

			} else {
				if (isLock) {
					batch.setShader(game.getGrayColorShader());
					if (backgroundGraphic != null) {
						backgroundGraphic.draw(batch);
					}

					for (int i = 0; i < currentUiObjectSize; i++) {
						uiObjects[i].draw(batch, delta);
					}
					batch.setShader(null);

				} else {
					if (backgroundGraphic != null) {
						backgroundGraphic.draw(batch);
					}

					for (int i = 0; i < currentUiObjectSize; i++) {
						uiObjects[i].draw(batch, delta);
					}
				}
			}

		}

	}
}
