/*
 * Drives a scrollable, zoomable map view with two stages that share one sprite batch: the world
 * stage holds the current world actor, and the UI stage's camera is kept at the same position.
 * Camera size and zoom limits live in static GameSetting fields that resize computes and the zoom
 * and move methods read and write, and every camera change recomputes the visible row and column
 * span. Touch-down, drag and touch-up sample the finger and turn its last movement into a capped
 * fling that render eases out over at most 0.7 s. Queued CameraAction objects take priority over
 * the fling and lock camera and input until the queue empties.
 */
package screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import alriNo.AlriNo;

import calnoNia.World;
import calnoNia.WorldInterface;

import tool.MapVersionControl;
import tool.TouchEffectTool;

public class FarmWorldScreen extends AbstractScreen {
	
	/**
	 * Either a World or an AlriNo, and the only actor on worldStage; render calls updateWorld on
	 * it every frame, so it must be set before the first render.
	 */
	private WorldInterface currentWorld;
	
	/**
	 * While either lock is set, moveCamera, cameraZoomB and staticZoom do nothing;
	 * performCameraAction sets both while actions are queued and clears both once the queue is
	 * empty, overriding any value set by hand.
	 */
	private boolean isCameraLock=false;
	private boolean isInputLock=false;

	/**
	 * Multiples of the UI viewport width that resize uses to derive the hard zoom limits; the soft
	 * limits sit 0.2 inside them. Example: a UI width of 1920 gives hard limits 960 and 4224, and
	 * soft limits 1344 and 3840.
	 */
	private float zoomInFactor=0.5f;
	private float zoomOutFactor=2.2f;
	
	
	/**
	 * Set when a zoom lands outside the soft limits; staticZoom then eases the viewport width back
	 * at staticZoomSpeed world units per second and clears the flag once the width is inside.
	 */
	private boolean isNeedStaticZoom=false;
	private int staticZoomSpeed=750;
	
	
	//惯性摄像机
	
	private int fptX,fptY,sptX,sptY;
	/**
	 * The touch points above are the first and second samples of the finger; inputDrag shifts the
	 * second into the first only after updatePointDuration seconds, and cameraAutoMoveWithTween
	 * advances this timer every frame.
	 */
	private float updatePointTimer;
	private float updatePointDuration=0.026f;
	
	/**
	 * A fling runs only while both isAutoMove and isDown are true, and both are cleared when it
	 * ends.
	 */
	private boolean isAutoMove=false;
	private boolean isDown=false;
	/**
	 * Fling speed set by inputTouchUp, capped so that its larger component is at most 2000 in
	 * magnitude; each ratio holds its component relative to the larger one.
	 */
	private float xSpeed,ySpeed;
	
	private float xSpeedRatio=1f;
	private float ySpeedRatio=1f;
	
	
	/**
	 * Fling length in seconds (at most 0.7) and the time elapsed in it.
	 */
	private float cameraMoveDuration;
	private float cameraMoveTimer;
	
	
	
	/**
	 * 60% of the capped fling speed, truncated to int, then doubled into cameraAdjustValue as the
	 * total fling distance.
	 */
	private int constXSpeed;
	private int constYSpeed;
	

	/**
	 * Frame time read from Gdx; it is clamped to 0.1 s before the UI and world updates, but not
	 * before the manager and camera updates.
	 */
	private float delta;

	
	private TouchEffectTool touchEffectTool;

	
	/**
	 * Visible tile span filled by calculateWorldRange, with [0] the lowest and [1] the highest
	 * index, clamped to the grid; the getters return these same arrays, so callers see later
	 * updates.
	 */
	private int[] worldRowRange;
	private int[] worldColumnRange;
	
	/**
	 * Total fling distance and the part already applied; each frame moves by the difference, so
	 * int truncation of one step is not carried into the next.
	 */
	private int[] cameraAdjustValue;
	private float[] cameraPreAdjustValue;
	
	private Stage worldStage;
	private Stage uiStage;
	
