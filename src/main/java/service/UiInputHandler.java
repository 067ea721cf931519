/*
 * Routes single-pointer touches to the UI object under the finger. Each touch is converted from
 * screen pixels to UI-stage and world-stage coordinates and published to the game's system data
 * holder. touchDown picks the touched object and keeps it as focusObject; touchDragged forwards
 * drags until the object declines; touchUp delivers the release and clears focus. setFocusObject,
 * resetFocusedObject and touchUpCurrentFocusedObject let other code replace or release the focus.
 * fingerCounter counts presses for isTouching and isZooming, and a false return marks an event as
 * not handled.
 */
package service;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import screen.FarmWorldScreen;

import tool.TouchAble;

import uiObject.menu.GrayLayer;

public class UiInputHandler implements InputProcessor {

    private LordaTec game;
    private FarmWorldScreen farmWorldScreen;
    /**
     * Touch positions scaled to the screen viewport, offset into the UI stage and offset into the
     * world stage; rewritten by calculateReferValue on every processed event.
     */
    private int touchXReferScreen = 0;
    private int touchYReferScreen = 0;
    private int touchXReferUi = 0;
    private int touchYReferUi = 0;
    private int touchXReferWorld = 0;
    private int touchYReferWorld = 0;
    /**
     * The object that received the last touch down; it gets drags and the touch up until released
     * or replaced.
     */
    private TouchAble focusObject = null;
    private Camera uiStageCamera;
    private Camera worldStageCamera;

    // counts touch downs, reset to 0 on touch up
    private int fingerCounter = 0;
    /**
     * World stage view width recorded on every touch down.
     */
    private int initalFarmScreenWidth;

    /**
     * Keeps the UI-scaled screen coordinates, because touchXReferScreen and touchYReferScreen are
     * overwritten with world-scaled values later in calculateReferValue.
     */
    private int[] xyScreenValueBuffer;

