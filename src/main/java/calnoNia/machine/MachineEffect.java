/*
 * Animates one puff of smoke on a looping clock of DURATION seconds. Each draw advances that
 * clock, then draws the sprite shifted up and right, enlarged and faded in proportion to how far
 * the cycle has run.
 */
package calnoNia.machine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * 建築物上的煙 (煙囪)<br>
 * graphic 的位置是煙冒出來的地方。每一輪煙往上飄、變大、淡出，然後從原處再冒一次。
 * 同一個位置的幾縷煙用不同的起始時間錯開 (由 MachineEffectHelper 給)。
 */
public class MachineEffect
{
	public static final float DURATION 		= 2.0f;		//一輪的秒數
	private static final float RISE 		= 120f;		//一輪往上飄多高
	private static final float DRIFT 		= 30f;		//一輪往右飄多遠
	private static final float END_SCALE 	= 2.0f;

	public Sprite graphic;
	private float time;

	public MachineEffect(Sprite graphic, float startTime)
	{
		this.graphic = graphic;
		this.time = startTime;
	}

	public void update(float delta)
	{
		time += delta;
		if(time >= DURATION)
			time -= DURATION;
	}

	/**
	 * 畫的時候暫時移動 graphic，畫完放回原處，所以 graphic 的位置一直是煙的起點
	 */
	public void draw(Batch batch, float delta)
	{
		// draw advances the clock itself, so calling update as well in the same frame would
		// advance it twice. Example: at time 1.0, progress is 0.5, so the offset is (15, 60), the
		// scale is 1.5 and the alpha is 0.5.
		update(delta);
		float progress = time / DURATION;
		float x = graphic.getX();
		float y = graphic.getY();
		float offsetX = DRIFT * progress;
		float offsetY = RISE * progress;
		graphic.setPosition(x + offsetX, y + offsetY);
		graphic.setScale(1f + (END_SCALE - 1f) * progress);
		graphic.draw(batch, 1f - progress);
		graphic.setPosition(x, y);
	}
}