	/**
	 * Pending scripted camera moves and zooms, run last-in first: only the top action runs each
	 * frame, and it is popped when it reports completion.
	 */
	private Array<CameraAction> cameraActions;
	
	
	public FarmWorldScreen(LordaTec game){
		super(game);
		this.touchEffectTool=game.getTouchEffectTool();
		
		worldRowRange=new int[2];
		worldColumnRange=new int[2];
		
		cameraAdjustValue=new int[2];
		cameraPreAdjustValue=new float[2];
		
		// One batch with room for 1500 sprites serves both stages; dispose frees it through
		// worldStage.
		final PolygonSpriteBatch batch=new PolygonSpriteBatch(1500);
		
		worldStage=new Stage(new ScreenViewport(),batch);
		uiStage=new UiStage(new ScreenViewport(),batch);
		
		// Each stage gets a new ScreenViewport bound to the stage's own camera, replacing the
		// viewport passed to its constructor.
		worldStage.setViewport(new ScreenViewport(worldStage.getCamera()));
		uiStage.setViewport(new ScreenViewport(uiStage.getCamera()));
		
		
		cameraActions=new Array<CameraAction>(5);
		

	}
	
	
	public WorldInterface getCurrentWorld() {
		return currentWorld;
	}


	/**
	 * Clearing the stage first stops the previous world from being drawn or acted on.
	 */
	public void setCurrentWorld(World currentWorld) {
		this.currentWorld = currentWorld;
		worldStage.clear();
		worldStage.addActor(currentWorld);
	}
	
	public void setCurrentWorld(AlriNo currentWorld) {
		this.currentWorld = currentWorld;
		worldStage.clear();
		worldStage.addActor(currentWorld);
	}

	public boolean isAlriNo(){
		// Exact class match, so a subclass of AlriNo reports false.
		return (currentWorld.getClass()==AlriNo.class)?true:false;
	}

	
	/**
	 * set the camera can't be moved
	 * @param isLock true:cannot move false:can move
	 * */
	public void setCameraLock(boolean isLock){
		isCameraLock=isLock;
	}
	
	/**
	 * set the input can't work
	 * @param isLock true:cannot work false:can work
	 * */
	public void setInputLock(boolean isLock){
		isInputLock=isLock;
	}

	
	public Camera getWorldStageCamera(){
		return worldStage.getCamera();
	}
	
	public Stage getUiStage(){
		return uiStage;
	}
	
	/**
	 * The size comes from the shared GameSetting values, truncated to int, not from the camera.
	 */
	public int getWorldStageViewWidth(){
		return (int)GameSetting.worldViewportWidth;
	}
	
	public int getWorldStageViewHeight(){
		return (int)GameSetting.worldViewportHeight;
	}
	
	/**
	 * Camera centre, truncated to int.
	 */
	public int getWorldCameraCenterX(){
		return (int)worldStage.getCamera().position.x;
	}
	
	public int getWorldCameraCenterY(){
		return (int)worldStage.getCamera().position.y;
	}
	
	
	/**
	 * move the camera and check if it has been out of range
	 * @param diffX  the offset when x direction
	 * @param diffY  the offset when y direction
	 * */
	public void moveCamera(int diffX,int diffY){
		if (!isInputLock&&!isCameraLock) {
			cameraTranslate(diffX, diffY);
			// Clamps so that the viewport edges stay inside screenXRange and screenYRange, and
			// sets the UI camera to the same value so the stages stay aligned. Example: a viewport
			// width of 1920 with screenXRange[0] of 0 keeps camera x at 960 or more.
			if((worldStage.getCamera().position.x-GameSetting.worldViewportWidth*0.5f)<GameSetting.screenXRange[0]){
				worldStage.getCamera().position.x=GameSetting.screenXRange[0]+GameSetting.worldViewportWidth*0.5f;
				uiStage.getCamera().position.x=GameSetting.screenXRange[0]+GameSetting.worldViewportWidth*0.5f;
			}else if ((worldStage.getCamera().position.x+GameSetting.worldViewportWidth*0.5f)>GameSetting.screenXRange[1]) {
				worldStage.getCamera().position.x=GameSetting.screenXRange[1]-GameSetting.worldViewportWidth*0.5f;
				uiStage.getCamera().position.x=GameSetting.screenXRange[1]-GameSetting.worldViewportWidth*0.5f;

			}
			if((worldStage.getCamera().position.y-GameSetting.worldViewportHeight*0.5f)<GameSetting.screenYRange[0]){
				worldStage.getCamera().position.y=GameSetting.screenYRange[0]+GameSetting.worldViewportHeight*0.5f;
				uiStage.getCamera().position.y=GameSetting.screenYRange[0]+GameSetting.worldViewportHeight*0.5f;
		
			}else if ((worldStage.getCamera().position.y+GameSetting.worldViewportHeight*0.5f)>GameSetting.screenYRange[1]) {
				worldStage.getCamera().position.y=GameSetting.screenYRange[1]-GameSetting.worldViewportHeight*0.5f;
				uiStage.getCamera().position.y=GameSetting.screenYRange[1]-GameSetting.worldViewportHeight*0.5f;
		
			}
			// Recomputed because cameraTranslate computed the range from the unclamped position.
			calculateWorldRange();

		}
	}
	
