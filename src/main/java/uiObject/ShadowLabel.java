/*
 * Label that, when built with hasShadow, draws its text twice: first shifted 2 units right and
 * down in dropColor, then in its own colour at its own position; sizeType is only stored and
 * returned.
 */
package uiObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ShadowLabel extends Label 
{
	private int sizeType;
    protected Color dropColor = Color.BLACK;
    
    private boolean hasShadow = false;
    
	public ShadowLabel(int sizeType, CharSequence text, LabelStyle style, 
	        boolean hasShadow) 
    {
        super(text, style);
        this.sizeType = sizeType;
        this.hasShadow = hasShadow;
    }

    public void setDropColor(Color dropColor) 
    {
        this.dropColor = dropColor;
    }
    
    public int getSizeType()
    {
    	return sizeType;
    }
    
    /**
     * ProductionTimerBar centres labels with this preferred width.
     */
    public float getTextBoundWidth()
    {
    	return getPrefWidth();
    }
    
    public float getTextBoundHeight()
    {
    	return getPrefHeight();
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
    	if(!hasShadow)
    	{
    		super.draw(batch, parentAlpha);
    	}
    	else
    	{
	    	float r = getColor().r;
	    	float g = getColor().g;
	    	float b = getColor().b;
	        // shadow
	        setColor(dropColor);
	        setPosition(getX()+2, getY()-2);
	        super.draw(batch, parentAlpha);
	        // The colour is restored with alpha forced to 1, so any other alpha is lost after a
	        // shadowed draw; the position is restored by reversing the offset.
	        setColor(r, g, b, 1);
	        
	        setPosition(getX()-2, getY()+2);
	        super.draw(batch, parentAlpha);
    	}
    }
}
