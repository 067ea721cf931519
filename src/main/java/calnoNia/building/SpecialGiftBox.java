/*
 * Shows a one-tile box that pays diamonds for an NPC request. setBoxData stores the request and
 * amount, and switches to the valentine animation pair when the request type is "valentines-day".
 * The first tap pays out through GiftBox.giveItem, sends complete-request, clears the player's
 * special-box reference and starts the matching close animation. update removes the box once that
 * close animation's duration has elapsed.
 */
package calnoNia.building;

import lordaTec.LordaTec;

import service.GraphicManager;

/**
 * 特別禮物盒 (更新禮物、補償、情人節的 NPC 請求)<br>
 * 點擊打開得到鑽石，送出 complete-request，盒子關上後消失。情人節用情人節的盒子。
 */
public class SpecialGiftBox extends Building
{
	public static final int[] base = new int[]{1, 1};

	private static final int ANI_BOX_IDLE 			= 0;
	private static final int ANI_BOX_CLOSE 			= 1;
	private static final int ANI_VALENTINE_IDLE 	= 2;
	private static final int ANI_VALENTINE_CLOSE 	= 3;

	private String requestId;
	private int quantity;
	/**
	 * Pairs with the idle animation: plain box by default, and the valentine pair after
	 * setBoxData.
	 */
	private int closeAnimation 						= ANI_BOX_CLOSE;
	private boolean isOpened 						= false;

	public SpecialGiftBox(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true);
		worldObjectNo = 67;
		canMove = false;
		setupGraphic();
		addTapTouchHandler();
	}

	@Override
	protected void setupGraphic()
	{
		skeleton = game.getObjectGraphicSetupHelper().getBuildingSkeleton(67);
		animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.SP_GIFTBOX_SPINE);
		animationState = ANI_BOX_IDLE;
		isAnimationLoop = true;
		setGraphicPosition();
	}

	/**
	 * @param requestId NPC 請求編號
	 * @param quantity 鑽石數量
	 * @param characterModelId 請求的種類 (update-gift, compensation, valentines-day)
	 */
	public void setBoxData(String requestId, int quantity, String characterModelId)
	{
		this.requestId = requestId;
		this.quantity = quantity;
		// Any other type keeps the plain box; characterModelId must not be null.
		if(characterModelId.equals("valentines-day"))
		{
			animationState = ANI_VALENTINE_IDLE;
			closeAnimation = ANI_VALENTINE_CLOSE;
		}
	}

	@Override
	protected void tap()
	{
		if(isOpened || !game.getMessageHandler().isOwnWorld())
			return;
		// Set before paying, so a repeated tap cannot pay twice.
		isOpened = true;
		playTapOnSound();
		animationState = closeAnimation;
		isAnimationLoop = false;
		// Resetting time and lastTime plays the close animation from its start, which update uses
		// as the removal timer.
		time = 0;
		lastTime = 0;
		// "premium-coin" takes giveItem's diamond-animation branch.
		GiftBox.giveItem(game, "premium-coin", quantity, locationPoints[1][0], locationPoints[1][1]);
		game.getActionHandler().insertCompleteRequestAction(requestId);
		game.getGameSystemDataHolder().getPlayerInformationHolder().setSpeicalGiftBox(null);
	}

	@Override
	public void update(float delta)
	{
		// Checks the chosen close animation, so valentine boxes wait for their own close duration.
		if(isOpened && animations != null && animations[closeAnimation] != null && time >= animations[closeAnimation].getDuration())
		{
			// Clearing isOpened and canTouch makes the removal happen only once.
			isOpened = false;
			canTouch = false;
			game.getWorldCreater().getWorld().removeObject(this, false);
		}
	}
}
