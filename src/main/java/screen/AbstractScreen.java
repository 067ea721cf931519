package screen;

import com.badlogic.gdx.Screen;

import lordaTec.LordaTec;

/**
 * Base of the game's screens: holds the game and gives every Screen method an empty body, so a
 * screen overrides only what it uses.
 */
public abstract class AbstractScreen implements Screen {

	protected LordaTec game;

	public AbstractScreen(LordaTec game) {
		this.game = game;
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
