/*
 * Holds the animation state for a construction site. The working and ready animations loop. Push
 * plays once and then returns to working or to ready, depending on isReady. Open plays once and
 * fires the launch callback at its halfway point and again at its end, each once per open. The
 * owner registers the callback and calls update every frame.
 */
package calnoNia.building;

import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

import lordaTec.LordaTec;

import calnoNia.WorldObjectSpine;

/**
 * 工地的spine圖形<br>
 * 動畫 0:施工中(loop) 1:點擊施工中 2:完工等待啟用(loop) 3:拆開啟用<br>
 * 拆開動畫播到一半時回呼 LaunchedCallback.callback(0) (建築物露出來)，播完時回呼 callback(1)。
 */
public class ConstructionSpine extends WorldObjectSpine
{
	protected static final int ANI_WORKING 		= 0;
	protected static final int ANI_PUSH 			= 1;
	protected static final int ANI_READY 			= 2;
	protected static final int ANI_OPEN 			= 3;

	/**
	 * 啟用動畫的回呼 0:建築物露出 1:動畫結束
	 */
	public interface LaunchedCallback
	{
		public void callback(int type);
	}

	private LordaTec game;
	private LaunchedCallback launchedCallback;
	/**
	 * Once true, it stays true until resset; push is then ignored, and a running push ends in the
	 * ready loop.
	 */
	private boolean isReady 					= false;
	/**
	 * One-shot guards for the two callbacks, cleared whenever the open animation starts.
	 */
	private boolean isOpenedCalled 				= false;
	private boolean isFinishCalled 				= false;

	public ConstructionSpine(LordaTec game, Skeleton skeleton, Animation[] animations, SkeletonRenderer skeletonRenderer, int baseRowNum, int baseColumnNum)
	{
		super(skeleton, animations, skeletonRenderer, baseRowNum, baseColumnNum);
		this.game = game;
	}

	public void setLaunchedCallback(LaunchedCallback launchedCallback)
	{
		this.launchedCallback = launchedCallback;
	}

	@Override
	public void setAnimation(int index)
	{
		super.setAnimation(index);
		// 施工中與完工等待是重複播放，點擊與拆開只播一次
		isAnimationLoop = (index == ANI_WORKING || index == ANI_READY);
		// Restarting the open animation re-arms both callbacks.
		if(index == ANI_OPEN)
		{
			isOpenedCalled = false;
			isFinishCalled = false;
		}
		if(index == ANI_READY)
			isReady = true;
	}

	/**
	 * 回到施工中的狀態
	 */
	public void resset()
	{
		isReady = false;
		isOpenedCalled = false;
		isFinishCalled = false;
		setAnimation(ANI_WORKING);
	}

	/**
	 * 點擊施工中的工地
	 */
	public void push()
	{
		// Push cannot interrupt the ready loop or a running open.
		if(!isReady && animationIndex != ANI_OPEN)
			setAnimation(ANI_PUSH);
	}

	/**
	 * 完工，等待啟用
	 */
	public void setToReady()
	{
		// An open in progress is not replaced, but the ready flag is still set.
		if(animationIndex != ANI_OPEN)
			setAnimation(ANI_READY);
		isReady = true;
	}

	public boolean isInReadyAni()
	{
		return animationIndex == ANI_READY;
	}

	/**
	 * 啟用(拆開工地)
	 */
	public void setToLauch()
	{
		setAnimation(ANI_OPEN);
		game.getSoundManager().play(service.SoundManager.FarmSound.TAP_CONSTRACTIONSITE);
	}

	@Override
	public void update(float delta)
	{
		super.update(delta);
		if(animationIndex == ANI_PUSH && isAnimationFinished())
		{
			// Once the one-shot push ends, it returns to whichever loop matches the current state.
			setAnimation(isReady ? ANI_READY : ANI_WORKING);
		}
		else if(animationIndex == ANI_OPEN)
		{
			// For example, a 2 s open animation fires callback 0 once, after 1 s has passed.
			if(!isOpenedCalled && isAnmationPass(getCurrentAnimationDuration() * 0.5f))
			{
				isOpenedCalled = true;
				if(launchedCallback != null)
					launchedCallback.callback(0);
			}
			if(!isFinishCalled && isAnimationFinished())
			{
				isFinishCalled = true;
				if(launchedCallback != null)
					launchedCallback.callback(1);
			}
		}
	}
}
