// Stand-in for the Spine 2.x runtime (region attachment), written for this project.
package com.esotericsoftware.spine.attachments;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.Bone;

/** A texture region placed relative to its bone: centre x, y, size width, height, scale and rotation. */
public class RegionAttachment extends Attachment {
	private TextureRegion region;
	private float x, y, scaleX = 1, scaleY = 1, rotation, width, height;
	/** Corners (bottom left, top left, top right, bottom right) in bone space, set by updateOffset. */
	private final float[] offset = new float[8];

	public RegionAttachment (String name) {
		super(name);
	}

	/** Computes the corners from the size, scale, rotation and position; call after changing them. */
	public void updateOffset () {
		float localX2 = width * 0.5f * scaleX, localY2 = height * 0.5f * scaleY;
		float localX = -localX2, localY = -localY2;
		float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		float[] o = offset;
		o[0] = localX * cos - localY * sin + x;
		o[1] = localX * sin + localY * cos + y;
		o[2] = localX * cos - localY2 * sin + x;
		o[3] = localX * sin + localY2 * cos + y;
		o[4] = localX2 * cos - localY2 * sin + x;
		o[5] = localX2 * sin + localY2 * cos + y;
		o[6] = localX2 * cos - localY * sin + x;
		o[7] = localX2 * sin + localY * cos + y;
	}

	/** Writes the four corners in world space (bone transform plus the skeleton offset x, y) as x, y pairs. */
	public void computeWorldVertices (float x, float y, Bone bone, float[] worldVertices) {
		x += bone.getWorldX();
		y += bone.getWorldY();
		float m00 = bone.getM00(), m01 = bone.getM01(), m10 = bone.getM10(), m11 = bone.getM11();
		for (int i = 0; i < 8; i += 2) {
			float ox = offset[i], oy = offset[i + 1];
			worldVertices[i] = ox * m00 + oy * m01 + x;
			worldVertices[i + 1] = ox * m10 + oy * m11 + y;
		}
	}

	public TextureRegion getRegion () {
		return region;
	}

	public void setRegion (TextureRegion region) {
		this.region = region;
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

	public float getScaleX () {
		return scaleX;
	}

	public void setScaleX (float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY () {
		return scaleY;
	}

	public void setScaleY (float scaleY) {
		this.scaleY = scaleY;
	}

	public float getRotation () {
		return rotation;
	}

	public void setRotation (float rotation) {
		this.rotation = rotation;
	}

	public float getWidth () {
		return width;
	}

	public void setWidth (float width) {
		this.width = width;
	}

	public float getHeight () {
		return height;
	}

	public void setHeight (float height) {
		this.height = height;
	}
}
