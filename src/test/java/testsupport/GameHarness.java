package testsupport;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Camera;

import lordaTec.GameSetting;
import lordaTec.LordaTec;
import tool.TouchAble;
import calnoNia.WorldObject;
import screen.FarmWorldScreen;
import uiObject.menu.ShopMenu;

/**
 * Starts the game as the desktop launcher does, on libGDX's headless backend with a GL that draws nothing, against
 * the stand-in game server on a free localhost port, and drives its frames on the test thread.
 */
public class GameHarness {
	public static final int WIDTH = 1280, HEIGHT = 800;
	/** Seconds of game time per frame. */
	public static final float DELTA = 1 / 30f;

	public final LordaTec game;
	public final File dataDir;
	public final int port;
	private static HeadlessApplication app;
	private long lastTap;
	/** Whether the new player's story was shown during a load. */
	public boolean sawStory;

	/** The headless graphics with the window size the desktop start opens and a fixed frame time. */
	static class Graphics extends MockGraphics {
		final GL20 gl = NoGL.create();
		long frame;

		public int getWidth() { return WIDTH; }
		public int getHeight() { return HEIGHT; }
		public int getBackBufferWidth() { return WIDTH; }
		public int getBackBufferHeight() { return HEIGHT; }
		public float getDeltaTime() { return DELTA; }
		public long getFrameId() { return frame; }
		public GL20 getGL20() { return gl; }
	}

	/** The headless input keeps no processor; this one keeps the one the game sets. */
	static class Input extends com.badlogic.gdx.backends.headless.mock.input.MockInput {
		InputProcessor processor;

		public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
		public InputProcessor getInputProcessor() { return processor; }
	}

	private GameHarness(File dataDir, int port, LordaTec game) {
		this.dataDir = dataDir;
		this.port = port;
		this.game = game;
	}

	/**
	 * A fresh data folder, server and game for a player who has gone through the farm and fishing tutorials
	 * on this device before (their saved progress is in the data folder); returns once the own farm is shown.
	 */
	public static GameHarness launch() throws Exception {
		File dataDir = Files.createTempDirectory("farm-data").toFile();
		StringBuilder local = new StringBuilder(), pond = new StringBuilder();
		for (int i = 0; i < 193; i++)
			local.append(i == 0 ? "" : ",").append('"').append(i).append('"');
		for (int i = 0; i < 45; i++)
			pond.append(i == 0 ? "" : ",").append('"').append(i).append('"');
		// where TutorialManager.saveTutorialData writes it (FileUtil.writeExtFile)
		File saved = new File(dataDir, "Android/data/com.testgame.onone/combinedTutorial.txt");
		saved.getParentFile().mkdirs();
		Files.write(saved.toPath(), ("{\"localIds\":[" + local + "],\"alriNoIds\":[" + pond + "]}").getBytes("UTF-8"));
		return launch(dataDir);
	}

	/** As launch(), for a player at the given level on the server (the farm is loaded again). */
	public static GameHarness launchAtLevel(int level) throws Exception {
		GameHarness h = launch();
		standin.StoreView.user(GameSetting.user_id).addProperty("user_level", level);
		h.game.reconnect();
		h.waitForFarm();
		return h;
	}

	/** A fresh data folder, server and game for a new player (the tutorial starts). */
	public static GameHarness launchNewPlayer() throws Exception {
		return launch(Files.createTempDirectory("farm-data").toFile());
	}

	/** Starts the server and the game on the given data folder (kept from an earlier run for restarts). */
	public static GameHarness launch(File dataDir) throws Exception {
		int port = freePort();
		standin.GameServer.start(port);
		GameHarness h = startGame(dataDir, port);
		h.waitForFarm();
		return h;
	}

	/** Starts the game against the running server without waiting for the farm. */
	public static GameHarness startGame(File dataDir, int port) throws Exception {
		System.setProperty("farm.data", dataDir.getPath());
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1; // no loop of its own: the test thread drives the frames
		if (app == null)
			app = new HeadlessApplication(new ApplicationAdapter() {
			}, config);
		Graphics graphics = new Graphics();
		Gdx.graphics = graphics;
		Gdx.gl = graphics.gl;
		Gdx.gl20 = graphics.gl;
		Gdx.gl30 = null;
		Gdx.app = app;
		Gdx.input = new Input();
		LordaTec game = desktop.DesktopLauncher.createGame("http://localhost:" + port);
		game.create();
		game.resize(WIDTH, HEIGHT);
		return new GameHarness(dataDir, port, game);
	}