	/**
	 * Moves both cameras by the same amount with no clamping and no lock check; moveCamera adds
	 * both.
	 */
	public void cameraTranslate(float diffX,float diffY){
		worldStage.getCamera().translate(diffX, diffY,0);
		uiStage.getCamera().translate(diffX,diffY, 0);
		calculateWorldRange();
		
	}
	
	
	/**
	 * Jumps both cameras with no clamping or lock check; CameraMoveAction calls this every frame.
	 */
	public void setCameraPosition(float poX,float poY){
		worldStage.getCamera().position.x=poX;
		worldStage.getCamera().position.y=poY;
		uiStage.getCamera().position.x=poX;
		uiStage.getCamera().position.y=poY;
		calculateWorldRange();

	}

	public void setDefaultCamerPosition(){
		int targetX;
		int targetY;
		// The start point depends on the map layout version and the row count. Example:
		// worldRowNum 100 with version 1 gives (9400, 5350).
		if(MapVersionControl.mapVersion==1){
			targetX=(int)(GameSetting.worldRowNum*96-200);
			targetY=(int)(GameSetting.worldRowNum*48+550);
		} else {
			targetX=(int)(GameSetting.worldRowNum*96-1200);
			targetY=(int)(GameSetting.worldRowNum*48+750);
		}
		setCameraPosition(targetX, targetY);
	}
	
	public void setAlriNoDefaultCameraPosition() {
		int targetX = 4000;
		int targetY = 2500;
		setCameraPosition(targetX, targetY);
	}

	public void setSmallestZoom(){
		// The width sits 200 units above the soft zoom-in limit, and cameraZoomB still clamps it
		// to the hard limits.
		cameraZoomB(GameSetting.staticMaxZoomIn+200);
	}
	
	public void setDefaultZoom(){
		// This is a viewport width, and cameraZoomB clamps it to the current limits.
		cameraZoomB(1580);
	}
	
	public float getCurrentWorldZoom(){
		return  ((OrthographicCamera) worldStage.getCamera()).zoom;
	}
	
	/**
	 * Sets the world zoom directly, with no limits or lock checks, and derives the viewport width
	 * from its ratio to the UI zoom. Example: a world zoom twice the UI zoom with a UI width of
	 * 1920 gives a world width of 3840.
	 */
	public void zoomCamera(float zoom){
		((OrthographicCamera)worldStage.getCamera()).zoom=zoom;
		
		float ratio=zoom/(((OrthographicCamera) uiStage.getCamera()).zoom);
		
		GameSetting.worldViewportWidth =(int)(GameSetting.uiViewportWidth*ratio);
		GameSetting.worldViewportHeight=(int)(GameSetting.screenResRatio*GameSetting.worldViewportWidth);
		calculateWorldRange();
		// Music volume follows the zoom, since getInverseZoomRatio is 1 when zoomed in and 0 when
		// zoomed out.
		game.getMusciManager().controlBgMusicBVolume(getInverseZoomRatio());
	}
	
