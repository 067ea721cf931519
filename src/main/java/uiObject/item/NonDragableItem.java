package uiObject.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import uiObject.LabelWrapper;

/**
 * An item shown in a list (storage contents, missing ingredients): its icon and, unless its
 * information type is 0, its amount under the icon. Pooled by ItemPool.
 */
public class NonDragableItem extends ItemThing {
	protected LabelWrapper countWrapper;
	private int shownValue = Integer.MIN_VALUE;

	public NonDragableItem(LordaTec game, int poX, int poY, int graphicNo, String item_id) {
		super(game, poX, poY, graphicNo, item_id);
		countWrapper = new LabelWrapper(game, game.getLabelManager().getOutlineLabel(3, Color.WHITE, Color.BLACK), 0, 0);
	}

	@Override
	public void changePosition(float parentX, float parentY) {
		super.changePosition(parentX, parentY);
		updateCountLabel();
		countWrapper.setPosition((int) (poX + width - countWrapper.getWidth()), (int) poY, parentX, parentY);
	}

	private void updateCountLabel() {
		if (shownValue != value) {
			shownValue = value;
			countWrapper.setText(Integer.toString(value));
		}
	}

	@Override
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
		countWrapper.setAlpha(alpha);
	}

	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
		if (isVisible && inforType != 0) {
			if (shownValue != value) {
				// the amount changed since placing: re-place the label
				updateCountLabel();
				countWrapper.setPosition((int) (poX + width - countWrapper.getWidth()), (int) poY,
						graphic.getX() - poX, graphic.getY() - poY);
			}
			countWrapper.draw(batch, delta);
		}
	}
}