	public static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** One frame: the runnables posted by other threads, then the game's render. */
	public void frame() {
		app.executeRunnables();
		((Graphics) Gdx.graphics).frame++;
		game.render();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	/** Runs frames (about 2 ms apart) until the condition holds; fails after the given seconds. */
	public void runUntil(String what, double seconds, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			frame();
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Waits until a world is shown and takes input: first load, reconnect or world switch done, the camera's intro
	 * moves over (they lock the input while they run).
	 */
	public void waitForFarm() {
		int[] steady = { 0 };
		runUntil("the world to be shown", 60, () -> {
			if (game.getScreen() instanceof FarmWorldScreen && game.hasStarted() && !game.isPaused()
					&& !game.getFarmWorldScreen().isInputLock()
					&& Fields.<com.badlogic.gdx.utils.Array<?>>get(game.getFarmWorldScreen(), "cameraActions").size == 0)
				return ++steady[0] >= 3;
			steady[0] = 0;
			tapStoryIfShown();
			return false;
		});
	}

	/** A new player's story plays on the loading screen while the farm loads; a tap shows its next picture. */
	private void tapStoryIfShown() {
		if (game.getScreen() instanceof screen.LoadingScreen && Fields.<Boolean>get(game.getScreen(), "isShowingStory")) {
			sawStory = true;
			tap(WIDTH / 2, HEIGHT / 2);
		}
	}

	public InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	/** A tap at screen coordinates (y down), through the current input processor. */
	public void tap(int x, int y) {
		// buttons ignore a click within 300 ms of the last one (CombinedButton): a finger is not that quick
		long wait = lastTap + 320 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		lastTap = System.currentTimeMillis();
		InputProcessor p = input();
		p.touchDown(x, y, 0, 0);
		frame();
		p.touchUp(x, y, 0, 0);
		frame();
	}

	public void tapWorld(float worldX, float worldY) {
		int[] s = worldToScreen(worldX, worldY);
		tap(s[0], s[1]);
	}

	/** Screen coordinates (y down) of a point of the UI stage, as UiInputHandler converts them back. */
	public int[] uiToScreen(float uiX, float uiY) {
		Camera camera = game.getFarmWorldScreen().getUiStage().getCamera();
		float sx = (uiX - camera.position.x + GameSetting.uiViewportWidth * 0.5f) / GameSetting.uiViewportWidth * WIDTH;
		float sy = (uiY - camera.position.y + GameSetting.uiViewportHeight * 0.5f) / GameSetting.uiViewportHeight * HEIGHT;
		return new int[] { Math.round(sx), Math.round(HEIGHT - sy) };
	}

	/**
	 * Taps a UI element (button, menu part) where the UI's own hit test finds it, through the input
	 * multiplexer; fails when it is nowhere touchable on screen.
	 */
	public void tapUi(TouchAble target) {
		int[] s = screenPointOf(target);
		tap(s[0], s[1]);
	}

	/** Screen point (y down) where the UI's hit test finds the element. */
	public int[] screenPointOf(TouchAble target) {
		return screenPointOf(t -> t == target, target);
	}

	/** Taps the first UI element on screen that the test accepts (e.g. a button by its class and label). */
	public void tapUi(java.util.function.Predicate<TouchAble> test, String what) {
		int[] s = screenPointOf(test, what);
		tap(s[0], s[1]);
	}

	public int[] screenPointOf(java.util.function.Predicate<TouchAble> test, Object what) {
		frame(); // lets menus opened by a call lay themselves out
		Camera camera = game.getFarmWorldScreen().getUiStage().getCamera();
		int left = (int) (camera.position.x - GameSetting.uiViewportWidth * 0.5f);
		int bottom = (int) (camera.position.y - GameSetting.uiViewportHeight * 0.5f);
		for (int y = bottom + 2; y < bottom + GameSetting.uiViewportHeight; y += 6) {
			for (int x = left + 2; x < left + GameSetting.uiViewportWidth; x += 6) {
				TouchAble target = game.getUiCreater().getUi().getTouchedObject(x, y);
				if (target != null && test.test(target)) {
					// the middle of the run of hits on this row, away from the edges
					int x2 = x;
					while (x2 + 6 < left + GameSetting.uiViewportWidth && game.getUiCreater().getUi().getTouchedObject(x2 + 6, y + 6) == target)
						x2 += 6;
					return uiToScreen((x + x2) / 2f, y + 6);
				}
			}
		}
		throw new AssertionError("not touchable on screen: " + what);
	}

	/** Screen coordinates (y down) of a world point, as WorldInputHandler converts them back. */
	public int[] worldToScreen(float worldX, float worldY) {
		Camera camera = game.getFarmWorldScreen().getWorldStageCamera();
		float sx = (worldX - camera.position.x + GameSetting.worldViewportWidth * 0.5f) / GameSetting.worldViewportWidth * WIDTH;
		float sy = (worldY - camera.position.y + GameSetting.worldViewportHeight * 0.5f) / GameSetting.worldViewportHeight * HEIGHT;
		return new int[] { Math.round(sx), Math.round(HEIGHT - sy) };
	}

	/**
	 * Centres the camera on a world object and returns a world point where the world's own hit test
	 * finds it (searched around its middle); fails when there is none.
	 */
	public int[] pointOn(WorldObject target) {
		return pointOn(target, target.getMiddleX(), target.getMiddleY());
	}

	/** As pointOn, searching around the given world point (for objects placed by a bounding box). */
	public int[] pointOn(TouchAble target, int middleX, int middleY) {
		centreCamera(middleX, middleY);
		for (int r = 0; r <= 400; r += 8) {
			for (int dy = -r; dy <= r; dy += 8) {
				for (int dx = -r; dx <= r; dx += 8) {
					if (Math.max(Math.abs(dx), Math.abs(dy)) != r)
						continue;
					int x = middleX + dx, y = middleY + dy;
					int[] rc = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(x, y);
					if (game.getFarmWorldScreen().getCurrentWorld().getTouchedObject(x, y, rc[0], rc[1]) == target)
						return new int[] { x, y };
				}
			}
		}
		throw new AssertionError("not touchable in the world: " + target);
	}

	/** Moves the camera to a world point as a finger pan does (the UI follows it). */
	public void centreCamera(int worldX, int worldY) {
		game.getFarmWorldScreen().setCameraPosition(worldX, worldY);
		game.getUiCreater().getUi().changePosition(game.getFarmWorldScreen().getUiStage().getCamera().position.x,
				game.getFarmWorldScreen().getUiStage().getCamera().position.y);
		frame();
	}

	/** A tap on a world object, through the input multiplexer. */
	public void tapWorld(WorldObject target) {
		int[] p = pointOn(target);
		tapWorld(p[0], p[1]);
	}

	/**
	 * Drags a UI item (a tool or product of a panel) from where it shows onto a world object, through the
	 * input multiplexer, in small steps as a finger moves.
	 */
	public void drag(TouchAble item, WorldObject target) {
		int[] to = worldToScreen(pointOn(target)[0], pointOn(target)[1]);
		int[] from = screenPointOf(item);
		InputProcessor p = input();
		p.touchDown(from[0], from[1], 0, 0);
		frame();
		for (int i = 1; i <= 10; i++) {
			p.touchDragged(from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10, 0);
			frame();
		}
		p.touchUp(to[0], to[1], 0, 0);
		frame();
	}

	/** A world point that the game's converter puts on the given tile. */
	public int[] pointOnTile(int row, int column) {
		calnoNia.Tile tile = game.getWorldCreater().getWorld().getWorldBase()[row][column];
		for (int r = 0; r <= 120; r += 4)
			for (int dy = -r; dy <= r; dy += 4)
				for (int dx = -r; dx <= r; dx += 4) {
					int x = tile.getPoX() + 96 + dx, y = tile.getPoY() + 48 + dy;
					int[] rc = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(x, y);
					if (rc[0] == row && rc[1] == column)
						return new int[] { x, y };
				}
		throw new AssertionError("no point on tile " + row + "," + column);
	}

	/**
	 * A finger put down on a screen point and moved in small steps (sideways, then up or down) to a world point, then lifted there, through
	 * the input multiplexer (the camera is first centred on the world point).
	 */
	public void dragToWorld(int[] fromScreen, int worldX, int worldY, boolean centre) {
		if (centre)
			centreCamera(worldX, worldY);
		int[] to = worldToScreen(worldX, worldY);
		InputProcessor p = input();
		p.touchDown(fromScreen[0], fromScreen[1], 0, 0);
		frame();
		// sideways first, as a finger pulls an item out of a panel, then up or down onto the target
		for (int i = 1; i <= 12; i++) {
			p.touchDragged(fromScreen[0] + (to[0] - fromScreen[0]) * i / 12, fromScreen[1], 0);
			frame();
		}
		for (int i = 1; i <= 6; i++) {
			p.touchDragged(to[0], fromScreen[1] + (to[1] - fromScreen[1]) * i / 6, 0);
			frame();
		}
		p.touchUp(to[0], to[1], 0, 0);
		frame();
	}

	/**
	 * A world point on free land with room for a square base of the given size around the tile under the finger
	 * (a one-tile object takes that tile; a chest may lie anywhere from level 5).
	 */
	public int[] freeLand(int size) {
		for (int r = 30; r < 60; r++)
			for (int c = 10; c < 50; c++)
				if (game.getObjectSetupHelper().isEnoughSpace(new int[] { size, size }, r + 1, c - 1)
						&& game.getObjectSetupHelper().isEnoughSpace(new int[] { 1, 1 }, r, c))
					return pointOnTile(r, c);
		throw new AssertionError("no free land");
	}

	/** Opens the shop by its button (if closed) and returns the item's entry, with its list selected. */
	public TouchAble shopEntry(String id) {
		ShopMenu shop = game.getUiCreater().getShopMenu();
		runUntil("the shop to stop moving", 10, () -> shop.getState() == 0 || shop.getState() == 2);
		if (shop.getState() == 0)
			tapUi(game.getUiCreater().getShopMenuConButton());
		runUntil("the shop to open", 10, () -> shop.getState() == 2);
		com.badlogic.gdx.utils.Array<?>[] lists = Fields.get(shop, "lists");
		for (int i = 0; i < lists.length; i++)
			for (int j = 0; j < lists[i].size; j++)
				if (id.equals(Fields.get(lists[i].get(j), "id"))) {
					shop.selectList(i);
					return (TouchAble) lists[i].get(j);
				}
		throw new AssertionError(id + " is not sold in the shop");
	}

	/** Whether a UI object is a label button that shows the text of the given key. */
	public boolean labelled(Object t, String key) {
		if (!(t instanceof uiObject.LabelButton))
			return false;
		uiObject.UiObject[] parts = Fields.get(t, "uiObjects");
		return parts[0] instanceof uiObject.LabelWrapper && ((uiObject.LabelWrapper) parts[0]).getLabel().getText().toString()
				.equals(game.getResourceBundleHandler().getString(key));
	}

	/** Sends the queued actions now and waits until the server has answered them all. */
	public void flushActions() {
		game.getActionHandler().pushData();
		game.getSendActionHandler().sendData();
		runUntil("the actions to be answered", 30, () -> game.getSendActionHandler().hasSendAllAction());
		frames(3);
	}

	/**
	 * Leaves the app (the game saves its progress and sends its actions in the background) and opens it again:
	 * a new game on the same data folder, against the same server; returns once the farm is shown.
	 */
	public GameHarness restart() throws Exception {
		game.pause();
		long end = System.currentTimeMillis() + 30000;
		while (!game.getSendActionHandler().hasSendAllAction() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		game.getMixFuncUtil().stopTimerService();
		GameHarness h = startGame(dataDir, port);
		h.waitForFarm();
		return h;
	}

	/** Pauses the game as leaving the app does, and stops the server. */
	public void stop() {
		try {
			game.getMixFuncUtil().stopTimerService();
		} catch (RuntimeException e) {
			// the game may not have got that far
		}
		standin.GameServer.stop();
	}
}