	/**
	 * zooming the camera and check if the values are reasonable
	 * @param widthAdjustValue the target viewport width, clamped to the zoom limits
	 * */
	public void cameraZoomB(int widthAdjustValue){
		// Clamps to the hard limits, flags a later ease back when the result is outside the soft
		// limits, then sets zoom to width over screen width. Example: with maxZoomIn 960 a request
		// of 800 becomes 960, which is below a soft limit of 1344, so staticZoom then widens it.
		if (!isInputLock&&!isCameraLock) {
			int width=widthAdjustValue;
			int height=(int) (width*GameSetting.screenResRatio);
			
			
			if (width>GameSetting.maxZoomOut) {
				width=GameSetting.maxZoomOut;
				height=(int) (width*GameSetting.screenResRatio);
			}
			
			
			
			if (width<GameSetting.maxZoomIn) {
				width=GameSetting.maxZoomIn;
				height=(int) (width*GameSetting.screenResRatio);
			}
			
			
			

			
			if (width>GameSetting.staticMaxZoomOut||width<GameSetting.staticMaxZoomIn) {
				isNeedStaticZoom=true;
			}
			
			
				((OrthographicCamera) worldStage.getCamera()).zoom=width*1.0f/GameSetting.screenWidth;
				GameSetting.worldViewportWidth =width;
				GameSetting.worldViewportHeight=height;
				calculateWorldRange();
				// A zero move re-runs the edge clamping, because a wider viewport may now cross
				// the map bounds.
				moveCamera(0, 0);
				// The UI layer follows the UI camera, which the clamping may have shifted.
				game.getUiCreater().getUi().changePosition(uiStage.getCamera().position.x, uiStage.getCamera().position.y);
				game.getMusciManager().controlBgMusicBVolume(getInverseZoomRatio());
			
		}
	
	
	}
	
	/**
	 * Runs each frame when no camera action is queued and the user is not zooming; the width
	 * changes by staticZoomSpeed times delta, truncated to int. Example: at 60 fps, 750 * 0.0167
	 * gives 12 units a frame.
	 */
	private void staticZoom(float delta){
		if (!isInputLock&&!isCameraLock&&isNeedStaticZoom) {
			
			int widthAdjValue=0;
	
			if (GameSetting.worldViewportWidth>GameSetting.staticMaxZoomOut) {
				widthAdjValue=-(int)(staticZoomSpeed*delta);
			}else if(GameSetting.worldViewportWidth<GameSetting.staticMaxZoomIn){
				widthAdjValue=(int)(staticZoomSpeed*delta);
			}else{
				// Inside the limits the step stays 0 and the flag clears, but the current width is
				// still reapplied this frame.
				isNeedStaticZoom=false;
			}

			
			int width=GameSetting.worldViewportWidth+widthAdjValue;
			int height=(int) (width*GameSetting.screenResRatio);
			
			
			float centerX=worldStage.getCamera().position.x;
			float centerY=worldStage.getCamera().position.y;
			
			
			((OrthographicCamera) worldStage.getCamera()).zoom=width*1.0f/GameSetting.screenWidth;
			worldStage.getCamera().translate(centerX-worldStage.getCamera().position.x,
					centerY-worldStage.getCamera().position.y, 0);
			GameSetting.worldViewportWidth =width;
			GameSetting.worldViewportHeight=height;
			
			calculateWorldRange();
			moveCamera(0, 0);

			game.getUiCreater().getUi().changePosition(uiStage.getCamera().position.x, uiStage.getCamera().position.y);
		}
	}
	
	
	/**
	 * Maps the width, clamped to the soft limits, linearly onto the range 1 to 0. Example: soft
	 * limits 1344 and 3840 with a width of 2592 give 0.5.
	 */
	public float getInverseZoomRatio(){
		float width=GameSetting.worldViewportWidth;
		
		if (GameSetting.worldViewportWidth>GameSetting.staticMaxZoomOut) {
			width=GameSetting.staticMaxZoomOut;
		}else if(GameSetting.worldViewportWidth<GameSetting.staticMaxZoomIn){
			width=GameSetting.staticMaxZoomIn;
		}
		
		return 1-(width-GameSetting.staticMaxZoomIn)/(GameSetting.staticMaxZoomOut-GameSetting.staticMaxZoomIn);
	}
	

	
	public int[] getWorldRowRange() {
		return worldRowRange;
	}


	public int[] getWorldColumnRange() {
		return worldColumnRange;
	}


