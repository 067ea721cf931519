/*
 * Shows a one-tile gift box for an NPC gift request. setBoxData must supply the item, quantity and
 * request id before the first tap. The tap pays out once, sends complete-request, clears the
 * player's gift-box reference and starts the close animation. update then removes the box once
 * that animation's duration has elapsed. giveItem is shared with SpecialGiftBox.
 */
package calnoNia.building;

import lordaTec.LordaTec;

import service.GraphicManager;

/**
 * 禮物盒 (NPC 請求 "gift")<br>
 * 出現在主屋旁邊，點擊打開: 得到盒子裡的東西，送出 complete-request，盒子關上後消失。
 */
public class GiftBox extends Building
{
	public static final int[] base = new int[]{1, 1};

	private static final int ANI_IDLE 		= 0;
	private static final int ANI_CLOSE 		= 1;

	private String itemId;
	private int quantity;
	private int boxType;
	private String requestId;
	/**
	 * Guards against a second tap and gates the removal in update.
	 */
	private boolean isOpened 				= false;

	public GiftBox(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true);
		worldObjectNo = 66;
		canMove = false;
		setupGraphic();
		addTapTouchHandler();
	}

	@Override
	protected void setupGraphic()
	{
		skeleton = game.getObjectGraphicSetupHelper().getBuildingSkeleton(66);
		animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.GIFTBOX_SPINE);
		animationState = ANI_IDLE;
		isAnimationLoop = true;
		setGraphicPosition();
	}

	/**
	 * @param itemId 盒子裡的東西
	 * @param quantity 數量
	 * @param boxType 盒子的種類
	 * @param requestId NPC 請求編號
	 */
	public void setBoxData(String itemId, int quantity, int boxType, String requestId)
	{
		this.itemId = itemId;
		this.quantity = quantity;
		this.boxType = boxType;
		this.requestId = requestId;
	}

	@Override
	protected void tap()
	{
		if(isOpened || !game.getMessageHandler().isOwnWorld())
			return;
		// Set before paying out, so repeated taps cannot pay twice.
		isOpened = true;
		playTapOnSound();
		animationState = ANI_CLOSE;
		isAnimationLoop = false;
		// Resetting time and lastTime plays the close animation from its start, so update measures
		// its duration from the tap.
		time = 0;
		lastTime = 0;
		giveItem(game, itemId, quantity, locationPoints[1][0], locationPoints[1][1]);
		game.getActionHandler().insertCompleteRequestAction(requestId);
		game.getGameSystemDataHolder().getPlayerInformationHolder().setAGiftBox(null);
	}

	/**
	 * 得到東西: 金幣、鑽石飛到介面上，其他的放進倉庫
	 */
	static void giveItem(LordaTec game, String itemId, int quantity, int x, int y)
	{
		// itemId must not be null, since equals is called on it. Only "coin" and "premium-coin" go
		// to their own animations; any other id is added to the player's items and shown with its
		// graphic.
		if(itemId.equals("coin"))
		{
			game.getTweenEffectTool().addCoinAnimation(x, y, quantity);
		}
		else if(itemId.equals("premium-coin"))
		{
			game.getTweenEffectTool().addDiamondAnimation(x, y, quantity);
		}
		else
		{
			int graphicNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(itemId);
			game.getGameSystemDataHolder().getPlayerInformationHolder().addItemAmount(itemId, quantity, true);
			game.getTweenEffectTool().addProductExpAnimation(graphicNo, x, y, itemId, quantity, 0);
		}
	}

	@Override
	public void update(float delta)
	{
		// 關上的動畫播完就消失
		if(isOpened && animations != null && animations[ANI_CLOSE] != null && time >= animations[ANI_CLOSE].getDuration())
		{
			// Clearing isOpened and canTouch makes the removal happen only once.
			isOpened = false;
			canTouch = false;
			game.getWorldCreater().getWorld().removeObject(this, false);
		}
	}
}
