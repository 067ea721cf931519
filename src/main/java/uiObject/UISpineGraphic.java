/*
 * Draws a Spine skeleton through a SkeletonRenderer, playing one of a fixed array of animations by
 * accumulating time itself. Each draw advances the time, applies the current animation between the
 * previous and new time, updates world transforms and renders. Position, flip, scale (through the
 * root bone) and colour go to the skeleton, while the size and rotation setters do nothing and the
 * getters return zero. The nested subclass takes its time step from update(delta) instead of the
 * global frame time.
 */
package uiObject;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

import lordaTec.GameSetting;

public class UISpineGraphic implements UIGraphicPart {

	protected float delta;
	/**
	 * Playback position in seconds; lastTime holds the previous position, and the two are passed
	 * together to Animation.apply.
	 */
	protected float time = 0;
	protected float lastTime = 0;

	protected int animationIndex = 0;
	protected boolean isAnimationLoop = true;
	protected boolean isPreMultiplyAlpha = false;

	protected Skeleton skeleton;
	protected Animation[] animations;
	protected SkeletonRenderer skeletonRenderer;

	public UISpineGraphic(Skeleton skeleton, Animation[] animations, SkeletonRenderer skeletonRenderer) {
		this.skeleton = skeleton;
		this.animations = animations;

		this.skeletonRenderer = skeletonRenderer;

	}

	public void setIsPreMultuplyAlpha(boolean isPreMultiplyAlpha) {
		this.isPreMultiplyAlpha = isPreMultiplyAlpha;
	}

	// change animation by index and reset bones to setup pose
	public void setAnimation(int animationIndex) {
		// An index at or beyond the array length is ignored and the current animation continues; a
		// valid index restarts time at 0.
		if (animationIndex < animations.length) {
			time = 0;
			lastTime = 0;
			this.animationIndex = animationIndex;
			skeleton.setBonesToSetupPose();
		}
	}

	public void setAnimationNoResetPose(int animationIndex) {
		if (animationIndex < animations.length) {
			time = 0;
			lastTime = 0;
			this.animationIndex = animationIndex;
		}
	}

	/**
	 * With lastTime at 0, the next draw applies the span from 0 to time plus that frame's delta.
	 */
	public void setAnimationTime(float time) {
		this.time = time;
		this.lastTime = 0;
	}

	public void setIsAnimationLoop(boolean isAnimationLoop) {
		this.isAnimationLoop = isAnimationLoop;
	}

	public boolean isAnimationFinished() {
		// time keeps growing when the animation loops, so this turns true after the first cycle
		// and stays true.
		return time >= animations[animationIndex].getDuration();
	}

	public Skeleton getSkeleton() {
		return skeleton;
	}

	@Override
	public void setPosition(int x, int y) {
		skeleton.setX(x);
		skeleton.setY(y);
	}

	@Override
	public void setX(int x) {
		skeleton.setX(x);
	}

	@Override
	public void setY(int y) {
		skeleton.setY(y);
	}

	@Override
	public void setFlipX(boolean flipX) {
		skeleton.setFlipX(flipX);
	}

	@Override
	public void setSize(int width, int height) {

	}

	@Override
	public void setRotation(float rotation) {

	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		skeleton.getRootBone().setScale(scaleX, scaleY);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		skeleton.getColor().set(r, g, b, a);
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public float getRotation() {
		return 0;
	}

	@Override
	public void draw(Batch batch, float alphaModulation) {
		delta = GameSetting.cFrameTime;

		lastTime = time;
		time += delta;

		// The loop flag lets apply wrap time within the animation's duration.
		animations[animationIndex].apply(skeleton, lastTime, time, isAnimationLoop, null);
		skeleton.updateWorldTransform();
		skeleton.update(delta);

		// Premultiplied alpha is on only for this render, and the blend function is then reset to
		// standard alpha blending.
		if (isPreMultiplyAlpha) {
			skeletonRenderer.setPremultipliedAlpha(true);
		}
		skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
		
		if (isPreMultiplyAlpha) {
			skeletonRenderer.setPremultipliedAlpha(false);
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA); 
		}
	}

	 public static class  UISpineEXUpdateGraphic extends UISpineGraphic{

		 public UISpineEXUpdateGraphic(Skeleton skeleton, Animation[] animations,
					SkeletonRenderer skeletonRenderer) {
			super(skeleton, animations, skeletonRenderer);
		}
		
		 /**
		  * draw uses the delta stored here, so without update calls delta stays 0 and the
		  * animation does not advance.
		  */
		 public void update(float delta){
			 this.delta = delta;
		 }
		 
		 
		 @Override
		 public void draw(Batch batch, float alphaModulation) {
			lastTime = time;
	        time += delta;

	        animations[animationIndex].apply(skeleton, lastTime, time, isAnimationLoop,null);
	        skeleton.updateWorldTransform();
	        skeleton.update(delta);

			if (isPreMultiplyAlpha) {
				skeletonRenderer.setPremultipliedAlpha(true);
			}
			skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
			
			if (isPreMultiplyAlpha) {
				skeletonRenderer.setPremultipliedAlpha(false);
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA); 
			}
		}
	 }
}
