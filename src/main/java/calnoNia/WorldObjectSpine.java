/*
 * Implements WorldObjectGraphicPart for a Spine skeleton with its own clock. Each frame, update
 * moves time forward and remembers the previous value, and draw applies the current animation over
 * that span, updates world transforms and renders. setAnimation resets the clock and pose, while
 * setAnimationNoResetTime only switches the index. setPosition and setFlip offset the skeleton
 * from a point by baseSize rows, using the column count instead while flipped. Hit and overlap
 * tests refresh a static SkeletonBounds that all instances share.
 */
package calnoNia;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

public class WorldObjectSpine implements WorldObjectGraphicPart 
{
	//spine的bounding box
	public static SkeletonBounds skeletonBounds 	    = new SkeletonBounds();
	/**
	 * time and lastTime bound the span that draw applies.
	 */
	protected float time 							    = 0;
	protected float lastTime 							= 0;
	
	protected int animationIndex 						= 0;									//此物件所使用的動畫，预设是0
	protected boolean isAnimationLoop 					= true; 								//此動畫是否要loop	
	//設定生成的spine 是否是face right
	protected boolean isSpineFaceRight                  = true;
	protected boolean isPreMultiplyAlpha 				= false; 								//spine是否要預先乘上alpha值

	
	protected Skeleton skeleton;
	private Animation[] animations;
	protected SkeletonRenderer skeletonRenderer;

	//一個grahicPart的大小
	protected int[] baseSize;
	
	/**
	 * 初始化世界物件以spine為圖片的狀況
	 * @param skeleton
	 * @param animations
	 * @param skeletonRenderer
	 * @param baseRowNum
	 * @param baseColumnNum
	 * @param isSpineFaceRight
	 */
	public WorldObjectSpine(Skeleton skeleton, Animation[] animations, SkeletonRenderer skeletonRenderer,int baseRowNum,int baseColumnNum,boolean isSpineFaceRight)
	{
		this.skeleton = skeleton ;
		this.animations = animations;
		this.skeletonRenderer = skeletonRenderer;
		this.isSpineFaceRight = isSpineFaceRight;
		
		// Holds only two entries, [rows, columns], unlike the four read by WorldObject.setFlip.
		baseSize = new int[2];
		baseSize[0] = baseRowNum;
		baseSize[1] = baseColumnNum;
	}
	
	public WorldObjectSpine(Skeleton skeleton, Animation[] animations, SkeletonRenderer skeletonRenderer,int baseRowNum,int baseColumnNum)
	{
		this(skeleton, animations,  skeletonRenderer, baseRowNum,baseColumnNum, true);
	}

	/**
	 * 設定這個spine模型的scale
	 * @param scaleX
	 * @param scaleY
	 */
	public void setScale(float scaleX,float scaleY)
	{
		// Scales the root bone; the change shows after the next world transform update.
		skeleton.getRootBone().setScale(scaleX, scaleY);
	}
	
	
	/**
	 * info 設定spine在繪圖時是否要預先乘上a值
	 * @param isPreMultiply
	 */
	public void setIsPreMultuplyAlpha(boolean isPreMultiply)
	{
		isPreMultiplyAlpha = isPreMultiply;
	}
	
	/**
	 * info 取得此spine骨架
	 * @return
	 */
	public Skeleton getSkeleton()
	{
		return skeleton;
	}
	
	public void setAnimationTime(float time)
	{
		// lastTime goes to 0 rather than to the new time, so the next draw applies the span from 0
		// to time.
		this.time = time;
		this.lastTime = 0;
	}
	
	public boolean isAnmationPass(float defineTime)
	{
		// Compares the raw clock, which is never wrapped for looping animations.
		return time >= defineTime;
	}
	
	@Override
	public void setPosition(int pointX,int pointY)
	{
		// Example: baseSize {2,3} and point (100,500) place the skeleton at (292,404); when
		// flipped, cRow is 3, giving (388,356).
		int cRow = baseSize[0];
		//flip 時我這個世界地圖的scale會跟著offset變，所以這邊也需要一起跟着改, base row 與　base column 需要交換長度
		if (skeleton.getFlipX())
		{ 
			cRow = baseSize[1];
		}

		skeleton.setX(pointX + cRow * 192 * 0.5f);
		skeleton.setY(pointY - cRow * 96 * 0.5f);
	}
	
	@Override
	public void setAnimation(int index)
	{
		// Indexes at or above animations.length are ignored. Valid ones restart the clock and
		// reset the skeleton to its setup pose, so no bone keeps the previous animation's
		// transform.
		if (index < animations.length)
		{
			time = 0;
			lastTime = 0;
			animationIndex = index;
			skeleton.setToSetupPose();
			skeleton.updateWorldTransform();
		}
	}
	
	@Override
	public void setAnimationNoResetTime(int index)
	{
		// Keeps the clock and the pose, so the new animation continues from the current time.
		if (index < animations.length)
		{
			animationIndex = index;
		}
	}
	
	@Override
	public int getAnimationIndex()
	{
		return animationIndex;
	}
	
	@Override
	public void setColor(float r ,float g,float b,float a)
	{
		skeleton.getColor().set(r, g, b, a);
	}
	
	@Override
	public void setAlpha(float a)
	{
		// Resets red, green and blue to 1, discarding any tint set by setColor.
		skeleton.getColor().set(1, 1, 1, a);
	}
	
