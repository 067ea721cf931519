/*
 * Routes pointer input for the farm world to the screen, the touched world object, the shop drag
 * helper or the camera. A touch down passes the flipped point to the screen, reads world
 * coordinates from the system data holder, maps them to a grid row and column, and makes the hit
 * object the focus. Drags go first to the focused object once it moves past a tolerance. If the
 * object does not take the drag, they go to an active shop drag or else pan the camera. Touch up
 * finishes the shop drag or releases the focus. The gesture state lives in fields that touchUp
 * resets.
 */
package service;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import screen.FarmWorldScreen;

import tool.ConvertXYToRCTool;
import tool.GeneralTool;
import tool.TouchAble;

public class WorldInputHandler implements InputProcessor{

	/**
	 * World units the pointer must move, on either axis, from the drag start before the focused
	 * object gets the drag. With a start x of 100, x=104 is ignored and x=106 is passed on.
	 */
	private final int ACCEPT_NEW_OBJECT_DRAG_TOLERANCE = 5;

	/**
	 * Last pointer position in viewport units; moveCamera diffs against it and then overwrites it.
	 */
	private int touchXReferScreen=0,touchYReferScreen=0;
	private int touchXReferWorld = 0,touchYReferWorld = 0;
	/**
	 * Set only on the first drag event of a gesture, so the tolerance is measured from where the
	 * drag began, not from the last step.
	 */
	private int preivousDragXForObject = 0,preivousDragYForObject = 0;
	private TouchAble focusObject = null;

	/**
	 * Set back to true in touchUp, so each new gesture re-seeds the reference points.
	 */
	private boolean isFirstDrag = true;

	private LordaTec game;
	private FarmWorldScreen farmWorldScreen;
	private Camera UiStageCamera;
	private ConvertXYToRCTool converter;
	private int[] rowAndColumn;

