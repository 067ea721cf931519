// Stand-in for the Spine 2.x runtime (bone), written for this project.
package com.esotericsoftware.spine;

import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.SkeletonData.BoneData;

/**
 * A bone's local pose (x, y, rotation, scale relative to its parent) and its world transform, which
 * updateWorldTransform computes. World x, y are relative to the skeleton's x, y.
 */
public class Bone {
	final BoneData data;
	final Bone parent;
	float x, y, rotation, scaleX, scaleY;
	float worldX, worldY, m00, m01, m10, m11;

	Bone (BoneData data, Bone parent) {
		this.data = data;
		this.parent = parent;
		setToSetupPose();
	}

	void setToSetupPose () {
		x = data.x;
		y = data.y;
		rotation = data.rotation;
		scaleX = data.scaleX;
		scaleY = data.scaleY;
	}

	/** The parent's world transform must be up to date. flipX mirrors the root and with it every child. */
	void updateWorldTransform (boolean flipX) {
		float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		float a = cos * scaleX, b = -sin * scaleY, c = sin * scaleX, d = cos * scaleY;
		if (parent == null) {
			worldX = flipX ? -x : x;
			worldY = y;
			m00 = flipX ? -a : a;
			m01 = flipX ? -b : b;
			m10 = c;
			m11 = d;
		} else {
			worldX = parent.m00 * x + parent.m01 * y + parent.worldX;
			worldY = parent.m10 * x + parent.m11 * y + parent.worldY;
			m00 = parent.m00 * a + parent.m01 * c;
			m01 = parent.m00 * b + parent.m01 * d;
			m10 = parent.m10 * a + parent.m11 * c;
			m11 = parent.m10 * b + parent.m11 * d;
		}
	}

	public void setScale (float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScale (float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getX () {
		return x;
	}

	public float getY () {
		return y;
	}

	public float getScaleY () {
		return scaleY;
	}

	public float getWorldX () {
		return worldX;
	}

	public float getWorldY () {
		return worldY;
	}

	public float getM00 () {
		return m00;
	}

	public float getM01 () {
		return m01;
	}

	public float getM10 () {
		return m10;
	}

	public float getM11 () {
		return m11;
	}

	public String toString () {
		return data.name;
	}
}