	@Override
	public void setFlip(boolean isFlip)
	{
		if (skeleton.getFlipX() != isFlip)
		{
			//要先設定flip之後才能把位置更新完整
			skeleton.setFlipX(isFlip);
			//flip 時我這個世界地圖的scale會跟著offset變，所以這邊也需要一起跟着改, base row 與　base column 需要交換長度
			int cRow = baseSize[0];
			// cRow is chosen from the new flip state, the same choice setPosition makes, so the
			// offset subtracted below is the one setPosition adds back.
			if (skeleton.getFlipX())
			{ 
				cRow = baseSize[1];
			}
			setPosition(
					(int)(skeleton.getX() - (cRow * 192)*0.5f),
					(int)(skeleton.getY() + (cRow * 96)*0.5f));
		}

	}
	@Override
	public void setAnimationLoop(boolean isLoop)
	{
		this.isAnimationLoop = isLoop;
	}
	
	@Override
	public boolean isAnimationFinished()
	{
		// Example: a duration of 1.5 and a time of 1.6 give true; because time is never wrapped, a
		// looping animation reports finished after its first pass.
		return time >= animations[animationIndex].getDuration() ;
	}
	
	@Override
	public float getAnimationDuration(int index)
	{
		return animations[index].getDuration();
	}

	/**
	 * 目前在播放的animation的Duration時間
	 * @return
	 */
	public float getCurrentAnimationDuration()
	{
		return animations[animationIndex].getDuration();
	}
	
	@Override
	public void updateTransform()
	{
		skeleton.updateWorldTransform();
	}
	
	@Override
	public boolean isInsideGraphicPart(int screenX, int screenY)
	{
		boolean result = true;
		// The shared bounds are refreshed for this skeleton first. The AABB test rejects early,
		// and true requires the point to lie in some bounding-box attachment polygon.
		skeletonBounds.update(skeleton, true);
		if (skeletonBounds.aabbContainsPoint(screenX, screenY))
		{
			BoundingBoxAttachment hit = skeletonBounds
					.containsPoint(screenX, screenY);
			if (hit != null)
			{
				return result;
			} else
			{
				result = false;
			}
		} else
		{
			result = false;
		}
		return result;
	}
	
	@Override
	public boolean isOverlapRegion(int bottomLeftPointX, int bottomLeftPointY, int width, int height)
	{
		//pointOne.first 這裡需要注意spine 他抓的邊界 在flipX為true的時候
		//pointOne 會跟着往左邊拉到flip的
		skeletonBounds.update(skeleton, true);
		// Bounds are refreshed just above and truncated to int. Example: an AABB (0,0)-(100,100)
		// against the region (50,50,10,10) has no corner inside, but it spans the region top to
		// bottom while meeting it across, so the result is true.
		int pointOneX = (int) skeletonBounds.getMinX();
		int pointOneY = (int) skeletonBounds.getMinY();
		int pointTowX = (int) skeletonBounds.getMaxX();
		int pointTowY = (int) skeletonBounds.getMaxY();
		// This matches when any corner of the spine's AABB falls inside the region, edges
		// included. It also matches when the AABB spans the region fully top to bottom or left to
		// right while meeting it in the other direction.
		return  //左下方
				(pointOneX >= bottomLeftPointX && pointOneX <= bottomLeftPointX + width 
				&& pointOneY >= bottomLeftPointY && pointOneY <= bottomLeftPointY + height)
				//右下方
				|| (pointTowX >= bottomLeftPointX && pointTowX <= bottomLeftPointX + width 
				&& pointOneY >= bottomLeftPointY && pointOneY <= bottomLeftPointY + height)
				//右上方
				|| (pointTowX >= bottomLeftPointX && pointTowX <= bottomLeftPointX + width 
				&& pointTowY >= bottomLeftPointY && pointTowY <= bottomLeftPointY + height)
				//左上方
				|| (pointOneX >= bottomLeftPointX && pointOneX <= bottomLeftPointX + width 
				&& pointTowY >= bottomLeftPointY && pointTowY <= bottomLeftPointY + height) 
                //如果上線跟下線有包到世界格子就算
				|| (pointOneY < bottomLeftPointY && pointTowY > bottomLeftPointY + height
				&& pointOneX <= bottomLeftPointX + width && pointTowX >= bottomLeftPointX)
				|| (pointOneX < bottomLeftPointX && pointTowX > bottomLeftPointX + width
				&& pointOneY <= bottomLeftPointY + height && pointTowY >= bottomLeftPointY);

	}
	
	@Override
	public void setBoundingBox(int[] boundingBox)
	{
		//spine 這個沒有用，先無視
	}
	
	@Override
	public boolean isGraphicFaceRight()
	{
		return isSpineFaceRight;
	}
	@Override
	public void update(float delta)
	{
		// Example: time 0.5 and delta 0.016 give lastTime 0.5 and time 0.516.
		lastTime = time;
		time += delta;
	}
	
	@Override
	public void drawFocusEffect(Batch batch)
	{
	}
	
	@Override
	public void draw(Batch batch, float delta)
	{
		// Events are discarded (null list). The world transform is updated after apply so the
		// renderer sees the new pose, and skeleton.update advances the skeleton's own clock
		// separately from time. The batch must be a PolygonSpriteBatch.
		animations[animationIndex].apply(skeleton, lastTime, time, isAnimationLoop, null);
		skeleton.updateWorldTransform();
		skeleton.update(delta);
		skeletonRenderer.draw((PolygonSpriteBatch)batch, skeleton);
	}
}
