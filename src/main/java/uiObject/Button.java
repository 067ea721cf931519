/*
 * A sprite-backed button that shrinks while pressed and grows back after release, driven by a
 * touch state plus a per-frame update. The touch handlers set TOUCHIN_STATE, which also plays the
 * tap sound, or they set TOUCHOUT_STATE when a drag leaves the sprite bounds. While the state is
 * not NORMAL_STATE, update calls reScale, which hands control back to NORMAL_STATE once full width
 * is regained. A second sprite can be swapped in, and a focus pulse scales and tints the sprite.
 * setupGraphic must run before most other methods, because they read graphic directly. ShakeButton
 * replaces the focus pulse with a keyframed scale bounce.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import service.SoundManager;

import tool.TouchAble;

public class Button extends UiObject {
	public static final int NORMAL_STATE = 0, TOUCHIN_STATE = 1, TOUCHOUT_STATE = 2;
	
	protected Sprite graphic;
	/**
	 * width and height are the unscaled sprite size captured by setGraphicData, and state always
	 * holds one of the three constants above.
	 */
	protected int width = 0, height = 0, state = 0;
	/**
	 * shrinkSpeed is width lost or regained per second of delta, and the minimums are 70% of full
	 * size; with width 100 and speed 400 at delta 0.016, each frame moves 6.4 pixels, so about
	 * five frames reach minWidth 70.
	 */
	protected int shrinkSpeed = 400, minWidth, minHeight;
	/**
	 * currentWidth is the animated width, and the sprite is scaled uniformly by
	 * currentWidth/width, so only width drives the animation.
	 */
	protected float currentWidth, currentHeight;
	private Sprite bufferGraphic = null;
	/**
	 * Records which sprite is showing, so that switchGraphic swaps only when the requested side
	 * differs.
	 */
	private boolean is_used_second_graphic = false;
	protected boolean is_focus;
	/**
	 * Focus pulse phase: 0 while shrinking toward 0.85, and 1 while growing back to 1.0.
	 */
	private int focusState = 0;
	private SoundManager.FarmSound tapOnSound;

	public Button(LordaTec game, int x, int y) {
		super(game, x, y);
		
		is_focus = false;
		setIsVisible(true);
		
		tapOnSound = SoundManager.FarmSound.GENERAL_HIGH;
	}
	
	public void setTapOnSound(SoundManager.FarmSound sound) {
		tapOnSound = sound;
	}

	public void setupGraphic(Sprite s) {
		graphic = s;
		setGraphicData(graphic);
	}
	
	public void setupAdditionalGraphic(Sprite s) {
		bufferGraphic = s;	
	}
	
	/**
	 * On a real change, the two sprites trade places, and the incoming sprite takes the outgoing
	 * one's position at scale 1; the flag is updated even when one of the sprites is absent.
	 */
	public void switchGraphic(boolean is_use_second_graphic) {
		if(is_used_second_graphic != is_use_second_graphic) {
			if(graphic != null && bufferGraphic != null) {
				Sprite temp = graphic;
				graphic = bufferGraphic;
				bufferGraphic = temp;
				
				graphic.setPosition(bufferGraphic.getX(), bufferGraphic.getY());
				graphic.setScale(1.0f);
				currentWidth = graphic.getWidth();
			}
			
			is_used_second_graphic = is_use_second_graphic;
		}
	}
	
	/**
	 * Example: a 120x60 sprite gives minWidth 84 and minHeight 42, and the animation restarts from
	 * full size.
	 */
	private void setGraphicData(Sprite graphic) {
		width = (int) graphic.getWidth();
		height = (int) graphic.getHeight();
		currentWidth = width;
		currentHeight = height;
		minWidth = (int) (width * 0.7f);
		minHeight = (int) (height * 0.7f);		
	}
	
	public void setOrigin(int x, int y) {
		if(graphic != null) {
			graphic.setOrigin(x, y);
		}
		
		if(bufferGraphic != null) {
			bufferGraphic.setOrigin(x, y);	
		}
	}
	
	public int getOriginX() {
		return graphic != null ? (int) graphic.getOriginX() : 0;
	}
	
	public int getOriginY() {
		return graphic != null ? (int) graphic.getOriginY() : 0;
	}
	
	public Sprite getGraphic() {
		return graphic;
	}
	
	public void setState(int state) {
		// A locked button accepts only TOUCHOUT_STATE, so a release still lets an earlier press
		// animation grow back to full size.
		if(isLock == false || state == TOUCHOUT_STATE) this.state = state;
	}
	
	public int getState() {
		return state;
	}
	
	public int getWidth() {
		return width;
	}
	
	@Override
	public int getHeight() {
		return height;
	}
	
	/**
	 * Both sprites are resized so a later switchGraphic keeps the same size, and the size data is
	 * then recomputed from the new size.
	 */
	public void setSize(int width, int height) {
		graphic.setSize(width, height);
		if(bufferGraphic != null) bufferGraphic.setSize(width, height);
		setGraphicData(graphic);
	}
	
	public void setShrinkSpeed(int speed) {
		shrinkSpeed = speed;
		// Caps the speed at 1000 with no lower bound, so zero or a negative speed stalls or
		// reverses the animation.
		if(shrinkSpeed >= 1000) shrinkSpeed = 1000;
	}
	
	public int getShrinkSpeed() {
		return shrinkSpeed;
	}
	
	/**
	 * The scale is applied before currentWidth moves, so the drawn scale lags one step behind;
	 * pressing holds once currentWidth reaches minWidth, and releasing snaps to scale 1 and
	 * NORMAL_STATE once width is reached.
	 */
	protected void reScale(float delta) {
		// scale down while touched, back up after release
		float value = delta*shrinkSpeed;
		
		if(state == TOUCHIN_STATE) {
			if(currentWidth > minWidth) {
				graphic.setScale(currentWidth/width);
				currentWidth -= value;
			} 
		} else if(state == TOUCHOUT_STATE){
			if(currentWidth < width) {
				graphic.setScale(currentWidth/width);
				currentWidth += value;
			} else {
				graphic.setScale(1);
				currentWidth = graphic.getWidth();
				state = NORMAL_STATE;
			}
		}
	}
	
	public void defaultHandleTouchDown(int x, int y) {
		setState(TOUCHIN_STATE);
		game.getSoundManager().play(tapOnSound);
	}
	
	/**
	 * Drag coordinates are converted to local space before the bounds test; the Local variants
	 * below expect callers to pass local coordinates already.
	 */
	public void defaultHandleDrag(int x, int y) {	
		if(testTouchInside((int) getXToLocal(x), (int) getYToLocal(y))) {
			setState(TOUCHIN_STATE);
		} else {
			setState(TOUCHOUT_STATE);
		}
	}
	
	public void defaultHandleTouchDownLocal(int x, int y) {
		setState(TOUCHIN_STATE);
		game.getSoundManager().play(tapOnSound);
	}
	
	public void defaultHandleDragLocal(int x, int y) {
		if(testTouchInside(x, y)) {
			setState(TOUCHIN_STATE);
		} else {
			setState(TOUCHOUT_STATE);
		}
	}
	
	/**
	 * Uses the unscaled width and height, so the hit area does not shrink while the sprite is
	 * drawn smaller.
	 */
	public boolean testTouchInside(int x, int y) {
		return (x >= graphic.getX() && x <= graphic.getX()+width && 
				y >= graphic.getY() && y <= graphic.getY()+height);
	}

	/**
	 * Same bounds as testTouchInside, but hidden or locked buttons return null, so they never
	 * capture a touch.
	 */
	public TouchAble detectTouch(int x, int y, int pointer, int button) {
		return (isVisible && isLock == false && 
				x >= graphic.getX() && x <= graphic.getX()+width && 
				y >= graphic.getY() && y <= graphic.getY()+height) ? this : null;		
	}

	public void changePosition(float parentX, float parentY) {
		graphic.setPosition(poX+parentX, poY+parentY);
	}
	
	/**
	 * Scale and tint are reset whether focus turns on or off, so each pulse starts from full size
	 * and white.
	 */
	public void setIsFocus(boolean isFocus) {
		is_focus = isFocus;
		graphic.setScale(1.0f);
		graphic.setColor(1, 1, 1, 1);
	}
	
	/**
	 * Scale changes by 0.5 per second, and the RGB tint equals the scale, so the sprite darkens as
	 * it shrinks; from 1.0 it reaches 0.85 after 0.3 seconds, so a full pulse lasts about 0.6
	 * seconds.
	 */
	protected void setFocusEffect(float delta) {
		if(focusState == 0) {
			if(graphic.getScaleX() > 0.85f) {
				graphic.setScale(graphic.getScaleX()-0.5f*delta);
				graphic.setColor(graphic.getScaleX(), graphic.getScaleX(), graphic.getScaleX(), 1);
			} else focusState = 1;
		} else if(focusState == 1) {
			if(graphic.getScaleX() < 1.00f) {
				graphic.setScale(graphic.getScaleX()+0.5f*delta);
				if(graphic.getScaleX() > 1.0f) graphic.setColor(1, 1, 1, 1);
				else graphic.setColor(graphic.getScaleX(), graphic.getScaleX(), graphic.getScaleX(), 1);
			} else {
				focusState = 0;
				graphic.setScale(1);
				graphic.setColor(graphic.getScaleX(), graphic.getScaleX(), graphic.getScaleX(), 1);
			}
		}
	}
	
	public void update(float delta) {
		if(state != NORMAL_STATE) {
			reScale(delta);
		}
		
		// Runs after reScale, so while focused its setScale overrides the press scale.
		if(is_focus) setFocusEffect(delta);
	}
	
	/**
	 * A locked button is drawn through the gray shader, and the shader is then reset to the batch
	 * default for later draws.
	 */
	public void draw(Batch batch, float parentAlpha) {
		if(isVisible) {
			if(isLock == false) {
				graphic.draw(batch);	
			} else {
				batch.setShader(game.getGrayColorShader());
				graphic.draw(batch);	
				batch.setShader(null);
			}
		}
	}
	
	
	public static class ShakeButton extends Button {
		/**
		 * Keyframes in seconds and their scales, interpolated linearly: up to 1.2, down to 0.9,
		 * and back to 1.0 over half a second.
		 */
		private static float[] keyTime = {0, 0.1f, 0.25f, 0.5f}, keyScale = {1.0f, 1.2f, 0.9f, 1.0f};
		
		private float t;
		private boolean is_shake = false;
		private float shake_scale = 1.0f;
		
		public ShakeButton(LordaTec game, int x, int y) {
			super(game, x, y);
			
		}
		
		/**
		 * Restarts the bounce from time zero, and calling it again mid-shake restarts it.
		 */
		public void shakeOnceTime() {
			is_shake = true;
			t = 0;
			shake_scale = keyScale[keyScale.length-1];
		}
		
		/**
		 * Returns the segment whose end time is later than time; for example, t 0.2 gives 1
		 * because keyTime[2] 0.25 exceeds it.
		 */
		private int getKey(float time) {
			for(int i = 0; i < 3; i++) {
				if(keyTime[i+1] > time) return i;
			}
			
			return 0;
		}
		
		/**
		 * Worked example: t 0.2 falls in segment 1, where diffTime is 0.15 and diffV is -0.3, so
		 * the scale is 1.2 + (0.1/0.15)(-0.3) = 1.0.
		 */
		private void updateShake(float delta) {
			t += delta;
			if(t >= keyTime[keyTime.length-1]) {
				t = 0;
				shake_scale = keyScale[keyScale.length-1];
				is_shake = false;
			} 
			else {
				int key = getKey(t);
				float diffTime = keyTime[key+1]-keyTime[key];
				float diffV = keyScale[key+1]-keyScale[key];
				
				shake_scale = keyScale[key] + (t-keyTime[key])/diffTime*diffV;
			}
			
			graphic.setScale(shake_scale);
		}
		
		@Override
		public void update(float delta) {	
			// The press animation takes precedence, and shake time does not advance while the
			// button is pressed.
			if(state != NORMAL_STATE) {
				reScale(delta);
			} else if(is_shake) {
				updateShake(delta);
			}
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			if(isVisible) {
				graphic.draw(batch);
			}
		}
		
	}

}
