/*
 * Draws the text three times: twice in dropColor, shifted 2 pixels down-left and then 2 pixels
 * up-right, and then in the label's own colour at the original spot with alpha forced to 1.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class OutlineLabel extends ShadowLabel {

	public OutlineLabel(int seizeType, CharSequence text, Label.LabelStyle labelStyle) {
		super(seizeType, text, labelStyle ,true);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float r = getColor().r;
		float g = getColor().g;
		float b = getColor().b;

		setColor(dropColor);
		setPosition(getX() - 2.0f, getY() - 2.0f);
		super.draw(batch, parentAlpha);
		
		// Positions change by -2, then +4, then -2, so the label ends where it started.
		setPosition(getX() + 4.0f, getY() + 4.0f);
		super.draw(batch, parentAlpha);
		
		setColor(r, g, b, 1.0f);
		setPosition(getX() - 2.0f, getY() - 2.0f);
		super.draw(batch, parentAlpha);
	}
}
