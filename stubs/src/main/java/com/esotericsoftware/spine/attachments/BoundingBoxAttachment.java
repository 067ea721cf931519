// Stand-in for the Spine 2.x runtime (bounding-box attachment), written for this project.
package com.esotericsoftware.spine.attachments;

import com.esotericsoftware.spine.Bone;

/** A polygon given by its vertices (x, y pairs) in the space of the bone its slot sits on. */
public class BoundingBoxAttachment extends Attachment {
	private float[] vertices;

	public BoundingBoxAttachment (String name) {
		super(name);
	}

	public float[] getVertices () {
		return vertices;
	}

	public void setVertices (float[] vertices) {
		this.vertices = vertices;
	}

	/** Writes the polygon in world space (bone transform plus the skeleton offset x, y) to worldVertices. */
	public void computeWorldVertices (float x, float y, Bone bone, float[] worldVertices) {
		x += bone.getWorldX();
		y += bone.getWorldY();
		float m00 = bone.getM00(), m01 = bone.getM01(), m10 = bone.getM10(), m11 = bone.getM11();
		for (int i = 0; i < vertices.length; i += 2) {
			float vx = vertices[i], vy = vertices[i + 1];
			worldVertices[i] = vx * m00 + vy * m01 + x;
			worldVertices[i + 1] = vx * m10 + vy * m11 + y;
		}
	}
}
