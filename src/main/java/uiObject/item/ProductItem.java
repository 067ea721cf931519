package uiObject.item;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

/**
 * A product icon that can give a short shake (the coin and diamond icons of the HUD when money
 * arrives).
 */
public class ProductItem extends ItemThing {
	// scale rises to 1.2 by 0.1 s, falls to 0.9 by 0.25 s and settles at 1 at 0.5 s
	private static final float[] KEY_TIME = { 0, 0.1f, 0.25f, 0.5f }, KEY_SCALE = { 1.0f, 1.2f, 0.9f, 1.0f };

	private boolean isShake = false;
	private float shakeTime = 0;

	public ProductItem(LordaTec game, int poX, int poY, int graphicNo, String item_id) {
		super(game, poX, poY, graphicNo, item_id);
	}

	public void setShakeOneTime() {
		isShake = true;
		shakeTime = 0;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (isShake && graphic != null) {
			shakeTime += delta;
			float scale = 1;
			if (shakeTime >= KEY_TIME[KEY_TIME.length - 1]) {
				isShake = false;
			} else {
				for (int i = 0; i < KEY_TIME.length - 1; i++) {
					if (shakeTime < KEY_TIME[i + 1]) {
						scale = KEY_SCALE[i] + (shakeTime - KEY_TIME[i]) / (KEY_TIME[i + 1] - KEY_TIME[i]) * (KEY_SCALE[i + 1] - KEY_SCALE[i]);
						break;
					}
				}
			}
			graphic.setScale(scale);
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);
	}
}
