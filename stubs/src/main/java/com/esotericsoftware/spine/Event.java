// Stand-in for the Spine 2.x runtime (animation event), written for this project.
package com.esotericsoftware.spine;

/** An event key of an animation, named as in the skeleton file's "events". */
public class Event {
	private final String name;

	Event (String name) {
		this.name = name;
	}

	public String toString () {
		return name;
	}
}
