package tool;

/**
 * Axis-aligned box stored as {x1, y1, x2, y2}. The checks below assume x1 <= x2 and y1 <= y2.
 */
public class AABBBoundingBox {
	private int[] points;

	public AABBBoundingBox() {
		points = new int[4];
	}

	public AABBBoundingBox(int x1, int y1, int x2, int y2) {
		// x1,y1 should be the left bottom point and x2,y2 the right top point,
		// or it will not work right.
		points = new int[] { x1, y1, x2, y2 };
	}

	public void setPoints(int x1, int y1, int x2, int y2) {
		points[0] = x1;
		points[1] = y1;
		points[2] = x2;
		points[3] = y2;
	}

	public int getMiddleX() {
		// Integer division rounds toward zero, e.g. x1 = 1 and x2 = 4 give 2.
		return (points[2] + points[0]) / 2;
	}

	public int getMiddleY() {
		return (points[3] + points[1]) / 2;
	}

	public int getLeftX() {
		return points[0];
	}

	
	/**
	 * check if the point inside the bounding box
	 * @param x point's x
	 * @param y point's y
	 * @return wheather inside
	 */
	public boolean isPointInside(int x, int y) {
		// Edges count as inside, since all four comparisons are inclusive.
		return (x >= points[0] && x <= points[2] && y >= points[1] && y <= points[3]);
	}

	/**
	 * True when a corner of this box lies in the region from (bottomLeftPointX, bottomLeftPointY)
	 * to that point plus (w, h), bounds inclusive. The last two terms test whether this box
	 * reaches past both sides of the region vertically while meeting it horizontally, or the reverse.
	 */
	public boolean isOverlapRegion(int bottomLeftPointX, int bottomLeftPointY, int w, int h) {
		
		int pointOneX = points[0];
		int pointOneY = points[1];
		int pointTowX = points[2];
		int pointTowY = points[3];
		
		return (
		
					(pointOneX >= bottomLeftPointX&&pointOneX <= bottomLeftPointX + w
					&&pointOneY >= bottomLeftPointY&&pointOneY <= bottomLeftPointY + h)
					
					|| (pointTowX >= bottomLeftPointX&&pointTowX <= bottomLeftPointX + w
					&&pointOneY >= bottomLeftPointY&&pointOneY <= bottomLeftPointY + h)
					
					|| (pointTowX >= bottomLeftPointX&&pointTowX <= bottomLeftPointX + w
					&&pointTowY >= bottomLeftPointY&&pointTowY <= bottomLeftPointY + h)
					
					|| (pointOneX >= bottomLeftPointX&&pointOneX <= bottomLeftPointX + w
					&&pointTowY >= bottomLeftPointY &&pointTowY <= bottomLeftPointY + h)
					
					|| (pointOneY < bottomLeftPointY&&pointTowY > bottomLeftPointY + h
					&&pointOneX <= bottomLeftPointX + w&&pointTowX >= bottomLeftPointX)
					
					|| (pointOneX < bottomLeftPointX&&pointTowX >  bottomLeftPointX + w
					&&pointOneY <= bottomLeftPointY + h&&pointTowY >= bottomLeftPointY)
				);
		
		
	}
	
}
