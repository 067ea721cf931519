/*
 * Converts a screen position on an isometric diamond map to a tile row and column. init must run
 * first, since it sets the map size and the two diagonal edge lengths the conversion divides by.
 * For each axis, the point is projected along a slope of 0.5 or -0.5 onto the map's edge line. The
 * distance to that intersection, as a share of the edge length, is scaled to the tile count, then
 * clamped into range. The result goes into one shared array that every call overwrites.
 */
package tool;

public class ConvertXYToRCTool {
	// this class converts x,y positions to row and column of the world
	private float line2YIntercspt;
	private float mapRowEdgeLength;
	private float mapColumnEdgeLength;
	private float line1Yintercspt;
	private int []rowAndColumn;
	private float tempX,tempY;
	private float tempX2,tempY2;
	private int privotPointY;
	private int tileHeight;
	private int tileRowNum,tileColumnNum;
	
	public void init(int worldRowNum,int worldColumnNum,int tileWidth,int tileHeight) {
		privotPointY=0;
		this.tileHeight=tileHeight;
		this.tileRowNum=worldRowNum;
		this.tileColumnNum=worldColumnNum;
		
		// With integer division of tileHeight, tileHeight 64 and 10 rows give sqrt(320² + 640²),
		// which is about 715.5.
		mapRowEdgeLength = (float) Math.sqrt(tileHeight/2*worldRowNum*(tileHeight/2*worldRowNum)
				+ worldRowNum*tileHeight*(worldRowNum*tileHeight));
		mapColumnEdgeLength = (float) Math.sqrt(tileHeight/2*worldColumnNum*(tileHeight/2*worldColumnNum)
				+ worldColumnNum*tileHeight*(worldColumnNum*tileHeight));
		// Equals -(rows × tileHeight), for example -640 for 10 rows of height 64.
		line1Yintercspt = -(worldRowNum * 2 * tileHeight * 0.5f);
		this.rowAndColumn=new int[2];
	}

	public int[] convertXYToRowColumnOfWorld(int realX, int realY) {
		tempX = realX;
		// we can use this to move the whole map.
		tempY = realY - (privotPointY+tileHeight/2*tileRowNum);
		// f(x) = 0.5x + line2YIntercspt
		line2YIntercspt = tempY - tempX * 0.5f;
		// intersection with f(x) = -0.5x
		tempX2 = line2YIntercspt / -1f;
		tempY2 = tempX2*0.5f+line2YIntercspt;

		// points left of the edge belong to column 0
		if (tempX < tempX2) {
			rowAndColumn[1] = 0;
		} else {
			// Truncation toward zero gives the column index before clamping.
			rowAndColumn[ 1] = (int) (Math.sqrt((tempX - tempX2) * (tempX - tempX2) + (tempY - tempY2) * (tempY - tempY2))/mapColumnEdgeLength * tileColumnNum);
		}

		line2YIntercspt = tempY - tempX * -0.5f;
		tempX2 = (line2YIntercspt - line1Yintercspt) / 1f;
		tempY2 = tempX2 * -0.5f + line2YIntercspt;
		if (tempX > tempX2 ) {
			rowAndColumn[0] = 0;
		} else {
			rowAndColumn[ 0] = (int) (Math.sqrt((tempX - tempX2) * (tempX - tempX2) + (tempY - tempY2) * (tempY - tempY2)) / mapRowEdgeLength * tileRowNum);
		}
		
		
		// check the boundary
		if(rowAndColumn[0]<0){
			rowAndColumn[0] =0;
		}else if(rowAndColumn[ 0]>=tileRowNum){
			rowAndColumn[0] =tileRowNum-1;
		}
		if(rowAndColumn[ 1]<0){
			rowAndColumn[ 1] =0;
		}else if(rowAndColumn[ 1]>=tileColumnNum){
			rowAndColumn[ 1] =tileColumnNum-1;
		}
		// The same array is returned on every call, so callers must copy it before converting
		// again.
		return rowAndColumn;
	}
}