	public WorldInputHandler(LordaTec g,ConvertXYToRCTool convert){
		game = g;
		farmWorldScreen = game.getFarmWorldScreen();
		UiStageCamera = farmWorldScreen.getUiStage().getCamera();
		converter = convert;
		rowAndColumn = new int[2];
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		// Each scroll unit adds 0.15 to the zoom, so zoom 1.0 with amountY 2 becomes 1.3.
		// Returning false lets later processors see the event too.
		farmWorldScreen.zoomCamera(farmWorldScreen.getCurrentWorldZoom() + amountY * 0.15f);
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Only pointer 0 is handled, so a second finger neither moves the camera nor picks
		// objects.
		if(pointer<1){
			if(farmWorldScreen.isInputLock() == false){
				// libGDX reports y from the top, so it is flipped to a bottom origin before the
				// screen sees it.
				farmWorldScreen.inputTouchDown(x, GameSetting.screenHeight - y);

				touchXReferWorld   = game.getGameSystemDataHolder().getTouchXYReferWorldStage()[0];
				touchYReferWorld = game.getGameSystemDataHolder().getTouchXYReferWorldStage()[1];

				rowAndColumn = converter.convertXYToRowColumnOfWorld(touchXReferWorld, touchYReferWorld);
				GeneralTool.println("==>" + rowAndColumn[0] + " /" + rowAndColumn[1]);
				GeneralTool.println("==-->" + touchXReferWorld + " /" + touchYReferWorld);

				// Releases any previous focus before the hit test, so at most one object holds
				// focus.
				resetFocusedObject();
				focusObject = game.getFarmWorldScreen().getCurrentWorld().getTouchedObject(touchXReferWorld, touchYReferWorld, rowAndColumn[0], rowAndColumn[1]);
				if(focusObject != null){
					focusObject.handleTouchDown(touchXReferWorld, touchYReferWorld);
				}
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if(pointer<1){
			if(farmWorldScreen.isInputLock() == false){
				farmWorldScreen.inputDrag(x, GameSetting.screenHeight - y);
				// Converts pixels to viewport units, with y flipped. With screenWidth 1280 and
				// worldViewportWidth 640, x=640 gives 320.
				int currentXReferScreen = (int)((float)x / (float)GameSetting.screenWidth * GameSetting.worldViewportWidth);
				int currentYReferScreen = (int)((double)(GameSetting.screenHeight - y) / (double)GameSetting.screenHeight * GameSetting.worldViewportHeight);

				touchXReferWorld = game.getGameSystemDataHolder().getTouchXYReferWorldStage()[0];
				touchYReferWorld = game.getGameSystemDataHolder().getTouchXYReferWorldStage()[1];
				// Seeding the screen reference with the current point makes the first camera delta
				// zero, which avoids a jump.
				if(isFirstDrag){
					touchXReferScreen = currentXReferScreen;
					touchYReferScreen = currentYReferScreen;

					preivousDragXForObject = touchXReferWorld;
					preivousDragYForObject = touchYReferWorld;

					isFirstDrag = false;
				}

				if(focusObject != null){
					if((touchXReferWorld > preivousDragXForObject + ACCEPT_NEW_OBJECT_DRAG_TOLERANCE) || (touchXReferWorld < preivousDragXForObject - ACCEPT_NEW_OBJECT_DRAG_TOLERANCE) ||
							(touchYReferWorld > preivousDragYForObject + ACCEPT_NEW_OBJECT_DRAG_TOLERANCE) || (touchYReferWorld < preivousDragYForObject - ACCEPT_NEW_OBJECT_DRAG_TOLERANCE) ){
						// A true result consumes the event and skips the menu close, the shop drag
						// and the camera pan.
						if(focusObject.handleDrag(touchXReferWorld, touchYReferWorld) == true){
							return true;
						}
						// The object refused the drag, so the menu closes and the gesture falls
						// through to the shop drag or the camera.
						game.getUiCreater().closeMenu();
					}
				}else{
					game.getUiCreater().closeMenu();
				}

				// An active shop product drag takes priority over camera panning.
				if(game.getDragShopProductHelper().getIsDraging()){
					rowAndColumn = converter.convertXYToRowColumnOfWorld(touchXReferWorld, touchYReferWorld);
					game.getDragShopProductHelper().inputDragSignal(rowAndColumn[0], rowAndColumn[1],touchXReferWorld,touchYReferWorld);
				}else{
					moveCamera(currentXReferScreen, currentYReferScreen);
					// Keeps the UI at the UI stage camera's position after the pan.
					game.getUiCreater().getUi().changePosition(UiStageCamera.position.x,UiStageCamera.position.y);
				}
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Unlike touchDown and touchDragged, this runs for every pointer and ignores the input
		// lock.
		isFirstDrag = true;
		farmWorldScreen.inputTouchUp(x, GameSetting.screenHeight - y);
		touchXReferWorld   = game.getGameSystemDataHolder().getTouchXYReferWorldStage()[0];
		touchYReferWorld = game.getGameSystemDataHolder().getTouchXYReferWorldStage()[1];

		// During a shop drag the focused object gets no touch up and stays focused.
		if(game.getDragShopProductHelper().getIsDraging()){
			game.getDragShopProductHelper().inputUpSignal();
		}else{
			if(focusObject != null){
				focusObject.handleTouchUp(touchXReferWorld, touchYReferWorld);
				focusObject = null;
			}
		}
		return false;
	}

	private void moveCamera(int currentXReferScreen,int currentYReferScreen){
		// Delta is previous minus current, so moving right from 300 to 310 gives diffX -10. The
		// reference is then updated, so the next call yields only the new step.
		int diffX = touchXReferScreen-currentXReferScreen;
		int diffY = touchYReferScreen-currentYReferScreen;

		touchXReferScreen = currentXReferScreen;
		touchYReferScreen = currentYReferScreen;

		farmWorldScreen.moveCamera(diffX, diffY);
	}

	/**
	 * Releases the old focus through resetFocusedObject; replaceFocusObject below swaps without
	 * notifying it.
	 */
	public void setFocusObject(TouchAble obj){
		resetFocusedObject();
		farmWorldScreen.setIsDown(false);
		focusObject = obj;
	}

	public void replaceFocusObject(TouchAble obj){
		farmWorldScreen.setIsDown(false);
		focusObject = obj;
	}

	public TouchAble getFocusObject(){
		return focusObject;
	}

	/**
	 * Ends the old object's gesture with a drag and then a touch up at (0,0).
	 */
	public void resetFocusedObject(){
		if(focusObject != null){
			focusObject.handleDrag(0, 0);
			focusObject.handleTouchUp(0, 0);
			focusObject = null;
		}
	}

	/**
	 * Lets callers force the next drag to re-seed its reference points.
	 */
	public void setIsFirstDrag(boolean bool){
		isFirstDrag = bool;
	}

}