    public UiInputHandler(LordaTec game) {
        this.game = game;
        // The farm world screen and its cameras must already exist when this handler is built.
        farmWorldScreen = game.getFarmWorldScreen();
        uiStageCamera = farmWorldScreen.getUiStage().getCamera();
        worldStageCamera = farmWorldScreen.getWorldStageCamera();
        xyScreenValueBuffer = new int[2];
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        boolean handled = true;
        // Counted for every pointer, even when input is locked or the pointer is not the first.
        fingerCounter++;

        // Taken before the pointer and lock checks, so a second finger also updates it.
        initalFarmScreenWidth = farmWorldScreen.getWorldStageViewWidth();
        // Only pointer 0 selects an object, and not while the farm screen locks input.
        if (pointer < 1 && !farmWorldScreen.isInputLock()) {
            calculateReferValue(x, y);

            // Any previous focus is released with a drag and touch up at (0,0) before the new
            // object is chosen.
            resetFocusedObject();
            focusObject = game.getUiCreater().getUi().getTouchedObject(touchXReferUi, touchYReferUi);
            if (focusObject != null) {
                focusObject.handleTouchDown(touchXReferUi, touchYReferUi);
            } else {
                // Nothing under the finger means the event is reported as unhandled.
                handled = false;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        boolean handled = true;
        // Any lifted pointer zeroes the count, so lifting one of two fingers ends isZooming.
        fingerCounter = 0;

        // The input lock is not checked here, so an object focused before locking still gets its
        // touch up.
        if (pointer < 1) {
            calculateReferValue(x, y);
            if (focusObject != null) {
                focusObject.handleTouchUp(touchXReferUi, touchYReferUi);
                focusObject = null;
            }
            // Pointer 0 always returns false here, even after delivering the touch up; other
            // pointers return true.
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        boolean handled = false;
        if (pointer < 1 && !farmWorldScreen.isInputLock()) {
            calculateReferValue(x, y);
            if (focusObject != null) {

                // When the object rejects the drag, focus is dropped and it gets no later drag or
                // touch up.
                if (!focusObject.handleDrag(touchXReferUi, touchYReferUi)) {
                    focusObject = null;
                } else {
                    handled = true;
                }
            }
        }
        return handled;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    private void calculateReferValue(int x, int y) {
        // UI camera calculation
        touchXReferScreen = (int) ((x * 1.0f / GameSetting.screenWidth) * GameSetting.uiViewportWidth);
        touchYReferScreen = (int) (((GameSetting.screenHeight - y) * 1.0 / GameSetting.screenHeight)
                * GameSetting.uiViewportHeight);
        xyScreenValueBuffer[0] = touchXReferScreen;
        xyScreenValueBuffer[1] = touchYReferScreen;

        // The position is taken relative to the camera centre. With the camera at x 960 in a
        // 1920-wide view, a screen value of 0 maps to 0 and 960 maps to 960.
        touchXReferUi = (int) (uiStageCamera.position.x - (GameSetting.uiViewportWidth * 0.5f - touchXReferScreen));
        touchYReferUi = (int) (uiStageCamera.position.y - (GameSetting.uiViewportHeight * 0.5f - touchYReferScreen));
        game.getGameSystemDataHolder().setTouchXYReferUiStage(touchXReferUi, touchYReferUi);

        // world camera calculation
        touchXReferScreen = (int) ((x * 1.0f / GameSetting.screenWidth) * GameSetting.worldViewportWidth);
        touchYReferScreen = (int) (((GameSetting.screenHeight - y) * 1.0 / GameSetting.screenHeight)
                * GameSetting.worldViewportHeight);
        touchXReferWorld = (int) (worldStageCamera.position.x
                - (GameSetting.worldViewportWidth * 0.5f - touchXReferScreen));
        touchYReferWorld = (int) (worldStageCamera.position.y
                - (GameSetting.worldViewportHeight * 0.5f - touchYReferScreen));
        game.getGameSystemDataHolder().setTouchXYReferWorldStage(touchXReferWorld, touchYReferWorld);
    }

    /**
     * get x position refer the screen
     *
     * @return
     */
    public int getTouchXReferScreen() {
        // Reads the buffer, so the value is scaled to the UI viewport, not the world.
        return xyScreenValueBuffer[0];
    }

    /**
     * get y position refer the screen
     *
     * @return
     */
    public int getTouchYReferScreen() {
        return xyScreenValueBuffer[1];
    }

    /**
     * for TouchAbleObject reset focused TouchAble object
     *
     * @param focusObject
     */
    public void setFocusObject(TouchAble focusObject) {

        if (this.focusObject != null)
            // solve if the current TouchAble object don't have enough time to call
            // "touchUpHandler" while some other TouchAble object touched up
            // except the gray layer object
            if (this.focusObject.getClass() != GrayLayer.class) {
                resetFocusedObject();
            }

        // turn off world screen's track
        farmWorldScreen.setIsDown(false);

        // A GrayLayer focus is replaced without receiving the release calls, and farm screen
        // tracking is switched off first.
        this.focusObject = focusObject;
    }

    public TouchAble getFocusObject() {
        return focusObject;
    }

    public void resetFocusedObject() {
        if (focusObject != null) {
            // Placeholder coordinates (0,0) are passed, and the drag result is ignored; the object
            // is always dropped.
            focusObject.handleDrag(0, 0);
            focusObject.handleTouchUp(0, 0);
            focusObject = null;
        }
    }

    public void touchUpCurrentFocusedObject() {
        if (focusObject != null) {
            // Unlike resetFocusedObject, no drag is sent before the release.
            focusObject.handleTouchUp(0, 0);
            focusObject = null;
        }
    }

    public int getInitalFarmScreenWidth() {
        return initalFarmScreenWidth;
    }

    public boolean isTouching() {
        return fingerCounter > 0;
    }

    public boolean isZooming() {
        // True with two or more presses since the last touch up, for any pointers.
        return fingerCounter >= 2;
    }
}
