// Stand-in for the Spine 2.x runtime (animation), written for this project.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

/**
 * A named animation with its duration and its event keys. Bone and slot timelines are not kept, so
 * apply poses nothing; it only reports the events keyed in the span it is given.
 */
public class Animation {
	private final String name;
	private final float duration;
	private final float[] eventTimes;
	private final Event[] events;

	Animation (String name, float duration, float[] eventTimes, Event[] events) {
		this.name = name;
		this.duration = duration;
		this.eventTimes = eventTimes;
		this.events = events;
	}

	public String getName () {
		return name;
	}

	public float getDuration () {
		return duration;
	}

	/**
	 * Adds to firedEvents (if not null) the events keyed after lastTime and up to time. With loop the
	 * times wrap at the duration; a negative lastTime takes in a key at 0.
	 */
	public void apply (Skeleton skeleton, float lastTime, float time, boolean loop, Array<Event> firedEvents) {
		if (firedEvents == null) return;
		if (loop && duration != 0) {
			if (lastTime >= 0 && (int)(time / duration) > (int)(lastTime / duration)) {
				fire(lastTime % duration, duration, firedEvents);
				lastTime = -1;
			} else if (lastTime >= 0) lastTime %= duration;
			time %= duration;
		}
		fire(lastTime, time, firedEvents);
	}

	private void fire (float from, float to, Array<Event> firedEvents) {
		for (int i = 0; i < eventTimes.length; i++)
			if (eventTimes[i] > from && eventTimes[i] <= to) firedEvents.add(events[i]);
	}

	public String toString () {
		return name;
	}
}
