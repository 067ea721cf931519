/*
 * Draws a one-tile newspaper box from two sprites: the box, and the paper inside it.
 * setNewspaperOnOff controls whether the paper is drawn and whether a tap opens the newspaper.
 * Without the paper, a tap does nothing.
 */
package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

import service.GraphicManager;

/**
 * 報紙信箱<br>
 * 7 級以後信箱裡有報紙 (setNewspaperOnOff)，點擊開啟報紙(朋友路邊攤的廣告)。在朋友的世界也可以點。
 */
public class NewspaperBox extends Building
{
	public static final int[] base = new int[]{1, 1};

	private boolean isNewspaperOn = false;

	public NewspaperBox(LordaTec game, int baseRowNum, int baseColumnNum, int firstPointX, int firstPointY)
	{
		super(game, baseRowNum, baseColumnNum, firstPointX, firstPointY, false);
		worldObjectNo = 59;
		canMove = false;
		setupGraphic();
		addTapTouchHandler();
	}

	@Override
	protected void setupGraphic()
	{
		// 0:信箱 1:信箱裡的報紙
		graphicList = new Sprite[]{
				game.getGraphicManager().getAltas(GraphicManager.ROADSIDESHOP_IMA).createSprite("newspaper-box"),
				game.getGraphicManager().getAltas(GraphicManager.ROADSIDESHOP_IMA).createSprite("newspaper-box-paper")
		};
		// Both sprites get the same 40, 10 offset, so the paper sits over the box.
		pointXYDiffList.clear();
		pointXYDiffList.add(new int[]{40, 10});
		pointXYDiffList.add(new int[]{40, 10});
		setGraphicPosition();
		// The bounding box is computed after the sprite positions are set, since it is derived
		// from them.
		boundingBox = new int[4];
		setupBoundingBox();
	}

	public void setNewspaperOnOff(boolean isOn)
	{
		isNewspaperOn = isOn;
	}

	@Override
	protected void tap()
	{
		// No own-world check is made, so the paper opens in any world where the box can be tapped.
		if(!isNewspaperOn)
			return;
		playTapOnSound();
		game.getUiCreater().closeMenu();
		game.getUiCreater().getNewspaper().open();
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		graphicList[0].draw(batch);
		if(isNewspaperOn)
			graphicList[1].draw(batch);
	}
}
