/*
 * Creates smoke effects whose start times alternate between 0 and half of MachineEffect.DURATION,
 * counting every effect this helper has made.
 */
package calnoNia.machine;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * 產生建築物的煙。每一個新的煙的起始時間錯開半輪，所以放在同一個位置的兩縷煙不會重疊。
 */
public class MachineEffectHelper
{
	private int effectCount = 0;

	public MachineEffect getMachineEffect(Sprite graphic)
	{
		float startTime = (effectCount % 2) * MachineEffect.DURATION * 0.5f;
		effectCount++;
		return new MachineEffect(graphic, startTime);
	}
}
