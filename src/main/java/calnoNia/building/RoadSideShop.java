/*
 * Shows a 2x2 sprite stall whose tap always plays the sound and closes menus. In the NPC friend
 * "default-npc-peter"'s world it opens that NPC's daily store; everywhere else, including the
 * player's own world, it opens the regular shop menu.
 */
package calnoNia.building;

import lordaTec.LordaTec;

/**
 * 路邊攤<br>
 * 點擊開啟路邊攤選單: 自己的世界賣東西，朋友的世界買東西，NPC 彼得的世界開每日商店。
 * 在朋友的世界也可以點 (World.setWorldObjectCanTouch)。
 */
public class RoadSideShop extends Building
{
	public static final int[] base = new int[]{2, 2};

	public RoadSideShop(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
		worldObjectNo = 58;
		canMove = false;
		setupSpriteGraphic(58);
		addTapTouchHandler();
	}

	@Override
	protected void tap()
	{
		// No own-world check here, so the tap works in every world.
		playTapOnSound();
		game.getUiCreater().closeMenu();
		// getFriendId must be non-null whenever the world shown is not the player's own.
		if(!game.getMessageHandler().isOwnWorld()
				&& game.getGameSystemDataHolder().getPlayerInformationHolder().getFriendId().equals("default-npc-peter"))
		{
			game.getUiCreater().getNpcRoadSideShopMenu().setDailyStore();
			game.getUiCreater().getNpcRoadSideShopMenu().open();
		}
		else
		{
			game.getUiCreater().getRoadSideShopMenu().open();
		}
	}
}
