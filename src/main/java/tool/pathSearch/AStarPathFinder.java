package tool.pathSearch;

import lordaTec.LordaTec;

import calnoNia.Tile;
import calnoNia.WorldObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.PriorityQueue;

/**
 * Paths over the world's tiles for walking characters. A tile can be walked on when
 * Tile.canWalkOn() allows it; the target object's own tiles are allowed too, so a pet can walk
 * into its house. Steps go to the 8 neighbouring tiles, a diagonal step only when both tiles
 * beside it are free. The search keeps its bookkeeping in the tiles' public A* fields.
 */
public class AStarPathFinder {

	private static final float DIAGONAL_COST = 1.4142f;

	private static final int[][] NEIGHBOURS = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 }, { -1, -1 }, { -1, 1 },
			{ 1, -1 }, { 1, 1 } };

	private LordaTec game;
	private int rowNum;
	private int columnNum;

	/** Tiles whose A* fields were written by the current search, cleared afterwards. */
	private ArrayList<Tile> touchedTiles;
	private PriorityQueue<Tile> openSet;

	public AStarPathFinder(LordaTec game, int mapVersion) {
		this.game = game;
		// The grid sizes of MapVersionControl.setMapVersion.
		if (mapVersion == 1) {
			rowNum = 70;
			columnNum = 60;
		} else {
			rowNum = 85;
			columnNum = 65;
		}
		touchedTiles = new ArrayList<Tile>();
		openSet = new PriorityQueue<Tile>(64, (a, b) -> Float.compare(a.fCost, b.fCost));
	}

	/**
	 * Fills path with the tiles from the one after the start to the target. path is left empty
	 * when the target cannot be reached or lies outside the map.
	 */
	public void findPathA(LinkedList<Tile> path, int sRow, int sCol, int tRow, int tCol, WorldObject tObj) {
		path.clear();
		if (!isInside(sRow, sCol) || !isInside(tRow, tCol)) {
			return;
		}
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		Tile start = worldBase[sRow][sCol];
		Tile target = worldBase[tRow][tCol];

		start.gCost = 0;
		start.fCost = heuristic(sRow, sCol, tRow, tCol);
		start.comeFrom = null;
		start.inOpenset = true;
		touchedTiles.add(start);
		openSet.add(start);

		boolean isFound = false;
		while (!openSet.isEmpty()) {
			Tile current = openSet.poll();
			if (current.inCloseset) {
				continue;
			}
			if (current == target) {
				isFound = true;
				break;
			}
			current.inCloseset = true;

			for (int[] dir : NEIGHBOURS) {
				int row = current.row + dir[0];
				int column = current.column + dir[1];
				if (!isInside(row, column)) {
					continue;
				}
				Tile next = worldBase[row][column];
				if (next.inCloseset || !isWalkable(next, tObj)) {
					continue;
				}
				boolean isDiagonal = dir[0] != 0 && dir[1] != 0;
				if (isDiagonal && (!isWalkable(worldBase[current.row][column], tObj)
						|| !isWalkable(worldBase[row][current.column], tObj))) {
					continue;
				}
				float gCost = current.gCost + (isDiagonal ? DIAGONAL_COST : 1);
				if (!next.inOpenset || gCost < next.gCost) {
					if (!next.inOpenset) {
						touchedTiles.add(next);
					}
					next.inOpenset = true;
					next.gCost = gCost;
					next.fCost = gCost + heuristic(row, column, tRow, tCol);
					next.comeFrom = current;
					openSet.add(next);
				}
			}
		}

		if (isFound) {
			for (Tile tile = target; tile != start; tile = tile.comeFrom) {
				path.addFirst(tile);
			}
		}
		clearSearch();
	}

	/**
	 * Fills path with a wander of up to pathLength steps from the start over free tiles, never
	 * stepping straight back. It ends early at a dead end.
	 */
	public void findARandomPath(LinkedList<Tile> path, int sRow, int sCol, int pathLength) {
		path.clear();
		if (!isInside(sRow, sCol)) {
			return;
		}
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		Tile previous = null;
		Tile current = worldBase[sRow][sCol];
		Tile[] candidates = new Tile[4];
		for (int i = 0; i < pathLength; i++) {
			int num = 0;
			for (int k = 0; k < 4; k++) {
				int row = current.row + NEIGHBOURS[k][0];
				int column = current.column + NEIGHBOURS[k][1];
				if (isInside(row, column)) {
					Tile next = worldBase[row][column];
					if (next != previous && isWalkable(next, null)) {
						candidates[num] = next;
						num++;
					}
				}
			}
			if (num == 0) {
				break;
			}
			previous = current;
			current = candidates[(int) (Math.random() * num)];
			path.add(current);
		}
	}

	private boolean isInside(int row, int column) {
		return row >= 0 && row < rowNum && column >= 0 && column < columnNum;
	}

	private boolean isWalkable(Tile tile, WorldObject targetObject) {
		return tile.canWalkOn() || (targetObject != null && tile.getWorldObject() == targetObject);
	}

	/** Octile distance, the least cost with the step costs above. */
	private float heuristic(int row, int column, int tRow, int tCol) {
		int dr = Math.abs(row - tRow);
		int dc = Math.abs(column - tCol);
		return Math.max(dr, dc) + (DIAGONAL_COST - 1) * Math.min(dr, dc);
	}

	private void clearSearch() {
		for (Tile tile : touchedTiles) {
			tile.inOpenset = false;
			tile.inCloseset = false;
			tile.comeFrom = null;
			tile.gCost = 0;
			tile.fCost = 0;
		}
		touchedTiles.clear();
		openSet.clear();
	}
}
