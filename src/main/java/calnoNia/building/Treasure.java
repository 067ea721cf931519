/*
 * Shows a fixed 2x2 spine chest that opens once. A tap asks TreasureHelper for a result item; with
 * one, the chest opens, gives the item, shows the menu and queues the claim action. update then
 * plays open, then close, and removes the chest from the world.
 */
package calnoNia.building;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import service.GraphicManager;

/**
 * 寶箱 (TreasureHelper 放在空地上)<br>
 * 點擊打開: 得到伺服器預先決定的東西，送出 claim-treasure (回應會決定下一個寶物)，關上後消失。
 */
public class Treasure extends Building
{
	public static final int[] base = new int[]{2, 2};

	private static final int ANI_STOP 		= 0;
	private static final int ANI_OPEN 		= 1;
	private static final int ANI_CLOSE 		= 2;

	/**
	 * Passed to removeObject when the chest goes; it is false for a chest placed on a road.
	 */
	private boolean isNotOnRoad 			= true;
	private boolean isOpened 				= false;

	public Treasure(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true);
		worldObjectNo = 2500;
		canMove = false;
		setupGraphic();
		addTapTouchHandler();
	}

	@Override
	protected void setupGraphic()
	{
		skeleton = game.getObjectGraphicSetupHelper().getBuildingSkeleton(2500);
		animations = game.getObjectGraphicSetupHelper().getBuildingAnimation(2500);
		animationState = ANI_STOP;
		isAnimationLoop = true;
		setGraphicPosition();
	}

	/**
	 * false: 找不到空地，寶箱放在路上 (消失時不清地圖格子)
	 */
	public void setIsNotOnRoad(boolean isNotOnRoad)
	{
		this.isNotOnRoad = isNotOnRoad;
	}

	@Override
	protected void tap()
	{
		if(isOpened)
			return;
		// The chest counts as an NPC chest only when visiting a friend with that default NPC id;
		// the flag picks the result and is sent as 1 or 0.
		boolean isOnNpc = !game.getMessageHandler().isOwnWorld()
				&& game.getGameSystemDataHolder().getPlayerInformationHolder().getFriendId().equals("default-npc-peter");
		String itemId = game.getTreasureHelper().useResultItem(isOnNpc);
		// With no result item nothing changes, so the chest can be tapped again.
		if(itemId == null)
			return;
		// Set before the rest, so a second tap during the animation returns at once.
		isOpened = true;
		game.getSoundManager().play(service.SoundManager.FarmSound.GENERAL_ADDPRODUCT);
		animationState = ANI_OPEN;
		isAnimationLoop = false;
		time = 0;
		lastTime = 0;
		GiftBox.giveItem(game, itemId, 1, locationPoints[1][0], locationPoints[1][1]);
		game.getUiCreater().getTreasureCombinedMenu().openWithItem(itemId, 1);
		game.getActionHandler().insertClaimTreasureAction(GameSetting.user_id, itemId,
				game.getGameSystemDataHolder().getPlayerInformationHolder().getMoney(), isOnNpc ? 1 : 0);
	}

	@Override
	public void update(float delta)
	{
		// Nothing runs until the chest is opened, so a closed chest stays in ANI_STOP.
		if(!isOpened || animations == null)
			return;
		// 打開 -> 關上 -> 消失
		if(animationState == ANI_OPEN && animations[ANI_OPEN] != null && time >= animations[ANI_OPEN].getDuration())
		{
			animationState = ANI_CLOSE;
			time = 0;
			lastTime = 0;
		}
		else if(animationState == ANI_CLOSE && (animations[ANI_CLOSE] == null || time >= animations[ANI_CLOSE].getDuration()))
		{
			// A missing close animation removes the chest on the next update. canTouch is set
			// false before removal.
			isOpened = false;
			canTouch = false;
			game.getWorldCreater().getWorld().removeObject(this, isNotOnRoad);
		}
	}
}
