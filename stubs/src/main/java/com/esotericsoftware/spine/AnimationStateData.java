// Stand-in for the Spine 2.x runtime (animation state data), written for this project.
package com.esotericsoftware.spine;

/** The skeleton data an AnimationState finds its animations in (no mix times are kept). */
public class AnimationStateData {
	private final SkeletonData skeletonData;

	public AnimationStateData (SkeletonData skeletonData) {
		this.skeletonData = skeletonData;
	}

	public SkeletonData getSkeletonData () {
		return skeletonData;
	}
}