	/**
	 *Calculate the Range of the world based on the camera's position
	 * [0] is the min Value
	 * [1] is the max Value
	 * */
	public void calculateWorldRange(){
		// Starts from the viewport's bottom-left corner; each bound is read from a different
		// corner: lowest row from bottom-right, lowest column from bottom-left, highest row from
		// top-left plus one, and highest column from top-right.
		int initPoX=(int)(worldStage.getCamera().position.x-GameSetting.worldViewportWidth*0.5f);
		int initPoY=(int)(worldStage.getCamera().position.y-GameSetting.worldViewportHeight*0.5f);
		
		worldRowRange[0]=game.getConvertXYToRCTool().convertXYToRowColumnOfWorld((int)(initPoX+GameSetting.worldViewportWidth), initPoY)[0];
		worldColumnRange[0]=game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(initPoX, initPoY)[1];
		
		worldRowRange[1]=game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(initPoX, (int)(initPoY+GameSetting.worldViewportHeight))[0]+1;
		worldColumnRange[1]=game.getConvertXYToRCTool().convertXYToRowColumnOfWorld((int)(initPoX+GameSetting.worldViewportWidth), (int)(initPoY+GameSetting.worldViewportHeight))[1];

		// Bounds are clamped into 0..worldRowNum-1 and 0..worldColumnNum-1.
		if (worldRowRange[0]<0) {
			worldRowRange[0]=0;
		}
		if (worldRowRange[1]>=GameSetting.worldRowNum) {
			worldRowRange[1]=GameSetting.worldRowNum-1;
		}
		if (worldColumnRange[0]<0) {
			worldColumnRange[0]=0;
		}
		if (worldColumnRange[1]>=GameSetting.worldColumnNum) {
			worldColumnRange[1]=GameSetting.worldColumnNum-1;
		}

	}


	public boolean isCameraLock() {
		return isCameraLock;
	}


	public boolean isInputLock() {
		return isInputLock;
	}
	

	public void setIsDown(boolean isDown) {
		this.isDown = isDown;
	}

	
	/**
	 * function about the input
	 * */
	public void inputTouchDown(int x,int y){
		// Both samples start at the touch point; this stops any running fling and restarts the
		// sample timer.
		fptX=x;
		fptY=y;
		sptX=x;
		sptY=y;
		updatePointTimer=0;
		isAutoMove=false;
		isDown=true;
		
	}
	public void inputDrag(int x,int y){
		// A sample is taken at most once per updatePointDuration (0.026 s), so drag events between
		// samples are ignored.
		if (updatePointTimer>updatePointDuration) {
			fptX=sptX;
			fptY=sptY;
			sptX=x;
			sptY=y;
			updatePointTimer=0;
		}
		
	}
	
	public void inputTouchUp(int x,int y){
		// Equal samples mean that no drag sample was taken, so the release point and the real
		// elapsed time are used; otherwise the last two samples over the fixed interval are used.
		// Moves under 10 pixels on both axes give no fling. Example: 100 px over 0.026 s, with
		// world width equal to screen width, gives a speed of 260.
		if (sptX==fptX&&sptY==fptY) {
			if (Math.abs(fptX-x)<10&& Math.abs(fptY-y)<10) {
				xSpeed=0;
				ySpeed=0;
			}else{
				xSpeed=(fptX-x)*updatePointTimer*100f*(GameSetting.worldViewportWidth*1.0f/GameSetting.screenWidth);
				ySpeed=(fptY-y)*updatePointTimer*100f*(GameSetting.worldViewportWidth*1.0f/GameSetting.screenWidth);
			}
		}else{
			if (Math.abs(fptX-sptX)<10&& Math.abs(fptY-sptY)<10) {
				xSpeed=0;
				ySpeed=0;
			}else{
				xSpeed=(fptX-sptX)*updatePointDuration*100f*(GameSetting.worldViewportWidth*1.0f/GameSetting.screenWidth);
				ySpeed=(fptY-sptY)*updatePointDuration*100f*(GameSetting.worldViewportWidth*1.0f/GameSetting.screenWidth);
			}
		}
		
		// If the speed is NaN, it falls back to 1.
		if (Double.isNaN(xSpeed)) {
			xSpeed=1f;
		}
		if (Double.isNaN(ySpeed)) {
			ySpeed=1f;
		}
		
		
		// Caps the larger axis at 2000 and scales the other axis by the same factor, which keeps
		// the direction. Example: (4000, 1000) becomes (2000, 500).
		int adjustConst=2000;
		if (Math.abs(xSpeed)>Math.abs(ySpeed)) {
			if (Math.abs(xSpeed)>adjustConst) {
				ySpeed=(1.0f*ySpeed*(adjustConst/Math.abs(xSpeed)));
				if (xSpeed<0) {
					xSpeed=-adjustConst;
				}else{
					xSpeed=adjustConst;
				}
			}
			xSpeedRatio=1;
			ySpeedRatio=1.0f*Math.abs(ySpeed)/Math.abs(xSpeed);
		}else{
			if (Math.abs(ySpeed)>adjustConst) {
				xSpeed=(1.0f*xSpeed*(adjustConst/Math.abs(ySpeed)));
				if (ySpeed<0) {
					ySpeed=-adjustConst;
				}else{
					ySpeed=adjustConst;
				}
			}
			ySpeedRatio=1;
			xSpeedRatio=1.0f*Math.abs(xSpeed)/Math.abs(ySpeed);
		}
		
		constXSpeed=(int)(xSpeed*0.6f);
		constYSpeed=(int)(ySpeed*0.6f);
		
		// When both speeds are zero the ratio is 0/0, so the NaN is reset to 1.
		if (Double.isNaN(ySpeedRatio)) {
			ySpeedRatio=1f;
		}
		if (Double.isNaN(xSpeedRatio)) {
			xSpeedRatio=1f;
		}
		
		isAutoMove=true;
		
		// Duration is the larger constant speed divided by 300, capped at 0.7 s. Example: 150
		// gives 0.5 s and 1200 gives 0.7 s.
		if (Math.abs(constXSpeed)>Math.abs(constYSpeed)) {
			cameraMoveDuration=Math.abs(constXSpeed)/300f;
		}else{
			cameraMoveDuration=Math.abs(constYSpeed)/300f;
		}
		if (cameraMoveDuration>0.7f) {
			cameraMoveDuration=0.7f;
		}
		
		// The fling covers twice the constant speed; zero speed gives zero duration, so the next
		// frame ends the fling at once.
		cameraAdjustValue[0] = (constXSpeed*2);
		cameraAdjustValue[1] = (constYSpeed*2);
		cameraPreAdjustValue[0] = 0;
		cameraPreAdjustValue[1] = 0;
		cameraMoveTimer=0f;

	}
	
