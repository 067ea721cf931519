/*
 * A LabelWrapper that caches its own position, text and font scale, then pushes all three into the
 * label on every draw. The label may arrive later through setLabel. Text set before that point is
 * stored as given, and once a label exists setText stores the wrapped result and the fitted scale
 * instead.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

public class LabelWrapperSL extends LabelWrapper {
	private int labelX, labelY;
	private float scale = 1.0f;
	private String text = null;
	
	public LabelWrapperSL(LordaTec game, int x, int y) {
		super(game, x, y);
	}

	
	public void setLabel(ShadowLabel label) {
		this.label = label;
		setCharacterWidth();
	}
	
	@Override
	public void changePosition(float parentX, float parentY) {
		labelX = (int) (poX+parentX);
		// Uses a fixed 12-pixel vertical offset instead of half the text height, and flows are
		// ignored.
		labelY = (int) (poY+12+parentY);
	}
	
	@Override
	public void setText(String text) {
		this.text = text;
		
		if(label != null) {
			super.setText(text);
			
			scale = label.getFontScaleX();
			// Caches the wrapped text and fitted scale that the parent setText produced, so draw
			// can restore them.
			this.text = label.getText().toString();
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(isVisible && label != null) {
			label.setPosition(labelX, labelY);
			label.setText(text);
			label.setFontScale(scale);
			label.draw(batch, parentAlpha);
		}
	}

}
