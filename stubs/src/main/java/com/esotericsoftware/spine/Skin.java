// Stand-in for the Spine 2.x runtime (skin), written for this project.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.attachments.Attachment;

/** Attachments by slot index and attachment name. */
public class Skin {
	private final String name;
	private final ObjectMap<String, Attachment> attachments = new ObjectMap<String, Attachment>();

	public Skin (String name) {
		this.name = name;
	}

	public void addAttachment (int slotIndex, String name, Attachment attachment) {
		attachments.put(slotIndex + "/" + name, attachment);
	}

	/** @return null if this skin has no such attachment. */
	public Attachment getAttachment (int slotIndex, String name) {
		return attachments.get(slotIndex + "/" + name);
	}

	public String getName () {
		return name;
	}

	public String toString () {
		return name;
	}
}