	private void cameraAutoMoveWithTween(float delta) {
		// This runs every frame, so the drag sample timer advances even when no fling is running.
		updatePointTimer+=delta;
		if (isAutoMove&&isDown) {
			if (cameraMoveTimer>=cameraMoveDuration) {
				isAutoMove=false;
				isDown=false;
			}else{
				cameraMoveTimer+=delta;
				// ease-out quadratic: the camera slows down towards the end of the move
				float tempValue = cameraMoveTimer/cameraMoveDuration;
				// The ease-out curve -t(t-2) goes from 0 to 1, and subtracting the distance
				// already applied gives this frame's step. Example: a total of 600 at t 0.5 means
				// 450 has been covered.
				int adjustX = (int) (-cameraAdjustValue[0] * tempValue * ( tempValue - 2) - cameraPreAdjustValue[0]);
				int adjustY = (int) (-cameraAdjustValue[1] * tempValue * ( tempValue - 2) - cameraPreAdjustValue[1]);

				// moveCamera clamps at map edges and skips the move while locked, but the intended
				// step is still added to the applied total.
				moveCamera(adjustX,adjustY);		
				game.getUiCreater().getUi().changePosition(uiStage.getCamera().position.x, uiStage.getCamera().position.y);
				cameraPreAdjustValue[0] += adjustX;
				cameraPreAdjustValue[1] += adjustY;
			}
		
		}
	}
	

	
	
	public void addCameraAction(CameraAction cameraAction) {
		cameraActions.add(cameraAction); 
	}
	
	/**
	 * Locks camera and input while any action remains, and releases them in the same frame the
	 * last action finishes.
	 */
	private void performCameraAction(float delta) {
		if (cameraActions.size>0) {
			isCameraLock=true;
			isInputLock=true;
			
			CameraAction cameraAction= cameraActions.get(cameraActions.size-1);
			if (cameraAction.act(delta)) {
				cameraActions.pop();
			}
		}
		
		if (cameraActions.size==0) {
			isCameraLock=false;
			isInputLock=false;
		}
	}
	
	
	
	/**
	 * Implementation of the interface  
	 * */
	@Override
	public void dispose() {
		// The shared batch is freed once, through worldStage.
		uiStage.clear();
		worldStage.clear();
		worldStage.getBatch().dispose();
		uiStage=null;
		worldStage=null;
	}


