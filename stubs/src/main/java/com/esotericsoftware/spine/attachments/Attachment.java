// Stand-in for the Spine 2.x runtime (attachment base class), written for this project.
package com.esotericsoftware.spine.attachments;

public abstract class Attachment {
	final String name;

	public Attachment (String name) {
		this.name = name;
	}

	public String toString () {
		return name;
	}
}
