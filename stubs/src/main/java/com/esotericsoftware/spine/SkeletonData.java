// Stand-in for the Spine 2.x runtime (skeleton setup data), written for this project.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

/** Setup pose of a skeleton as read by SkeletonJson: bones, slots, skins and animations. */
public class SkeletonData {
	final Array<BoneData> bones = new Array<BoneData>();
	final Array<SlotData> slots = new Array<SlotData>();
	final Array<Skin> skins = new Array<Skin>();
	Skin defaultSkin;
	final Array<Animation> animations = new Array<Animation>();

	/** Setup values of one bone; the parent comes before the child. */
	static class BoneData {
		final String name;
		final BoneData parent;
		float x, y, rotation, scaleX = 1, scaleY = 1;

		BoneData (String name, BoneData parent) {
			this.name = name;
			this.parent = parent;
		}
	}

	/** Setup values of one slot: its bone, colour and the attachment it shows (may be null). */
	static class SlotData {
		final String name;
		final BoneData boneData;
		final Color color = new Color(1, 1, 1, 1);
		String attachmentName;

		SlotData (String name, BoneData boneData) {
			this.name = name;
			this.boneData = boneData;
		}
	}

	BoneData findBone (String boneName) {
		for (int i = 0; i < bones.size; i++)
			if (bones.get(i).name.equals(boneName)) return bones.get(i);
		return null;
	}

	/** @return -1 if no slot has that name. */
	public int findSlotIndex (String slotName) {
		for (int i = 0; i < slots.size; i++)
			if (slots.get(i).name.equals(slotName)) return i;
		return -1;
	}

	/** The skin named "default" in the file, or null. */
	public Skin getDefaultSkin () {
		return defaultSkin;
	}

	Skin findSkin (String skinName) {
		for (int i = 0; i < skins.size; i++)
			if (skins.get(i).getName().equals(skinName)) return skins.get(i);
		return null;
	}

	public Array<Animation> getAnimations () {
		return animations;
	}

	/** @return null if there is no animation of that name. */
	public Animation findAnimation (String animationName) {
		for (int i = 0; i < animations.size; i++)
			if (animations.get(i).getName().equals(animationName)) return animations.get(i);
		return null;
	}
}