	@Override
	public void resize(final int width, final int height) {
		// Recomputes the shared layout for the new window: UI height is fixed (1200 for screenType
		// 0, otherwise 800) and UI width follows the aspect ratio. The world viewport resets to
		// the UI size, so any zoom is lost. Example: 1920x1080 with screenType 0 gives a ratio of
		// 0.5625 and a UI width of 2133.
		float current_ratio= height*1.0f/width;
		GameSetting.screenResRatio=current_ratio;
		
		if (GameSetting.screenType==0) {
			GameSetting.uiViewportHeight=1200;
			GameSetting.uiViewportWidth=(int) (GameSetting.uiViewportHeight/current_ratio);
		}else{
			GameSetting.uiViewportHeight=800;
			GameSetting.uiViewportWidth=(int) (GameSetting.uiViewportHeight/current_ratio);
		}
		
		GameSetting.uiWidthScreenWidthRatio=1f*GameSetting.uiViewportWidth/width;
		
		
		// The DPI ratio is clamped to the range 0.5 to 2.
		GameSetting.densityDpiRatio=(GameSetting.standardDpi/GameSetting.densityDpi);
		if (GameSetting.densityDpiRatio<0.5f) {
			GameSetting.densityDpiRatio=0.5f;
		}else if (GameSetting.densityDpiRatio>2) {
			GameSetting.densityDpiRatio=2.0f;
		}
		

		GameSetting.worldViewportWidth=GameSetting.uiViewportWidth;
		GameSetting.worldViewportHeight=GameSetting.uiViewportHeight;
		
		// Example with a UI width of 2133: hard limits 1066 and 4692, soft limits 1493 and 4266;
		// the cap below then sets 3300 and 3000.
		GameSetting.maxZoomIn=(int)(GameSetting.uiViewportWidth*zoomInFactor);
		GameSetting.maxZoomOut=(int)(GameSetting.uiViewportWidth*zoomOutFactor);
		
		
		GameSetting.staticMaxZoomIn=(int)(GameSetting.uiViewportWidth*(zoomInFactor+0.2f));
		GameSetting.staticMaxZoomOut=(int)(GameSetting.uiViewportWidth*(zoomOutFactor-0.2f));

		
		if(GameSetting.maxZoomOut>3300){
			GameSetting.maxZoomOut=3300;
			GameSetting.staticMaxZoomOut=GameSetting.maxZoomOut-300;
		}


	
		// Viewports update without recentring, which keeps the current camera position; both
		// cameras then get a zoom equal to UI units per screen pixel.
		worldStage.getViewport().update(width,height,false);
		uiStage.getViewport().update(width,height,false);
		
		
		((OrthographicCamera)uiStage.getCamera()).zoom=GameSetting.uiWidthScreenWidthRatio;
		((OrthographicCamera)worldStage.getCamera()).zoom=GameSetting.uiWidthScreenWidthRatio;

	}

	@Override
	public void show() {
		// The clear colour is set when the screen is shown, and render clears with it every frame.
		Gdx.gl.glClearColor(0, 0, 0.2f, 1);
		

	}

	@Override
	public void render(float alpha) {
		// Order each frame: managers update, then either the fling and soft-zoom easing or the
		// queued camera action, then UI and world update with the clamped delta, then the world is
		// drawn before the UI so the UI is on top.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				
		// Frame time is read from Gdx and published in GameSetting.cFrameTime.
		delta=Gdx.graphics.getDeltaTime();
		GameSetting.cFrameTime=delta;

		game.getGameManager().update(delta);
		game.getSendAndFetchManager().update(delta);
		game.getSendActionHandler().update(delta);
		game.getNpcManager().update(delta);

		
		
		// A queued camera action replaces the fling and soft-zoom easing for this frame.
		if (cameraActions.size == 0) {
			cameraAutoMoveWithTween(delta);
			if (!game.getUiInputHandler().isZooming()) {
				staticZoom(delta);
			}
		} else {
			performCameraAction(delta);
		}
		
		
		// The 0.1 s cap stops a long stall from making the UI and world jump; the managers and
		// camera above got the raw value.
		if (delta>0.1) {
			delta=0.1f;
		}
		
		game.getUiCreater().getUi().updateUi(delta);
		
		currentWorld.updateWorld(delta);
		
        
        touchEffectTool.update(delta);
        
        uiStage.act();
        
        
        // The world draws with premultiplied-alpha blending (ONE, ONE_MINUS_SRC_ALPHA), and the
        // skeleton renderer is told so; both switch back to straight alpha before the UI draws on
        // the same batch.
        game.getSkeletonRenderer().setPremultipliedAlpha(true);
        
    	worldStage.getBatch().setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        worldStage.draw();
        
        game.getSkeletonRenderer().setPremultipliedAlpha(false);
        
        worldStage.getBatch().setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        uiStage.draw();

        
	}

	
	/**
	 * A scripted camera step: act is called each frame with delta and returns true when done,
	 * which pops it from the queue.
	 */
	public interface CameraAction {
		public boolean act (float delta);
	}
	
