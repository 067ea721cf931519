/*
 * Holds per-game shared state that screens and UI code read and write: the item being dragged with
 * its graphic number and id group, and the latest touch position in world, UI and screen
 * coordinates. It maps points between the world stage and the UI stage using the farm world camera
 * center, the viewport sizes in GameSetting and the UI origin. It also builds and exposes the
 * player and world information holders and a data manager, and runs the world holder's setup
 * through initialSetting.
 */
package service;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import alriNo.AlriNoDataManager;

import screen.FarmWorldScreen;

import uiObject.item.ItemThing;

public class GameSystemDataHolder {

	private ItemThing currentDragItem = null;
	private int dragItemGraphicNo = 0;
	private String dragItemGroup = "";
	
	private LordaTec game;
	private FarmWorldScreen farmWorldScreen;
	
	/**
	 * Each getter below returns its array itself, so a held reference shows later set calls.
	 */
	private int[] touchXYReferWorldStage;		//world가 기준입니다.
	private int[] touchXYReferUiStage;
	private int[] touchXYReferScreen;
	
	/**
	 * Both conversion methods write into and return this one array, so a caller must copy the two
	 * values before the next conversion call overwrites them.
	 */
	private int[] convertedValue;
	
	private PlayerInformationHolder playerInformationHolder;
	private WorldInformationHolder worldInformationHolder;
	
	private AlriNoDataManager alriNoDataManager;
	
	public GameSystemDataHolder(LordaTec game){
		
		this.game = game;
		// Writes the shared static maxNewsNum only for screenType 0; other types keep whatever
		// value it already had.
		if(GameSetting.screenType == 0) GameSetting.maxNewsNum=54;
		// The conversion methods read the camera through this reference, so the game must already
		// supply the screen when the holder is built.
		farmWorldScreen = game.getFarmWorldScreen();
		
		touchXYReferWorldStage = new int[2];
		touchXYReferUiStage = new int[2];
		touchXYReferScreen = new int[2];
		convertedValue = new int[2];
		
		// Both holders receive this instance while it is still being constructed.
		playerInformationHolder = new PlayerInformationHolder(game, this);
		worldInformationHolder = new WorldInformationHolder(game, this);
		
		// This is created last, so getAlriNoDataManager returns null until this line has run.
		alriNoDataManager = new AlriNoDataManager(game);
	}
	
	/**
	 * Only the world holder is set up here; the player holder gets no call.
	 */
	public void initialSetting(){
		
		worldInformationHolder.initialSetting();
	}
	
	public void setDragItem(ItemThing item){
		// Acts only when the item differs by reference; passing null clears the item but keeps the
		// previous graphic number and group.
		if(currentDragItem != item){
			this.currentDragItem = item;
			if(item != null){ 
				dragItemGraphicNo = item.getGraphicNo();
				game.getUiCreater().getTopLayer().setItemInformation(item);
				// The group is the id text before the first '-', so "12-3" gives "12" and an id
				// with no '-' gives the whole id.
				dragItemGroup = item.get_item_id().split("-")[0];
			}
		}
	}
	
	public ItemThing getCurrentDragItem(){
		return currentDragItem;
	}
	
	public int getCurrentItemGraphicNo(){
		return dragItemGraphicNo;
	}
	
	public String getDragItemGroup(){
		return dragItemGroup;
	}
	
	public void setTouchXYReferWorldStage(int x, int y){
		touchXYReferWorldStage[0] = x;
		touchXYReferWorldStage[1] = y;
	}
	
	public int[] getTouchXYReferWorldStage(){
		return touchXYReferWorldStage;
	}
	
	public void setTouchXYReferUiStage(int x, int y){
		touchXYReferUiStage[0] = x;
		touchXYReferUiStage[1] = y;
	}
	
	public int[] getTouchXYReferUiStage(){
		return touchXYReferUiStage;
	}
	
	public void setTouchXYReferScreen(int x, int y){
		touchXYReferScreen[0] = x;
		touchXYReferScreen[1] = y;
	}
	
	public int[] getTouchXYReferScreen(){
		
		return touchXYReferScreen;
	}
	
	//Uistage 원점기준 : worldStage 좌표 -> uiStage 좌표로 변환 getTouchXYReferWorldStage()를 변환하기
	public int[] convertWorldToUi(int xReferStage, int yReferStage){
		// Shifts by the camera's left edge, scales by the viewport ratio and adds the UI origin;
		// camera center 500, world width 400, UI width 800, origin 0 and x 400 give
		// (400-300)/400*800 = 200, truncated toward zero.
		convertedValue[0] = (int)(((xReferStage - (farmWorldScreen.getWorldCameraCenterX() - GameSetting.worldViewportWidth*0.5f)) / GameSetting.worldViewportWidth) * GameSetting.uiViewportWidth + game.getUiCreater().getUi().getXReferStage());
		convertedValue[1] = (int)(((yReferStage - (farmWorldScreen.getWorldCameraCenterY() - GameSetting.worldViewportHeight*0.5f)) / GameSetting.worldViewportHeight) * GameSetting.uiViewportHeight + game.getUiCreater().getUi().getYReferStage());
		
		return convertedValue;
	}
	
	//uiStage 원점 기준 : uiStage 좌표 -> worldStage 좌표로 변환 getTouchXYReferUiStage를 변환하기
	//uiStage 원점이 0,0 이 아닐 테니 당연히 해줘야 한다!
	public int[] covertUiToWorld(int xReferStage, int yReferStage){
		
		// Inverse of convertWorldToUi: with the same numbers UI x 200 maps back to 200/800*400+300
		// = 400; the *1.0 keeps the division in floating point.
		convertedValue[0] = (int)(((xReferStage - game.getUiCreater().getUi().getXReferStage()*1.0) / GameSetting.uiViewportWidth) * GameSetting.worldViewportWidth + (farmWorldScreen.getWorldCameraCenterX() - GameSetting.worldViewportWidth*0.5f));
		convertedValue[1] = (int)(((yReferStage - game.getUiCreater().getUi().getYReferStage()*1.0) / GameSetting.uiViewportHeight) * GameSetting.worldViewportHeight + (farmWorldScreen.getWorldCameraCenterY() - GameSetting.worldViewportHeight*0.5f));
		
		return convertedValue;
		
	}
	
	public WorldInformationHolder getWorldInforHolder(){
		return worldInformationHolder;
	}
	
	public PlayerInformationHolder getPlayerInformationHolder(){
		return playerInformationHolder;
	}
	
	public AlriNoDataManager getAlriNoDataManager(){
		return alriNoDataManager;
	}
	
}
