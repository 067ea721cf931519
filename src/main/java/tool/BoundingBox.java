/*
 * Tests whether a point lies inside a polygon by ray casting. Points added in order form the
 * edges, and the last point joins back to the first. A point is inside when a rightward ray from
 * it crosses an odd number of edges.
 */
package tool;

import com.badlogic.gdx.utils.Array;

public class BoundingBox {
	private Array<int[]> points;

	public BoundingBox() {
		points = new Array<int[]>(4);
	}

	public void addPoint(int x, int y) {
		points.add(new int[] { x, y });
	}

	public boolean isInBoundBox(int x, int y) {
		int count = 0;
		int j;
		int pointNum = points.size;
		for (int i = 0; i < pointNum; i += 1) {
			// Wraps to 0 so the final edge closes the polygon.
			j = (i + 1) % pointNum;
			if (intersect(x, y, points.get(i)[0], points.get(i)[1], points.get(j)[0], points.get(j)[1])) {
				count += 1;
			}
		}
		return count % 2 == 1;
	}

	// checks whether a horizontal ray going right from (x, y) crosses the edge (x0, y0)-(x1, y1)
	private boolean intersect(float x, float y, float x0, float y0, float x1, float y1) {
		// A ray passing exactly through an endpoint's y is moved up by 0.1, so the strict
		// comparisons below can still count the edge.
		if (y == y0) {
			y = y + 0.1f;
		} else if (y == y1) {
			y = y + 0.1f;
		}

		float y2 = y;
		float m1 = (x0 - x1) / (y0 - y1);
		float c1 = x0 - m1 * y0;
		float interceptX = m1 * y2 + c1;
		float interceptY = y2;

		if ((y1 > y0 && interceptY > y0 && interceptY < y1 && interceptX > x)
				|| (y0 > y1 && interceptY > y1 && interceptY < y0 && interceptX > x)) {
			return true;
		}
		return false;
	}

}
