/*
 * Moves the world camera onto a game character and then keeps following it. show closes menus and
 * locks input. For the POSTMAN type it looks up the current postman and ends at once if there is
 * none or it is leaving. update eases the camera toward the character, then pins the camera at a
 * fixed offset from it. end and callback unlock input.
 */
package tutorial;

import com.badlogic.gdx.graphics.Camera;

import lordaTec.LordaTec;

import calnoNia.character.GameCharacter;
import calnoNia.character.npc.Postman;

/**
 * 綁定並移動至指定的角色
 */
public class CameraFocusAction extends TutorialAction {

	public static final int DEFAULT_TYPE = -1;
	public static final int POSTMAN = 0;

	private int offsetX, offsetY;
	private boolean isCapture = false;
	/**
	 * Stays DEFAULT_TYPE when built from a character, so show skips the postman lookup.
	 */
	private int type = -1;
	private int adjustValue = 3;


	private Camera worldStageCamera, uiStageCamera;
	private GameCharacter character;

	/**
	 * @param game
	 * @param actionId
	 * @param type
	 *            提供預設值使用
	 */
	public CameraFocusAction(LordaTec game, int actionId, int type) {
		super(game, actionId);
		this.type = type;
		worldStageCamera = game.getFarmWorldScreen().getWorldStageCamera();
		uiStageCamera = game.getFarmWorldScreen().getUiStage().getCamera();
	}

	public CameraFocusAction(LordaTec game, int actionId, GameCharacter c) {
		super(game, actionId);
		this.character = c;
		worldStageCamera = game.getFarmWorldScreen().getWorldStageCamera();
		uiStageCamera = game.getFarmWorldScreen().getUiStage().getCamera();
	}

	/**
	 * 顯示時將角色資訊取出
	 */
	@Override
	public void show() {
		game.getUiCreater().closeMenu();
		game.getFarmWorldScreen().setInputLock(true);

		if (type != DEFAULT_TYPE) {
			if (type == POSTMAN) {
				Postman p = game.getNpcManager().getCurrentPostman();
				this.character = p;
				if (p == null || p.isLeaving()) {
					end();
				} else {
					character.setCameraFocusListener(this);
				}
			}

		}

	}

	@Override
	public void update(float delta) {
		if (!isCapture) {
			// Each frame the camera moves a fraction of the remaining gap. For example, with the
			// camera at x 200, the character at 500 and delta 0.016, it moves 300 × 0.016 × 3 =
			// 14.4, cast to 14.
			game.getFarmWorldScreen().cameraTranslate((int) ((character.getPoX() - worldStageCamera.position.x) * delta * adjustValue), (int) ((character.getPoY() - worldStageCamera.position.y) * delta * adjustValue));
			game.getUiCreater().getUi().changePosition(uiStageCamera.position.x, uiStageCamera.position.y);
			// Once the camera is within 100 units on both axes, the current gap is stored so that
			// later frames follow the character without a jump.
			if ((worldStageCamera.position.x) >= character.getPoX() - 100 && (worldStageCamera.position.x) <= character.getPoX() + 100
					&& (worldStageCamera.position.y) >= character.getPoY() - 100
					&& (worldStageCamera.position.y) <= character.getPoY() + 100) {
				offsetX = (int) (character.getPoX() - (worldStageCamera.position.x));
				offsetY = (int) (character.getPoY() - (worldStageCamera.position.y));
				isCapture = true;
			}
		} else {
			game.getFarmWorldScreen().setCameraPosition((int) (character.getPoX() - (offsetX)),
					(int) (character.getPoY() - (offsetY)));
			game.getUiCreater().getUi().changePosition(uiStageCamera.position.x, uiStageCamera.position.y);
		}

	}

	@Override
	protected void end() {
		game.getFarmWorldScreen().setInputLock(false);
		isFullfilled = true;
	}

	@Override
	public void callback() {
		game.getFarmWorldScreen().setInputLock(false);
		isFullfilled = true;
	}

}
