// Stand-in for the Spine 2.x runtime (binary skeleton reader), written for this project.
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** Reads a ".skel" file that holds the same JSON form SkeletonJson reads (Spine's binary form is not read). */
public class SkeletonBinary {
	private final SkeletonJson json;

	public SkeletonBinary (TextureAtlas atlas) {
		json = new SkeletonJson(atlas);
	}

	public void setScale (float scale) {
		json.setScale(scale);
	}

	public SkeletonData readSkeletonData (FileHandle file) {
		return json.readSkeletonData(file);
	}
}
