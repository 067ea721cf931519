// Stand-in for the Spine 2.x runtime (skeleton instance), written for this project.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData.BoneData;
import com.esotericsoftware.spine.SkeletonData.SlotData;
import com.esotericsoftware.spine.attachments.Attachment;

/** One posed instance of a SkeletonData, placed at x, y and optionally mirrored. */
public class Skeleton {
	final SkeletonData data;
	final Array<Bone> bones = new Array<Bone>();
	final Array<Slot> slots = new Array<Slot>();
	Skin skin;
	final Color color = new Color(1, 1, 1, 1);
	float time;
	boolean flipX;
	float x, y;

	public Skeleton (SkeletonData data) {
		this.data = data;
		for (int i = 0; i < data.bones.size; i++) {
			BoneData boneData = data.bones.get(i);
			Bone parent = boneData.parent == null ? null : bones.get(data.bones.indexOf(boneData.parent, true));
			bones.add(new Bone(boneData, parent));
		}
		for (int i = 0; i < data.slots.size; i++) {
			SlotData slotData = data.slots.get(i);
			slots.add(new Slot(slotData, bones.get(data.bones.indexOf(slotData.boneData, true))));
		}
		setToSetupPose();
		updateWorldTransform();
	}

	/** Bones are kept parent first, so one pass updates every bone after its parent. */
	public void updateWorldTransform () {
		for (int i = 0; i < bones.size; i++)
			bones.get(i).updateWorldTransform(flipX);
	}

	public void setToSetupPose () {
		setBonesToSetupPose();
		for (int i = 0; i < slots.size; i++) {
			Slot slot = slots.get(i);
			slot.color.set(slot.data.color);
			slot.attachment = slot.data.attachmentName == null ? null : getAttachment(i, slot.data.attachmentName);
		}
	}

	public void setBonesToSetupPose () {
		for (int i = 0; i < bones.size; i++)
			bones.get(i).setToSetupPose();
	}

	/** @return null if the skeleton has no bones. */
	public Bone getRootBone () {
		return bones.size == 0 ? null : bones.first();
	}

	/** @return null if there is no bone of that name. */
	public Bone findBone (String boneName) {
		for (int i = 0; i < bones.size; i++)
			if (bones.get(i).data.name.equals(boneName)) return bones.get(i);
		return null;
	}

	/** @return null if there is no slot of that name. */
	public Slot findSlot (String slotName) {
		for (int i = 0; i < slots.size; i++)
			if (slots.get(i).data.name.equals(slotName)) return slots.get(i);
		return null;
	}

	/** The attachment from the current skin, else from the default skin; null if neither has it. */
	Attachment getAttachment (int slotIndex, String attachmentName) {
		if (skin != null) {
			Attachment attachment = skin.getAttachment(slotIndex, attachmentName);
			if (attachment != null) return attachment;
		}
		return data.defaultSkin == null ? null : data.defaultSkin.getAttachment(slotIndex, attachmentName);
	}

	public Skin getSkin () {
		return skin;
	}

	/** @throws IllegalArgumentException if the data has no skin of that name. */
	public void setSkin (String skinName) {
		Skin skin = data.findSkin(skinName);
		if (skin == null) throw new IllegalArgumentException("Skin not found: " + skinName);
		setSkin(skin);
	}

	/** Each slot then shows its setup attachment as the new skin (or the default skin) has it. */
	public void setSkin (Skin newSkin) {
		skin = newSkin;
		for (int i = 0; i < slots.size; i++) {
			Slot slot = slots.get(i);
			if (slot.data.attachmentName != null) slot.attachment = getAttachment(i, slot.data.attachmentName);
		}
	}

	public Color getColor () {
		return color;
	}

	public boolean getFlipX () {
		return flipX;
	}

	public void setFlipX (boolean flipX) {
		this.flipX = flipX;
	}

	public float getX () {
		return x;
	}

	public void setX (float x) {
		this.x = x;
	}

	public float getY () {
		return y;
	}

	public void setY (float y) {
		this.y = y;
	}

	public void setPosition (float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Advances the skeleton's own clock; it does not pose anything. */
	public void update (float delta) {
		time += delta;
	}
}
