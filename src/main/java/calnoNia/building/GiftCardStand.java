/*
 * Provides a one-tile sprite stand that stays hidden until setIsVisible(true). While it is hidden,
 * it neither draws nor answers touches. A tap in the player's own world closes any open menu and
 * opens the gift menu.
 */
package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import tool.TouchAble;

/**
 * 禮物卡信箱 (郵筒)<br>
 * 15 級以後出現 (setIsVisible)，點擊開啟禮物選單(送、收禮物卡與信)。
 */
public class GiftCardStand extends Building
{
	public static final int[] base = new int[]{1, 1};

	private boolean isVisible = false;

	public GiftCardStand(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
		worldObjectNo = 65;
		canMove = false;
		setupSpriteGraphic(65);
		addTapTouchHandler();
	}

	public void setIsVisible(boolean isVisible)
	{
		this.isVisible = isVisible;
	}

	public boolean isVisible()
	{
		return isVisible;
	}

	@Override
	protected void tap()
	{
		if(!game.getMessageHandler().isOwnWorld())
			return;
		playTapOnSound();
		game.getUiCreater().closeMenu();
		game.getUiCreater().getGiftMenu().open();
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		// Returning null while hidden means the stand cannot be tapped.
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
