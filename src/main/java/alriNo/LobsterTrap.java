/*
 * Shows a trap with a separate water effect spine placed at the same position and drawn beneath
 * it.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import calnoNia.WorldObjectSpine;

public class LobsterTrap extends Trap
{
	private WorldObjectSpine waterSpine;
		
	public LobsterTrap(LordaTec lordaTec, WorldObjectSpine spine)
	{
		super(lordaTec, spine);
		
		// The water effect plays its first animation for as long as the trap exists.
		waterSpine = lordaTec.getAlriNoObjectSetupHelper().createSpine("water-effect-e", 1);
		waterSpine.setIsPreMultuplyAlpha(true);
		waterSpine.setAnimation(0);
	}
	
	@Override
	public void setPosition(int x, int y)
	{
		spine.setPosition(x, y);
		waterSpine.setPosition(x, y);
	}
	
	@Override
	protected void setAnimation(int animationType, boolean isLooping)
	{
		// Types 0, 1 and 3 map to spine animations 0, 1 and 2. Type 2 changes no animation and
		// instead calls setTime(99).
		switch (animationType)
		{
		case 0:
			spine.setAnimation(0);			
			break;
		case 1:
			spine.setAnimation(1);			
			break;
		case 2:
			setTime(99);
			break;
		case 3:
			spine.setAnimation(2);
			break;
		default:
			break;
		}
		
		spine.setAnimationLoop(isLooping);
	}

	@Override
	public void draw(Batch batch, float deltaTime)
	{
		// Both spines are advanced first, then the water is drawn so the trap appears over it.
		waterSpine.update(deltaTime);
		spine.update(deltaTime);
		waterSpine.draw(batch, deltaTime);
		spine.draw(batch, deltaTime);
	}
}
