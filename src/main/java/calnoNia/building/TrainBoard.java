/*
 * Draws a fixed 4x4 board that stands where the station can be built. A tap in the player's own
 * world opens the unlock dialog. Once hidden, by setIsVisible or by unlockedBuildingConstructed,
 * the board is neither drawn nor touchable.
 */
package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import tool.TouchAble;

/**
 * 還沒蓋車站時的廢棄車站 (木板封起來)<br>
 * 點擊後付金幣在原地蓋車站。車站蓋了(或在施工)就不顯示 (setIsVisible(false))。
 */
public class TrainBoard extends Building
{
	public static final int[] base = new int[]{4, 4};

	private boolean isVisible = true;

	public TrainBoard(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
		worldObjectNo = 60;
		canMove = false;
		setupSpriteGraphic(60);
		addTapTouchHandler();
	}

	public void setIsVisible(boolean isVisible)
	{
		this.isVisible = isVisible;
	}

	@Override
	protected void tap()
	{
		if(!game.getMessageHandler().isOwnWorld())
			return;
		playTapOnSound();
		game.getUiCreater().closeMenu();
		// 61 is the worldObjectNo that TrainStation sets, so this dialog unlocks the station.
		showUnlockDialog(61);
	}

	@Override
	protected void unlockedBuildingConstructed()
	{
		isVisible = false;
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		// A hidden board returns null here and so never takes a touch.
		if(!isVisible)
			return null;
		return super.detectTouch(x, y, tileRow, tileColumn);
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		if(isVisible)
			super.draw(batch, delta);
	}
}
