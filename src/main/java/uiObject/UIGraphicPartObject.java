/*
 * Wraps a UIGraphicPart as a UiObject. setupGraphic must be called first, because draw and
 * setAlpha use the part directly.
 */
package uiObject;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

public class UIGraphicPartObject extends UiObject {

	protected UIGraphicPart uiGraphicPart;

	public UIGraphicPartObject(LordaTec game, int poX, int poY) {
		super(game, poX, poY);
	}

	public void setupGraphic(UIGraphicPart uiGraphicPart) {
		this.uiGraphicPart = uiGraphicPart;
	}

	public UIGraphicPart getUIGraphicPart() {
		return uiGraphicPart;
	}

	@Override
	public void setAlpha(float alpha) {
		// Alpha replaces the whole tint, setting the colour channels to white.
		uiGraphicPart.setColor(1.0f, 1.0f, 1.0f, alpha);
	}

	@Override
	public void changePosition(float poX, float poY) {
		if (uiGraphicPart != null) {
			// The offset adds to the object's own position, e.g. poX 100 plus 20.5 places the part
			// at x 120.
			uiGraphicPart.setPosition((int) (this.poX + poX), (int) (this.poY + poY));
		}
	}

	@Override
	public void update(float delta) {

	}

	@Override
	public void draw(Batch batch, float delta) {
		if(isVisible){
			uiGraphicPart.draw(batch, 1.0f);
		}
	}

}
