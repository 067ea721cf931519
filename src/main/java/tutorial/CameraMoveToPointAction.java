/*
 * Pans the world camera toward a target point over several frames, and can clamp that point so the
 * viewport stays inside the configured screen range. The target is either a fixed point or a
 * character's position plus 100 on y plus an optional offset. show recomputes the target from the
 * character's current position, closes the menu and locks input. update moves the camera a share
 * of the remaining distance each frame, keeps the UI aligned with the UI camera, and marks the
 * action fulfilled near the target. end releases the input lock.
 */
package tutorial;

import com.badlogic.gdx.graphics.Camera;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.character.GameCharacter;

/***
 * Action for move the camera to target location
 */
public class CameraMoveToPointAction extends TutorialAction{
    /**
     * the game character which put the target point on
     */
    private GameCharacter character = null;

    /**
     * target x coordinate
     */
    private int targetX = 0;
    /**
     * target y coordinate
     */
    private int targetY = 0;

    /**
     * Offsets added to the character position, kept so show can rebuild the target from where the
     * character is at that moment.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * if the camera should be bound by game world border
     */
    private boolean isBound = false;

    /**
     * Both cameras are fetched once at construction; update reads the world camera to size each
     * step and the UI camera to place the UI.
     */
    private Camera worldStageCamera;
    private Camera uiStageCamera;

    public CameraMoveToPointAction(LordaTec game, int id, int x, int y, boolean isBound) {
        super(game, id);
        this.targetX = x;
        this.targetY = y;
        this.isBound = isBound;
        worldStageCamera = game.getFarmWorldScreen().getWorldStageCamera();
        uiStageCamera = game.getFarmWorldScreen().getUiStage().getCamera();
    }

    public CameraMoveToPointAction(LordaTec game, int id, int x, int y) {
        this(game, id, x, y, false);
    }

    public CameraMoveToPointAction(LordaTec game, int id, GameCharacter gameCharacter) {
        // The target y is the character's y plus 100, truncated to int.
        this(game, id, (int) gameCharacter.getPoX(), (int) gameCharacter.getPoY() + 100);
        this.character = gameCharacter;
    }

    public CameraMoveToPointAction(LordaTec game, int id, GameCharacter gameCharacter, int offsetx, int offsety) {
        this(game, id, (int) gameCharacter.getPoX() + offsetx, (int) gameCharacter.getPoY() + 100 + offsety);
        this.character = gameCharacter;
        this.offsetX = offsetx;
        this.offsetY = offsety;
    }

    @Override
    public void show() {
        // Recomputed here because the character may have moved between construction and show.
        if(character != null){
            targetX = (int) character.getPoX() + offsetX;
            targetY = (int) character.getPoY() + 100 + offsetY;
        }
        // When both coordinates are at most 400 the action is fulfilled at once and input is not
        // locked, though the clamping below still runs.
        if (targetX <= 400 && targetY <= 400) {
            isFullfilled = true;
        } else {
            game.getUiCreater().closeMenu();
            game.getFarmWorldScreen().setInputLock(true);
        }

        if(isBound){
            // Example: viewport width 800 and range max 2000 with targetX 1800 gives
            // 1800+400=2200, so 200 is subtracted and the view's right edge lands on 2000.
            if(targetX + GameSetting.worldViewportWidth * 0.5f > GameSetting.screenXRange[1]){
                targetX -= (targetX + GameSetting.worldViewportWidth * 0.5f - GameSetting.screenXRange[1]);
            }
            else if(targetX - GameSetting.worldViewportWidth * 0.5f < GameSetting.screenXRange[0]){
                targetX += (GameSetting.screenXRange[0] - (targetX - GameSetting.worldViewportWidth * 0.5f));
            }

            if(targetY + GameSetting.worldViewportHeight * 0.5f > GameSetting.screenYRange[1]){
                targetY -= (targetY + GameSetting.worldViewportHeight * 0.5f - GameSetting.screenYRange[1]);
            }
            else if(targetY - GameSetting.worldViewportHeight * 0.5f < GameSetting.screenYRange[0]){
                targetY += (GameSetting.screenYRange[0] - (targetY - GameSetting.worldViewportHeight * 0.5f));

            }
        }
    }

    @Override
    public void update(float delta) {
        // Each frame the step is the remaining gap times 2*delta, rounded up; a gap of 300 at
        // delta 0.016 gives ceil(9.6)=10, and -300 gives ceil(-9.6)=-9.
        game.getFarmWorldScreen().cameraTranslate((int) Math.ceil((targetX - worldStageCamera.position.x) * delta * 2f), (int) Math.ceil((targetY - worldStageCamera.position.y) * delta * 2f));
        game.getUiCreater().getUi().changePosition(uiStageCamera.position.x, uiStageCamera.position.y);

        // The step shrinks as the gap shrinks, so completion uses a 50-unit tolerance on each axis
        // rather than an exact match.
        if (worldStageCamera.position.x >= targetX - 50 && worldStageCamera.position.x <= targetX + 50 &&
                worldStageCamera.position.y >= targetY - 50  && worldStageCamera.position.y <= targetY + 50 ) {
            isFullfilled = true;
        }
    }

    @Override
    protected void end() {
        // Releases the lock set in show; it also runs when show never locked input.
        game.getFarmWorldScreen().setInputLock(false);
    }

    @Override
    public void callback() {

    }
}
