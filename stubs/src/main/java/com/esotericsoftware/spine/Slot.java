// Stand-in for the Spine 2.x runtime (slot), written for this project.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.SkeletonData.SlotData;
import com.esotericsoftware.spine.attachments.Attachment;

/** Holds the attachment (possibly none) shown on a bone and the colour it is tinted with. */
public class Slot {
	final SlotData data;
	final Bone bone;
	final Color color = new Color();
	Attachment attachment;

	Slot (SlotData data, Bone bone) {
		this.data = data;
		this.bone = bone;
	}

	public Color getColor () {
		return color;
	}

	public String toString () {
		return data.name;
	}
}
