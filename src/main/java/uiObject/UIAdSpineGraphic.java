/*
 * Spine graphic driven by an AnimationState instead of manually stepped animation time. Animations
 * are chosen by name on a track, listeners can be attached for animation events, and each draw
 * advances the state by the global frame time before rendering. The index-based setters map an
 * index into animationNames on track 0, and completion is read from track 0's current entry.
 */
package uiObject;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

import lordaTec.GameSetting;

public class UIAdSpineGraphic extends UISpineGraphic {

	private String[] animationNames;
	private AnimationState animationState;

	public UIAdSpineGraphic(Skeleton skeleton, Animation[] animations, SkeletonRenderer skeletonRenderer,String[] animationNames,AnimationState animationState) {
		super(skeleton, animations, skeletonRenderer);
		this.animationNames = animationNames;
		this.animationState = animationState;
		
	}

	public void addListener(AnimationState.AnimationStateListener listener){
		animationState.addListener(listener);
	}
	
	/**
	 * The loop flag is stored so that later index-based calls on track 0 use the same looping.
	 */
	public void setAnimation(String animationName,int trackIndex,boolean isLoop) {
		animationState.setAnimation(trackIndex, animationName, isLoop);
		isAnimationLoop = isLoop;
	}
	
	// change animation by index, resetting the skeleton to setup pose
	@Override
	public void setAnimation(int animationIndex) {
		// The index goes straight into animationNames, and setToSetupPose resets both bones and
		// slots before the new animation starts.
		this.animationIndex = animationIndex;
		skeleton.setToSetupPose();
		animationState.setAnimation(0, animationNames[animationIndex], isAnimationLoop);
	}

	// change animation by index, keeping the current pose
	@Override
	public void setAnimationNoResetPose(int animationIndex) {
		this.animationIndex = animationIndex;
		animationState.setAnimation(0, animationNames[animationIndex], isAnimationLoop);
	}
	@Override
	public boolean isAnimationFinished(){
		return animationState.getCurrent(0).isComplete();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Time comes from GameSetting.cFrameTime, so the parentAlpha argument does not affect
		// playback.
		delta = GameSetting.cFrameTime;

		animationState.update(delta);
		animationState.apply(skeleton);
		skeleton.updateWorldTransform();
		
		if (isPreMultiplyAlpha) {
			skeletonRenderer.setPremultipliedAlpha(true);
		}
		skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
		
		// Premultiplied alpha is enabled only for this draw, and the batch is then returned to
		// standard non-premultiplied blending.
		if (isPreMultiplyAlpha) {
			skeletonRenderer.setPremultipliedAlpha(false);
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA); 
		}
	}
}
