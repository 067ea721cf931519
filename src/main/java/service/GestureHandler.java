package service;

import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;

import lordaTec.LordaTec;

/**
 * Listener of the GestureDetector that comes first in LordaTec's input multiplexer. It takes the
 * pinch zoom over the world; every other gesture is left unhandled, so taps, drags and pans reach
 * the UI stage, UiInputHandler and WorldInputHandler.
 */
public class GestureHandler implements GestureListener {

	private LordaTec game;

	public GestureHandler(LordaTec game) {
		this.game = game;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	/**
	 * Fingers moving apart zoom in: the world viewport width taken at the touch down shrinks by the
	 * ratio of the distances. FarmWorldScreen.cameraZoomB clamps it and honours the locks.
	 */
	@Override
	public boolean zoom(float initialDistance, float distance) {
		game.getFarmWorldScreen().cameraZoomB((int) (game.getUiInputHandler().getInitalFarmScreenWidth() * initialDistance / distance));
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}