	/**
	 * Run once when an action reaches its duration, then cleared so that it cannot fire again.
	 */
	public static interface CameraActionCallback {
		public void callback();
	}
	
	
	/**
	 * Moves the camera linearly from a start point by an offset over duration seconds; calling set
	 * again reuses the instance.
	 */
	public static class CameraMoveAction implements CameraAction {
		private FarmWorldScreen farmWorldScreen;
		private float duration, time;
		private float[] initialPos;
		private float[] diffXY;
		private CameraActionCallback callback;
		
		public CameraMoveAction(FarmWorldScreen farmWorldScreen) {
			this.farmWorldScreen = farmWorldScreen;
			initialPos = new float[2];
			diffXY=new float[2];

		}
		
		/**
		 * Starts from the current camera centre, truncated to int.
		 */
		public void set(float dX, float dY, float duration) {
			set(farmWorldScreen.getWorldCameraCenterX(), farmWorldScreen.getWorldCameraCenterY(), dX, dY, duration);
		}
		
		public void set(float sX, float sY, float dX, float dY, float duration) {
			initialPos[0] = sX;
			initialPos[1] = sY;
			diffXY[0] = dX;
			diffXY[1] = dY;
			this.duration = duration;
			time = 0;
		}
		
		public void setCallback(CameraActionCallback callback) {
			this.callback = callback;
		}
		
		@Override
		public boolean act(float delta) {
			// Position is interpolated linearly from elapsed time and truncated to int. Example:
			// start 1000, dX 500, duration 1 and time 0.5 give x 1250.
			boolean finished = true;
			time += delta;
			farmWorldScreen.setCameraPosition((int)(initialPos[0] + diffXY[0] * (time/duration))
					,(int)(initialPos[1] + diffXY[1] * (time/duration)));
		
			
			if (time >= duration) {
				if (callback != null) {
					callback.callback();
					callback = null;
				}
			} else {
				finished = false;
			}

			return finished;
		}
	}
	
	/**
	 * Changes zoom linearly by deltaZoom after an optional delay; it goes through zoomCamera, so
	 * it bypasses the zoom limits and locks.
	 */
	public static class CameraZoomAction implements CameraAction {
		private FarmWorldScreen farmWorldScreen;
		private float delay,duration,time;
		private float initialZoom, deltaZoom;
		private CameraActionCallback callback;
		
		public CameraZoomAction(FarmWorldScreen farmWorldScreen) {
			callback = null;
			this.farmWorldScreen = farmWorldScreen;
		}
		
		public void set(float deltaZoom, float duration) {
			set(deltaZoom, duration, 0f);
		}
		
		public void set(float deltaZoom, float duration, float delay) {
			// The start zoom is captured when set is called, not on the first act; a zoom change
			// made in between is overwritten by the first step.
			this.initialZoom = farmWorldScreen.getCurrentWorldZoom();
			this.deltaZoom = deltaZoom;
			this.duration = duration;
			this.delay = delay;
			time = 0;
		}
		
		public void setCallback(CameraActionCallback callback) {
			this.callback = callback;
		}
		
		@Override
		public boolean act(float delta) {
			boolean finished = false;
			// The delay counts down without advancing time; the frame that makes it non-positive
			// still returns false, so zooming starts on the next frame.
			if(delay > 0f) {
				delay -= delta;
				return false;
			}
			
			// Time is capped at duration, so the last step lands exactly on initialZoom plus
			// deltaZoom. Example: initial 1, delta 0.5, duration 2 and time 1 give 1.25.
			time += delta;
			if (time >= duration) {
				time = duration;
			}
		
			farmWorldScreen.zoomCamera(initialZoom + deltaZoom * (time/duration));
			
			if (time >= duration) {
				if (callback != null) {
					callback.callback();
					callback = null;
				}
				finished = true;
				return true;
			}
			return finished;
		}
	}
	
	
}
