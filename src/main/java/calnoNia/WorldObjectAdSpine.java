/*
 * Plays a Spine skeleton through an AnimationState addressed by animation name and track, in place
 * of the time fields WorldObjectSpine uses. The index-based setAnimation calls map an index into
 * animationNames on track 0. draw advances and applies the state, updates the world transform and
 * renders. update is empty, so animation time moves only while draw runs.
 */
package calnoNia;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * 廣告 spine的動畫，情況會比較多種
 * 動畫會有設定，下一個動畫是要怎麼放，所以有些外界會需要了解這些資料
 *
 */
public class WorldObjectAdSpine extends WorldObjectSpine 
{
	private AnimationState animationState;
	private String[] animationNames;
	
	public WorldObjectAdSpine(Skeleton skeleton, Animation[] animations, 
			SkeletonRenderer skeletonRenderer, int baseRowNum, int baseColumnNum, String [] animationNames,AnimationState animationState) 
	{
		// Defaults isSpineFaceRight to true.
		this(skeleton, animations, skeletonRenderer,baseRowNum,baseColumnNum, true,animationNames,animationState);
	}
	
	public WorldObjectAdSpine(Skeleton skeleton, Animation[] animations, 
			SkeletonRenderer skeletonRenderer, int baseRowNum, int baseColumnNum,boolean isSpineFaceRight,String [] animationNames,AnimationState animationState) 
	{
		super(skeleton,animations, skeletonRenderer,   baseRowNum,  baseColumnNum,isSpineFaceRight);
		this.animationNames = animationNames;
		this.animationState = animationState;
		
	}	
	/**
	 * 將動畫監聽器放入
	 * @param listener
	 */
	public void addListener(AnimationState.AnimationStateListener listener)
	{
		this.animationState.addListener(listener);
	}
	/**
	 * 設置廣告動畫狀態
	 * @param animatioName
	 * @param trackIndex
	 * @param loop
	 */
	public void setAnimation(String animatioName,int trackIndex,boolean loop)
	{
		this.animationState.setAnimation(trackIndex, animatioName, loop);
		// Stores the loop flag so later index-based setAnimation calls reuse it.
		isAnimationLoop = loop;
	}
	
	/**
	 * 清除廣告動畫狀態
	 */
	public void clearTracks()
	{
		this.animationState.clearTracks();
	}
	
	/**
	 * 清除某一個廣告動畫狀態
	 * @param trackIndex
	 */
	public void clearTrack(int trackIndex)
	{
		this.animationState.clearTrack(trackIndex);
	}
	
	@Override
	public void setAnimation(int index)
	{
		// No range check here: an index outside animationNames throws. The setup-pose reset is the
		// only difference from setAnimationNoResetTime.
		animationIndex = index;
		skeleton.setToSetupPose();
		animationState.setAnimation(0, animationNames[index], isAnimationLoop);
	}
	
	@Override
	public void setAnimationNoResetTime(int index)
	{
		animationIndex = index;
		animationState.setAnimation(0, animationNames[index], isAnimationLoop);
	}
	
	@Override
	public boolean isAnimationFinished()
	{
		// Only track 0 is checked. After clearTracks or clearTrack(0) there is no entry, which
		// counts as finished.
		return animationState.getCurrent(0) == null || animationState.getCurrent(0).isComplete();
	}
	@Override
	public void update(float delta)
	{
		
	}
	
	@Override
	public void drawFocusEffect(Batch batch)
	{
		
	}
	
	@Override
	public void draw(Batch batch, float delta) 
	{
		// The state advances by delta, is applied to the skeleton, and the world transform is
		// recomputed before rendering; the batch must be a PolygonSpriteBatch.
		this.animationState.update(delta);
		this.animationState.apply(skeleton);
		skeleton.updateWorldTransform();
		skeletonRenderer.draw((PolygonSpriteBatch)batch, skeleton);
	}
	
}
