// Stand-in for the Spine 2.x runtime (skeleton renderer), written for this project.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

/**
 * Draws each slot's region attachment, in slot order, as a quad placed by the slot's bone and tinted
 * by the skeleton colour times the slot colour. Other attachments are not drawn.
 */
public class SkeletonRenderer {
	private boolean premultipliedAlpha;
	private final float[] corners = new float[8];
	private final float[] uvs = new float[8];
	private final float[] vertices = new float[20];

	/** With premultiplied alpha the tint's colour is multiplied by its alpha and the batch blends with GL_ONE. */
	public void setPremultipliedAlpha (boolean premultipliedAlpha) {
		this.premultipliedAlpha = premultipliedAlpha;
	}

	/** The skeleton's world transform must be up to date. Sets the batch's blend function. */
	public void draw (Batch batch, Skeleton skeleton) {
		batch.setBlendFunction(premultipliedAlpha ? GL20.GL_ONE : GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Color skeletonColor = skeleton.color;
		for (int i = 0; i < skeleton.slots.size; i++) {
			Slot slot = skeleton.slots.get(i);
			Attachment attachment = slot.attachment;
			if (!(attachment instanceof RegionAttachment)) continue;
			RegionAttachment regionAttachment = (RegionAttachment)attachment;
			TextureRegion region = regionAttachment.getRegion();
			regionAttachment.computeWorldVertices(skeleton.x, skeleton.y, slot.bone, corners);
			float a = skeletonColor.a * slot.color.a;
			float multiplier = premultipliedAlpha ? a : 1;
			float color = Color.toFloatBits(skeletonColor.r * slot.color.r * multiplier, skeletonColor.g * slot.color.g * multiplier,
				skeletonColor.b * slot.color.b * multiplier, a);
			// Corners bottom left, top left, top right, bottom right; a region's v grows downwards.
			uvs[0] = uvs[2] = region.getU();
			uvs[4] = uvs[6] = region.getU2();
			uvs[3] = uvs[5] = region.getV();
			uvs[1] = uvs[7] = region.getV2();
			for (int c = 0, v = 0; c < 8; c += 2, v += 5) {
				vertices[v] = corners[c];
				vertices[v + 1] = corners[c + 1];
				vertices[v + 2] = color;
				vertices[v + 3] = uvs[c];
				vertices[v + 4] = uvs[c + 1];
			}
			batch.draw(region.getTexture(), vertices, 0, 20);
		}
	}
}
