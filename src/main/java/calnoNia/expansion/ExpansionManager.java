/*
 * Tracks which edge regions of the farm are bought, for the player's own world and for a visited
 * friend's, and applies that state to the tile grid. initialSetting picks the region table by map
 * version and creates the arrays that the tile and sign methods read, so it must run before them.
 * resetUnlockArea frees or blocks each empty tile of every region according to the current world's
 * flags. It then calls resetBoundingEdge, which moves the single sign to the centre of the first
 * unbought own region. unlockExpansionRegion sets the flag, records an achievement and a destruct
 * action, reapplies the area and removes the sign once nothing is left to buy.
 */
package calnoNia.expansion;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.GameSetting;
import lordaTec.LordaTec;

import calnoNia.Tile;
import calnoNia.WorldObject;

import tool.AchievementHelper;
import tool.EventHandler;
import tool.MapVersionControl;
import tool.TouchAble;

/**
 * 土地擴張<br>
 * 農場邊緣被封住的土地分成幾塊區域，用擴張零件買下一塊後那塊土地就可以使用。
 * 伺服器的 destructions 中 900 以上的編號 (900 + 區域編號) 表示已買下的區域。
 * 下一塊還沒買的區域上立著一個告示牌 (getExpansionRegionObject)，點它打開擴張選單。
 */
public class ExpansionManager
{
	// 伺服器的區域編號從 900 開始
	public static final int EXPANSION_ID_OFFSET = 900;

	// 各版本地圖的區域 {firstRow, lastRow, firstColumn, lastColumn}，都落在 WorldCreater.blockAreas 封住的範圍內
	private static final int[][] MAP_A_REGIONS = {
			{ 2, 19, 53, 59 }, { 20, 38, 53, 59 }, { 39, 57, 53, 59 },
			{ 2, 19, 5, 19 }, { 20, 38, 5, 19 }, { 39, 57, 5, 19 } };
	private static final int[][] MAP_B_REGIONS = {
			{ 2, 24, 58, 64 }, { 25, 48, 58, 64 }, { 49, 72, 58, 64 },
			{ 2, 24, 15, 24 }, { 25, 48, 15, 24 }, { 49, 72, 15, 24 } };
	// 每塊區域需要的擴張零件數
	private static final int[] REQUIRE_PARTS = { 4, 6, 8, 10, 12, 14 };

	private LordaTec game;
	private int[][] regions;
	/**
	 * Index k becomes true once region k is bought. The getters return these arrays themselves, so
	 * callers that write into them change what this manager sees.
	 */
	private boolean[] ownExpansionSituation;
	private boolean[] friendExpansionSituation;
	private ExpansionRegion expansionRegionObject;
	// 告示牌所在(下一塊要買)的區域，-1 表示全部買下了
	private int currentRegionId = -1;

	public ExpansionManager(LordaTec game)
	{
		this.game = game;
	}

	/**
	 * 依地圖版本設定區域，並建立告示牌
	 */
	public void initialSetting()
	{
		// Any map version other than 2 uses table A.
		regions = MapVersionControl.mapVersion == 2 ? MAP_B_REGIONS : MAP_A_REGIONS;
		ownExpansionSituation = new boolean[regions.length];
		friendExpansionSituation = new boolean[regions.length];
		expansionRegionObject = new ExpansionRegion(game, this);
	}

	public boolean[] getOwnExpansionSituation()
	{
		return ownExpansionSituation;
	}

	public boolean[] getFriendExpansionSituation()
	{
		return friendExpansionSituation;
	}

	/**
	 * 下一塊可以買的區域上的告示牌，全部都買下時是 null
	 */
	public WorldObject getExpansionRegionObject()
	{
		// Reads the own-world flags, so whether the sign exists does not depend on a friend's
		// progress.
		return findNextLockedRegion(ownExpansionSituation) < 0 ? null : expansionRegionObject;
	}

	/**
	 * 告示牌所在區域需要的擴張零件數 (擴張選單用)
	 */
	public int getReqExpansionPartsNum()
	{
		// The modulo keeps the lookup in range; for example, region 2 costs 8 parts.
		return currentRegionId < 0 ? 0 : REQUIRE_PARTS[currentRegionId % REQUIRE_PARTS.length];
	}

	private boolean[] getCurrentSituation()
	{
		return game.getMessageHandler().isOwnWorld() ? ownExpansionSituation : friendExpansionSituation;
	}

	private int findNextLockedRegion(boolean[] situation)
	{
		// A null array and an array with every region bought both give -1.
		if(situation == null)
			return -1;
		for(int i = 0; i < situation.length; i++){
			if(!situation[i]) return i;
		}
		return -1;
	}

	/**
	 * 已買下區域的格子解除封鎖 (在 blockAreas 之後呼叫)，沒買的維持封鎖
	 */
	public void resetUnlockArea()
	{
		boolean[] situation = getCurrentSituation();
		Tile[][] worldBase = game.getWorldCreater().getWorld().getWorldBase();
		for(int k = 0; k < regions.length; k++){
			// Both ends of the row and column ranges are inclusive.
			for(int i = regions[k][0]; i <= regions[k][1]; i++){
				for(int j = regions[k][2]; j <= regions[k][3]; j++){
					if(!isInsideWorld(i, j)) continue;
					Tile tile = worldBase[i][j];
					// Tiles that hold an object are skipped, so whatever stands there keeps its
					// tile.
					if(tile.getWorldObject() != null) continue;
					// Tiles in bought regions are reset, and tiles in unbought ones are marked
					// non-empty, which keeps them blocked.
					if(situation[k]){
						tile.reset();
					}else{
						tile.setIsEmpty(false);
					}
				}
			}
		}
		resetBoundingEdge();
	}

