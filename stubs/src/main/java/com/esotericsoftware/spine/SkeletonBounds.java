// Stand-in for the Spine 2.x runtime (skeleton bounds), written for this project.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

/**
 * The world polygons of the bounding-box attachments the skeleton's slots show, and the box around
 * them all (all 0 when there is none).
 */
public class SkeletonBounds {
	private final Array<BoundingBoxAttachment> boundingBoxes = new Array<BoundingBoxAttachment>();
	private final Array<float[]> polygons = new Array<float[]>();
	private float minX, minY, maxX, maxY;

	/** The skeleton's world transform must be up to date. updateAabb also recomputes the box around all. */
	public void update (Skeleton skeleton, boolean updateAabb) {
		boundingBoxes.clear();
		polygons.clear();
		for (int i = 0; i < skeleton.slots.size; i++) {
			Slot slot = skeleton.slots.get(i);
			Attachment attachment = slot.attachment;
			if (!(attachment instanceof BoundingBoxAttachment)) continue;
			BoundingBoxAttachment boundingBox = (BoundingBoxAttachment)attachment;
			float[] polygon = new float[boundingBox.getVertices().length];
			boundingBox.computeWorldVertices(skeleton.x, skeleton.y, slot.bone, polygon);
			boundingBoxes.add(boundingBox);
			polygons.add(polygon);
		}
		if (updateAabb) aabbCompute();
	}

	private void aabbCompute () {
		if (polygons.size == 0) {
			minX = minY = maxX = maxY = 0;
			return;
		}
		minX = minY = Float.MAX_VALUE;
		maxX = maxY = -Float.MAX_VALUE;
		for (int i = 0; i < polygons.size; i++) {
			float[] polygon = polygons.get(i);
			for (int ii = 0; ii + 1 < polygon.length; ii += 2) {
				minX = Math.min(minX, polygon[ii]);
				minY = Math.min(minY, polygon[ii + 1]);
				maxX = Math.max(maxX, polygon[ii]);
				maxY = Math.max(maxY, polygon[ii + 1]);
			}
		}
	}

	/** Whether the point lies in the box around all polygons (edges included). */
	public boolean aabbContainsPoint (float x, float y) {
		return polygons.size > 0 && x >= minX && x <= maxX && y >= minY && y <= maxY;
	}

	/** @return the first bounding box whose polygon holds the point, or null. */
	public BoundingBoxAttachment containsPoint (float x, float y) {
		for (int i = 0; i < polygons.size; i++)
			if (polygonContainsPoint(polygons.get(i), x, y)) return boundingBoxes.get(i);
		return null;
	}

	/** Even-odd rule: counts the polygon edges that a ray from the point to the right crosses. */
	private static boolean polygonContainsPoint (float[] polygon, float x, float y) {
		boolean inside = false;
		int n = polygon.length - polygon.length % 2;
		for (int i = 0, j = n - 2; i < n; j = i, i += 2) {
			float xi = polygon[i], yi = polygon[i + 1], xj = polygon[j], yj = polygon[j + 1];
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) inside = !inside;
		}
		return inside;
	}

	public float getMinX () {
		return minX;
	}

	public float getMinY () {
		return minY;
	}

	public float getMaxX () {
		return maxX;
	}

	public float getMaxY () {
		return maxY;
	}

	public float getWidth () {
		return maxX - minX;
	}

	public float getHeight () {
		return maxY - minY;
	}
}
