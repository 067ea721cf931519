/*
 * Draws the order board from one sprite list: index 0 is the board, indices 1 to 9 are the order
 * papers for slots 0 to 8, and indices 10 to 18 are their check marks. A tap in the player's own
 * world opens the order menu.
 */
package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import calnoNia.building.dataHolder.Mission;

/**
 * 卡車訂單板<br>
 * 板子上 9 張訂單紙對應 9 個訂單格: 有訂單時顯示訂單紙，訂單的東西都齊了時打勾。點擊開啟訂單選單。
 */
public class MissionBoard extends Building
{
	// One row: on map A the road end below it (WorldCreater.addRoad, row 41) leaves only row 42 free
	public static final int[] base = new int[]{1, 2};
	private static final int SLOT_NUM = 9;

	public MissionBoard(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
		worldObjectNo = 52;
		canMove = false;
		setupSpriteGraphic(52);
		addTapTouchHandler();
	}

	@Override
	protected void tap()
	{
		if(game.getMessageHandler().isOwnWorld())
		{
			playTapOnSound();
			game.getUiCreater().getOrderMenu().open();
		}
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		graphicList[0].draw(batch);
		// The mission list may be null or shorter than 9; null, trashed or missing slots draw no
		// paper.
		Mission[] missions = game.getGameSystemDataHolder().getPlayerInformationHolder().getTrunkMissions();
		for(int i = 0; i < SLOT_NUM; i++)
		{
			if(missions != null && i < missions.length && missions[i] != null && !missions[i].isTrash())
			{
				graphicList[i + 1].draw(batch);
				if(missions[i].isReqFulfilled())
					graphicList[i + 1 + SLOT_NUM].draw(batch);
			}
		}
	}
}