	/**
	 * 告示牌移到下一塊還沒買的區域的中間
	 */
	public void resetBoundingEdge()
	{
		currentRegionId = findNextLockedRegion(ownExpansionSituation);
		if(currentRegionId < 0 || expansionRegionObject == null)
			return;
		// The centre uses integer division; for example, map A region 0 gives row (2+19)/2 = 10
		// and column (53+59)/2 = 56.
		int row = (regions[currentRegionId][0] + regions[currentRegionId][1]) / 2;
		int column = (regions[currentRegionId][2] + regions[currentRegionId][3]) / 2;
		if(!isInsideWorld(row, column))
			return;
		Tile tile = game.getWorldCreater().getWorld().getWorldBase()[row][column];
		// The sign's y is offset by 48 from the tile's getPoY value.
		expansionRegionObject.setPosition(tile.getPoX(), (int)(tile.getPoY() + 48.0F), row, column);
	}

	private boolean isInsideWorld(int row, int column)
	{
		return row >= 0 && row < GameSetting.worldRowNum && column >= 0 && column < GameSetting.worldColumnNum;
	}

	/**
	 * 擴張選單確認後(零件已扣): 買下告示牌所在的區域，土地解除封鎖，告示牌移到下一塊
	 */
	public void unlockExpansionRegion()
	{
		if(currentRegionId < 0)
			return;
		// The id is copied because resetUnlockArea, through resetBoundingEdge, moves
		// currentRegionId on to the next region.
		int regionId = currentRegionId;
		ownExpansionSituation[regionId] = true;
		game.getAchievementHelper().addAchievementCount(AchievementHelper.idBase + AchievementHelper.LAND_EXPAND, 1, true);
		// The action id is the user id followed by the current milliseconds. The destruction
		// number is 900 plus the region, so region 3 is sent as 903.
		game.getActionHandler().insertDestructAction(GameSetting.user_id + "" + System.currentTimeMillis(),
				"" + (EXPANSION_ID_OFFSET + regionId), "expansionparts",
				game.getGameSystemDataHolder().getPlayerInformationHolder().getWorldId(), "expansion");
		resetUnlockArea();
		// -1 means every own region is now bought, so the sign is removed from the world.
		if(currentRegionId < 0){
			game.getWorldCreater().getWorld().removeNonOccupyObject(expansionRegionObject);
		}
	}

	/**
	 * 點告示牌打開擴張選單
	 */
	private void openExpansionMenu()
	{
		// In a friend's world the menu does not open.
		if(currentRegionId < 0 || !game.getMessageHandler().isOwnWorld())
			return;
		game.getUiCreater().getExpansionMenu().open(0, getReqExpansionPartsNum());
	}

	/**
	 * 立在下一塊可以買的土地上的告示牌 (不佔格子)
	 */
	private static class ExpansionRegion extends WorldObject
	{
		private Sprite sign;

		public ExpansionRegion(LordaTec game, final ExpansionManager manager)
		{
			super(game);
			sub_class = "expansion";
			world_object_model_id = "expansion";
			baseSize = new int[]{1, 1, 1, 1};
			locationPoints = new int[3][2];
			privotRowAndColumn = new int[2];
			boundingBox = new int[4];
			sign = game.getGraphicManager().getAltas(0).createSprite("environment-expansion-sign");
			graphicList = new Sprite[]{ sign };
			setLocationLevel(LEVEL_TWO);

			// Release restores the colour, opens the menu through the manager and fires the
			// listener once, clearing it after the callback.
			addTouchHandler(new EventHandler(){
				@Override
				public boolean handleTouchDown(int x, int y) {
					changeColorUnderTouch(TOUCHSTATE_DOWN);
					return true;
				}

				@Override
				public boolean handleTouchUp(int x, int y) {
					changeColorUnderTouch(TOUCHSTATE_UP);
					manager.openExpansionMenu();
					if(touchListener != null){
						touchListener.callback();
						touchListener = null;
					}
					return true;
				}
			});
		}

		public void setPosition(int x, int y, int row, int column)
		{
			setupLocationPoints(x, y);
			privotRowAndColumn[0] = row;
			privotRowAndColumn[1] = column;
			// The sign is centred horizontally on locationPoints[1], with its bottom edge there.
			sign.setPosition(locationPoints[1][0] - sign.getWidth() * 0.5f, locationPoints[1][1]);
			setupBoundingBox();
		}

		@Override
		public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn)
		{
			// Only the bounding box decides a hit, because the sign occupies no tile.
			return isInsideBoundingBox(x, y) ? this : null;
		}

		@Override
		public boolean isInsideArea(int bottomLeftPointX, int bottomLeftPointY, int width, int height)
		{
			// A rectangle overlap test between box x [0..2] and y [1..3] and the given area;
			// touching edges count as overlapping.
			return boundingBox[2] >= bottomLeftPointX && boundingBox[0] <= bottomLeftPointX + width
					&& boundingBox[3] >= bottomLeftPointY && boundingBox[1] <= bottomLeftPointY + height;
		}

		@Override
		public void draw(Batch batch, float delta)
		{
			sign.draw(batch);
		}
	}
}
