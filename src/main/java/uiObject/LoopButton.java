/*
 * While pressed the button shrinks (state 1), and after 0.6 seconds it switches to a loop that
 * alternates growing (state 2) and shrinking. Each time it reaches full size while looping and
 * unlocked, it fires eventCallback. Dragging outside the button ends the loop and lets it grow
 * back to rest (state 0).
 */
package uiObject;

import lordaTec.LordaTec;

public class LoopButton extends Button
{
	private float timer = 0.0f;
	private boolean isLoop = false;

	public LoopButton(LordaTec game, int x, int y)
	{
		super(game, x, y);
	}

	public void setIsloop(boolean loop)
	{
		isLoop = loop;
	}

	@Override
	protected void reScale(float delta)
	{
		float value = delta * shrinkSpeed;
		if (state == 1)
		{
			if (currentWidth > minWidth)
			{
				graphic.setScale(currentWidth / width);
				currentWidth -= value;
			} else
			{
				// Without looping it stays at minimum size in state 1 until something else changes
				// the state.
				if(isLoop)
				{
					setState(2);
				}
			}
		} else if (state == 2)
		{
			if (currentWidth < width)
			{
				graphic.setScale(currentWidth / width);
				currentWidth += value;
			} else
			{
				graphic.setScale(1);
				// Outside a loop, reaching full size returns the button to rest without a
				// callback.
				if(!isLoop)
				{
					setState(0);
				}else if(!isLock)
				{
					eventCallback();
					setState(1);
				}
			}
		}
	}
	@Override
	public void defaultHandleDrag(int x, int y)
	{
		int rX = (int) getXToLocal(x);
		int rY = (int) getYToLocal(y);
		if (testTouchInside(rX, rY))
		{
			if(!isLoop)
			{
				setState(1);
			}
		}else{
			// Clearing isLoop here means the coming full-size step ends in state 0 instead of
			// firing.
			setState(2);
			isLoop = false;
		}
	}
	
	@Override
	public void update(float delta)
	{
		if(state == 1 && !isLoop)
		{
			timer +=delta;
			// The 0.6-second hold turns a press into the repeating loop, starting with a grow
			// step.
			if(timer>=0.6f){
				state = 2;
				isLoop = true;
				timer = 0;
			}
		}else{
			timer = 0;
		}
		if(state!= 0)
		{
			reScale(delta);
		}
	}

	
}
