/*
 * Ad ticket building that acts only while isVisible is true: hidden tickets neither draw nor
 * report touches. A tap in the player's own world plays the tap sound, closes any open menu, lets
 * the ad manager try its UI, and opens the ad menu.
 */
package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import service.GraphicManager;

import tool.TouchAble;

/**
 * 廣告券<br>
 * 有廣告可以看時出現在農場 (AdverManager.update 呼叫 setIsVisibele)，點擊開啟看廣告得獎勵的選單。
 */
public class AdTicket extends Building
{
	public static final int[] base = new int[]{1, 1};

	/**
	 * Starts hidden; setIsVisibele is the only thing that changes it.
	 */
	private boolean isVisible = false;

	public AdTicket(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, true);
		worldObjectNo = 73;
		canMove = false;
		setupGraphic();
		addTapTouchHandler();
	}

	@Override
	protected void setupGraphic()
	{
		// Builds a new Skeleton from the shared skeleton data and takes the animations from the
		// same Spine entry.
		skeleton = new com.esotericsoftware.spine.Skeleton(game.getGraphicManager().getBuildingSkeletonData(GraphicManager.BuildingSpine.AD_TICKET_SPINE));
		animations = game.getGraphicManager().getBuildingAnimation(GraphicManager.BuildingSpine.AD_TICKET_SPINE);
		isAnimationLoop = true;
		setGraphicPosition();
	}

	public void setIsVisibele(boolean isVisible)
	{
		this.isVisible = isVisible;
	}

	@Override
	protected void tap()
	{
		if(!isVisible || !game.getMessageHandler().isOwnWorld())
			return;
		playTapOnSound();
		game.getUiCreater().closeMenu();
		game.getGameManager().getAdverManager().tryOpenADUI();
		game.getUiCreater().getAdUIMenu().open();
	}

	@Override
	public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
	{
		// Returning null makes a hidden ticket ignore touches, so its tap handler never runs.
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
