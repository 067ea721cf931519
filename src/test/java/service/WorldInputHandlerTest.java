package service;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;

import testsupport.GameHarness;

/** G3: a finger dragged over empty land pans the map, the wheel zooms it, and a load's input lock stops both. */
public class WorldInputHandlerTest {
	static GameHarness h;
	static Camera camera;

	@BeforeClass
	public static void launch() throws Exception {
		h = GameHarness.launch();
		camera = h.game.getFarmWorldScreen().getWorldStageCamera();
	}

	@AfterClass
	public static void stop() {
		if (h != null)
			h.stop();
	}

	/** Centres the camera on free land, so that the screen's middle touches nothing. */
	private void overEmptyLand() {
		for (int r = 2; r < lordaTec.GameSetting.worldRowNum - 2; r++)
			for (int c = 2; c < lordaTec.GameSetting.worldColumnNum - 2; c++)
				if (h.game.getObjectSetupHelper().isEnoughSpace(new int[] { 3, 3 }, r + 1, c - 1)) {
					int[] p = h.pointOnTile(r, c);
					h.centreCamera(p[0], p[1]);
					int[] rc = h.game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(p[0], p[1]);
					if (h.game.getFarmWorldScreen().getCurrentWorld().getTouchedObject(p[0], p[1], rc[0], rc[1]) == null)
						return;
				}
		throw new AssertionError("no empty land");
	}

	private void drag(int dx, int dy) {
		InputProcessor p = h.input();
		int x = GameHarness.WIDTH / 2, y = GameHarness.HEIGHT / 2;
		p.touchDown(x, y, 0, 0);
		for (int i = 1; i <= 10; i++)
			p.touchDragged(x + dx * i / 10, y + dy * i / 10, 0);
		p.touchUp(x + dx, y + dy, 0, 0);
	}

	@Test
	public void dragOverEmptyLandPansTheMap() {
		overEmptyLand();
		float x = camera.position.x;
		drag(200, 0);
		assertTrue("moved against the finger", camera.position.x < x - 50);
	}

	@Test
	public void wheelZoomsTheMap() {
		float zoom = h.game.getFarmWorldScreen().getCurrentWorldZoom();
		h.input().scrolled(0, 1);
		assertTrue(h.game.getFarmWorldScreen().getCurrentWorldZoom() > zoom);
	}

	/** While a load locks the input, a drag moves nothing. */
	@Test
	public void lockedInputDoesNotPan() {
		overEmptyLand();
		float x = camera.position.x;
		h.game.getFarmWorldScreen().setInputLock(true);
		try {
			drag(200, 0);
			assertEquals(x, camera.position.x, 0.1);
		} finally {
			h.game.getFarmWorldScreen().setInputLock(false);
		}
	}
}
