// Stand-in for the Spine 2.x runtime (animation state), written for this project.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

/**
 * Plays one animation per track. update advances the tracks' time; apply applies each track and tells
 * the listeners about its events and about each time it passes the end of its animation.
 */
public class AnimationState {
	private final AnimationStateData data;
	private final Array<TrackEntry> tracks = new Array<TrackEntry>();
	private final Array<AnimationStateListener> listeners = new Array<AnimationStateListener>();
	private final Array<Event> events = new Array<Event>();

	public AnimationState (AnimationStateData data) {
		this.data = data;
	}

	public void update (float delta) {
		for (int i = 0; i < tracks.size; i++)
			if (tracks.get(i) != null) tracks.get(i).time += delta;
	}

	/**
	 * Fires event for the keys passed since the last apply, then complete(trackIndex, loopCount) when
	 * the track passed its animation's end: once for a track that does not loop, on each pass for one
	 * that loops. A finished track that does not loop stays current (getCurrent) until replaced or
	 * cleared.
	 */
	public void apply (Skeleton skeleton) {
		for (int i = 0; i < tracks.size; i++) {
			TrackEntry entry = tracks.get(i);
			if (entry == null) continue;
			float lastTime = entry.lastTime, time = entry.time, duration = entry.animation.getDuration();
			entry.lastTime = time;
			events.clear();
			entry.animation.apply(skeleton, lastTime, time, entry.loop, events);
			for (int e = 0; e < events.size; e++)
				for (int ii = 0; ii < listeners.size; ii++)
					listeners.get(ii).event(i, events.get(e));
			int loopCount = -1;
			if (entry.loop && duration != 0) {
				if ((int)(time / duration) > (int)(Math.max(lastTime, 0) / duration)) loopCount = (int)(time / duration);
			} else if (lastTime < duration && time >= duration) loopCount = 1;
			if (loopCount != -1) {
				for (int ii = 0; ii < listeners.size; ii++)
					listeners.get(ii).complete(i, loopCount);
			}
		}
	}

	/** Ends what plays on the track and starts the named animation there from time 0. */
	public TrackEntry setAnimation (int trackIndex, String animationName, boolean loop) {
		Animation animation = data.getSkeletonData().findAnimation(animationName);
		if (animation == null) throw new IllegalArgumentException("Animation not found: " + animationName);
		clearTrack(trackIndex);
		TrackEntry entry = new TrackEntry(animation, loop);
		while (tracks.size <= trackIndex)
			tracks.add(null);
		tracks.set(trackIndex, entry);
		for (int i = 0; i < listeners.size; i++)
			listeners.get(i).start(trackIndex);
		return entry;
	}

	public void clearTracks () {
		for (int i = 0; i < tracks.size; i++)
			clearTrack(i);
		tracks.clear();
	}

	/** Fires end for the track's animation, if any, and leaves the track empty. */
	public void clearTrack (int trackIndex) {
		if (trackIndex >= tracks.size || tracks.get(trackIndex) == null) return;
		tracks.set(trackIndex, null);
		for (int i = 0; i < listeners.size; i++)
			listeners.get(i).end(trackIndex);
	}

	/** @return null if nothing plays on the track. */
	public TrackEntry getCurrent (int trackIndex) {
		return trackIndex < tracks.size ? tracks.get(trackIndex) : null;
	}

	public void addListener (AnimationStateListener listener) {
		listeners.add(listener);
	}

	/** One animation playing on a track. */
	public static class TrackEntry {
		final Animation animation;
		final boolean loop;
		float time;
		/** Time at the last apply; -1 before the first, so an event keyed at 0 fires. */
		float lastTime = -1;

		TrackEntry (Animation animation, boolean loop) {
			this.animation = animation;
			this.loop = loop;
		}

		/** True once the track has played its animation through (also for a looping one). */
		public boolean isComplete () {
			return time >= animation.getDuration();
		}

		public String toString () {
			return animation.getName();
		}
	}

	public interface AnimationStateListener {
		/** An event key of the track's animation was passed. */
		public void event (int trackIndex, Event event);

		/** The track passed the end of its animation; loopCount counts the passes. */
		public void complete (int trackIndex, int loopCount);

		/** An animation was set on the track. */
		public void start (int trackIndex);

		/** The track's animation was replaced or cleared. */
		public void end (int trackIndex);
	}
}
