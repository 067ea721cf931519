package calnoNia.building;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import uiObject.UiObject;

public class MovingArrow extends UiObject
{
	public MovingArrow(LordaTec game, int poX, int poY)
	{
		super(game, poX, poY);
	}
	@Override
	public void draw(Batch batch, float delta)
	{
	}
}
