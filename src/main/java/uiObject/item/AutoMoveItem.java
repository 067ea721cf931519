package uiObject.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import uiObject.LabelWrapper;

/**
 * Icon with a label ("+3", "-1") that TweenEffectTool flies across the screen; returns to the pool
 * when its effect ends.
 */
public class AutoMoveItem extends ItemThing {
	private LabelWrapper labelWrapper;
	private int labelX = 0, labelY = 0;

	public AutoMoveItem(LordaTec game, int poX, int poY, int graphicNo, String item_id) {
		super(game, poX, poY, graphicNo, item_id);
		labelWrapper = new LabelWrapper(game, game.getLabelManager().getOutlineLabel(3, Color.WHITE, Color.BLACK), 0, 0);
	}

	public void setLabel(String text) {
		labelWrapper.setText(text);
	}

	/**
	 * Label place relative to the icon's bottom-left.
	 */
	public void setLabelPoReferGraphic(int x, int y) {
		labelX = x;
		labelY = y;
	}

	@Override
	public void changePosition(float parentX, float parentY) {
		super.changePosition(parentX, parentY);
		labelWrapper.setPosition((int) (poX + labelX), (int) (poY + labelY), parentX, parentY);
	}

	@Override
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
		labelWrapper.setAlpha(alpha);
	}

	/**
	 * The effect is over.
	 */
	@Override
	public void callback() {
		game.getItemPool().recycleAutoMoveItem(this);
	}

	@Override
	public void draw(Batch batch, float delta) {
		if (isVisible) {
			super.draw(batch, delta);
			labelWrapper.draw(batch, delta);
		}
	}
}
