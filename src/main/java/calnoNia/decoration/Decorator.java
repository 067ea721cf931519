/*
 * Base type for placeable decorations. The constructor adds the graphic number, model id, subclass
 * tag and tap sound on top of Building. reuse resets those fields, the interaction flags, the size
 * and the location, so a pooled instance can stand for a new placement. Spine click animations are
 * tracked by setAnimationState, which flags one-shot clips, and checkResetAnimation, which returns
 * to loop 0 once the clip's duration has passed.
 */
package calnoNia.decoration;

import lordaTec.LordaTec;

import calnoNia.building.Building;

import service.SoundManager;

/**
 * 裝飾物的父類別<br>
 * 裝飾物佔用 baseSize 的格子，可以搬移(長按拖曳)、翻轉。
 * 點擊時播一次點擊動畫，播完後(spine)回到預設動畫。
 */
public abstract class Decorator extends Building
{
	// 裝飾物常用的佔地大小 {列數, 行數}
	public static final int[] defaultBase 	= {1, 1};
	public static final int[] base1x2 		= {1, 2};
	public static final int[] base2x1 		= {2, 1};
	public static final int[] base2x2 		= {2, 2};
	public static final int[] base3x2 		= {3, 2};
	public static final int[] base3x3 		= {3, 3};
	public static final int[] base3x4 		= {3, 4};

	// spine 的點擊動畫播完後，是否需要回到預設動畫(動畫 0，loop)
	protected boolean isNeedToResetAnimation = false;

	public Decorator(LordaTec game, int rowNum, int columnNum, int firstPointX, int firstPointY,
			int objectGraphicNo, String world_object_model_id, boolean isGraphicSpine)
	{
		super(game, rowNum, columnNum, firstPointX, firstPointY, isGraphicSpine);
		this.worldObjectNo = objectGraphicNo;
		this.world_object_model_id = world_object_model_id;
		this.sub_class = "decoration";
		this.tapOnSound = SoundManager.FarmSound.GENERAL_LOW;
	}

	/**
	 * 物件池重複使用: 重新設定大小、位置、圖片編號與模型編號，再重建圖形
	 */
	public void reuse(int rowNum, int columnNum, int firstPointX, int firstPointY, int objectGraphicNo, String world_object_model_id)
	{
		this.worldObjectNo = objectGraphicNo;
		this.world_object_model_id = world_object_model_id;
		// Ids are cleared so the reused object carries no identity from its previous placement.
		this.world_object_id = "";
		this.world_id = "";
		this.isFliped = false;
		this.isDraging = false;
		this.isTouchAnimated = false;
		this.isNeedToResetAnimation = false;
		this.touchListener = null;
		this.canTouch = true;
		// baseSize holds four entries, and both pairs get the same counts; a 2x1 reuse stores
		// {2,1,2,1}.
		baseSize[0] = rowNum;
		baseSize[1] = columnNum;
		baseSize[2] = rowNum;
		baseSize[3] = columnNum;
		// Location, tool pivots and pivot row/column are recomputed before the graphics, because
		// subclass setGraphicPosition methods read locationPoints.
		setupLocationPoints(firstPointX, firstPointY);
		setupToolPivotPoints();
		setupPrivotRowAndColumn();
		// The offset list is emptied before setupGraphic is handed it again for the new graphic
		// number.
		if (pointXYDiffList != null)
			pointXYDiffList.clear();
		setupGraphic();
		// The box is recomputed only for non-spine objects that already own one.
		if (boundingBox != null && !isGraphicSpine)
			setupBoundingBox();
	}

	/**
	 * spine 的點擊動畫(非 loop)播放時設定
	 */
	protected void setAnimationState(int index, boolean isLoop)
	{
		animationState = index;
		isAnimationLoop = isLoop;
		// Zeroing time and lastTime restarts the clip from its first frame.
		time = 0;
		lastTime = 0;
		if (skeleton != null)
			skeleton.setToSetupPose();
		// Only one-shot clips mark themselves for checkResetAnimation; a looping clip needs no
		// return.
		isNeedToResetAnimation = !isLoop;
	}

	/**
	 * 點擊動畫播完就回到 loop 的預設動畫，之後才可以再點擊播放
	 */
	protected void checkResetAnimation()
	{
		// Guards against a missing animation table or entry. For example, with a clip that lasts
		// 0.5 s, the reset happens on the first frame where time reaches 0.5.
		if (animations != null && animations[animationState] != null
				&& time >= animations[animationState].getDuration())
		{
			setAnimationState(0, true);
			isTouchAnimated = false;
		}
	}

	/**
	 * 動畫時間由子類別的 draw 推進
	 */
	@Override
	public void update(float delta)
	{
	}

	/**
	 * 可搬移的裝飾物 (addMoveTouchHandler) 點一下只放音效
	 */
	@Override
	protected void tap()
	{
		playTapOnSound();
	}
}
