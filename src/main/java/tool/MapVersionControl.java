/*
 * Converts world-object coordinates into grid rows and columns for the active map layout.
 * setMapVersion stores the version in a static field shared by all instances, sets the world grid
 * size in GameSetting and re-initialises the conversion tool, so it must run before any
 * coordinates are converted. The remaining getters return fixed offsets and grid sizes keyed on
 * version 2.
 */
package tool;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

public class MapVersionControl {

	public static final int VSERION_OFFSET = 1000000;
	public static int mapVersion = 1;
	
	private int[] userWorldObjectRC = new int[2];
	
	private LordaTec game;
	
	private ConvertXYToRCTool convertXYToRCTool;
	
	public MapVersionControl(LordaTec game, ConvertXYToRCTool convertXYToRCTool){
		this.game = game;
		this.convertXYToRCTool = convertXYToRCTool;
	}
	
	public void setMapVersion(int mapVersion) {
		MapVersionControl.mapVersion = mapVersion;
		
		if(mapVersion == 1){
			GameSetting.worldRowNum = 70;
			GameSetting.worldColumnNum = 60;
		}
		else{
			GameSetting.worldRowNum = 85;
			GameSetting.worldColumnNum = 65;
		}
		
		convertXYToRCTool.init(GameSetting.worldRowNum, GameSetting.worldColumnNum, 192, 96);
	}
	
	/**
	 * The returned array is a single reused field that the next call overwrites, so keep a copy if
	 * two results are needed. Values up to 100 are already treated as a row and column, while
	 * larger values are shifted and then passed through the pixel converter.
	 */
	public int[] getUserWorldObjectRC(int x, int y){
		if(mapVersion == 1){
			if(x <= 100 && y <= 100){
				userWorldObjectRC[0] = x;
				userWorldObjectRC[1] = y;
			}
			else{
				int i = y + 480;
				int[] rowAndColumn = convertXYToRCTool.convertXYToRowColumnOfWorld(x, i);
				userWorldObjectRC[0] = rowAndColumn[0];
				userWorldObjectRC[1] = rowAndColumn[1];
			}
		}
		else{
			if(x <= VSERION_OFFSET && y <= VSERION_OFFSET){
				if(x <= 100 && y <= 100){
					// Version 2 moves small row and column values by 15 and 5, the same amounts
					// that getNonUserWorldObjectAdjustR and getNonUserWorldObjectAdjustC return.
					userWorldObjectRC[0] = x + 15;
					userWorldObjectRC[1] = y + 5;
				}
				else{
					int i = x + 480;
					int j = y + 1440;
					int[] rowAndColumn = convertXYToRCTool.convertXYToRowColumnOfWorld(i, j);
					userWorldObjectRC[0] = rowAndColumn[0];
					userWorldObjectRC[1] = rowAndColumn[1];
				}
			}
			else{
				// values above the offset carry the row and column in their last three digits
				userWorldObjectRC[0] = x % 1000;
				userWorldObjectRC[1] = y % 1000;
			}
		}
		
		return userWorldObjectRC;
	}
	
	public int getNonUserWorldObjectAdjustY() {
		return mapVersion == 2 ? 960 : 0;
	}
	
	public int getNonUserWorldObjectAdjustX() {
		return mapVersion == 2 ? 480 : 0;
	}
	
	public int getNonUserWorldObjectAdjustR() {
		return mapVersion == 2 ? 15 : 0;
	}
	
	public int getNonUserWorldObjectAdjustC() {
		return mapVersion == 2 ? 5 : 0;
	}
	
	public int getMapRowNum() {
		return mapVersion == 2 ? 85 : 70;
	}
	
	public int getMapColumnNum() {
		return mapVersion == 2 ? 65 : 60;
	}
}
