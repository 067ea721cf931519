package screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The stage that holds the user interface and the menus, drawn over the world stage. A touch that
 * no actor handles goes on to the next input processor.
 */
public class UiStage extends Stage {

	public UiStage(Viewport viewport, Batch batch) {
		super(viewport, batch);
	}
}
