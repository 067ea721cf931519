package calnoNia.character.npc;

import com.esotericsoftware.spine.Skeleton;
import com.google.gson.Gson;

import lordaTec.LordaTec;

import calnoNia.Tile;
import calnoNia.building.GiftCardStand;
import calnoNia.building.dataHolder.NpcRequest;

import tool.EventHandler;

import service.GraphicManager;

import tutorial.TutorialAction;

/**
 * Brings the farm's people in and out:
 * <ul>
 * <li>the three tutorial NPCs (0 John, 1 Dickey, 2 Peter), called by the tutorial and saved as
 * NpcSituation so that one standing on the farm is back after a restart;</li>
 * <li>a visitor for each of the three request slots of PlayerInformationHolder.getRequests(): he
 * walks in with the wanted item in his bubble, a tap opens the request menu, and he walks away
 * once his slot is emptied or holds another request;</li>
 * <li>the postman, who comes while letters are pending and the mailbox is shown.</li>
 * </ul>
 * Walks follow the farm road: in from tile {1,18} to {34,18}, then to the NPC's spot, shifted by
 * the map version's non-user object offsets.
 */
public class NpcManager {

	public static final int JOHN = 0;
	public static final int DICKEY = 1;
	public static final int PETER = 2;

	private static final String SITUATION_KEY = "npc-situation";

	/** Seconds between two visitors arriving. */
	private static final float VISITOR_INTERVAL = 8;

	/** Spots {row, column} of the tutorial NPCs, then of the three visitors. */
	private static final int[][] NPC_SPOTS = { { 36, 21 }, { 38, 22 }, { 40, 22 } };
	private static final int[][] VISITOR_SPOTS = { { 36, 25 }, { 38, 26 }, { 40, 25 } };
	private static final int[] ROAD_START = { 1, 18 };
	private static final int[] ROAD_END = { 34, 18 };

	private static final GraphicManager.CharSpine[] NPC_SPINES = { null, GraphicManager.CharSpine.CHARACTER_PENNY,
			GraphicManager.CharSpine.CHARACTER_DOROTHY };
	private static final GraphicManager.CharSpine[] VISITOR_SPINES = { GraphicManager.CharSpine.CHARACTER_PENNY,
			GraphicManager.CharSpine.CHARACTER_RANDY, GraphicManager.CharSpine.CHARACTER_DOROTHY };

	private LordaTec game;
	private Gson gson;

	private Npc[] npcs;
	private Npc[] visitors;
	private NpcRequest[] visitorRequests;
	private Postman currentPostman;
	/** Seconds left before a called postman sets out; he joins the world then. */
	private float postmanDelay;
	private boolean isPostmanWaiting;
	private float visitorTimer;

	public NpcManager(LordaTec game) {
		this.game = game;
		gson = new Gson();
		npcs = new Npc[3];
		visitors = new Npc[3];
		visitorRequests = new NpcRequest[3];
	}

	/**
	 * Puts back the tutorial NPCs that were standing on the farm when last saved: from the loaded
	 * tutorial record, or else from the preference saveNpcSituation writes.
	 */
	public void initialSetting() {
		NpcSituation[] situations = game.getGameManager().getTutorialManager().getNpcSituations();
		if (situations == null) {
			String saved = game.getSharedPreference().getSharePreferencesStringValue(SITUATION_KEY);
			if (saved != null && !saved.equals("")) {
				situations = gson.fromJson(saved, NpcSituation[].class);
			}
		}
		if (situations != null) {
			for (NpcSituation situation : situations) {
				if (situation.npcNo >= 0 && situation.npcNo < npcs.length && situation.isArrived
						&& situation.state != Npc.WALKOUTSTATE) {
					createNpc(situation.npcNo);
					npcs[situation.npcNo].setToTargetPosition();
				}
			}
		}
		visitorTimer = VISITOR_INTERVAL;
	}

	/**
	 * The own world was rebuilt from the server, so everyone on it is gone; the saved tutorial
	 * NPCs are put back.
	 */
	public void resetNpc() {
		NpcSituation[] situations = getNpcSituations();
		for (int i = 0; i < npcs.length; i++) {
			npcs[i] = null;
		}
		for (int i = 0; i < visitors.length; i++) {
			visitors[i] = null;
			visitorRequests[i] = null;
		}
		currentPostman = null;
		isPostmanWaiting = false;
		for (NpcSituation situation : situations) {
			if (situation.isArrived && situation.state != Npc.WALKOUTSTATE) {
				createNpc(situation.npcNo);
				npcs[situation.npcNo].setToTargetPosition();
			}
		}
		visitorTimer = VISITOR_INTERVAL;
	}

	public NpcSituation[] getNpcSituations() {
		int num = 0;
		for (Npc npc : npcs) {
			if (npc != null) {
				num++;
			}
		}
		NpcSituation[] situations = new NpcSituation[num];
		int k = 0;
		for (int i = 0; i < npcs.length; i++) {
			if (npcs[i] != null) {
				situations[k] = new NpcSituation();
				situations[k].npcNo = i;
				situations[k].state = npcs[i].state;
				situations[k].isArrived = npcs[i].isArrived();
				k++;
			}
		}
		return situations;
	}

	public void saveNpcSituation() {
		game.getSharedPreference().editSharePreferences(SITUATION_KEY, gson.toJson(getNpcSituations()));
	}

	public Npc getNpc(int npcNo) {
		return npcs[npcNo];
	}

	/**
	 * Creates tutorial NPC npcNo at the road's start and lets it walk in to its spot.
	 */
	public void createNpc(int npcNo) {
		int[][] inSeq = buildInSeq(NPC_SPOTS[npcNo]);
		Tile start = getTile(inSeq[0]);
		Npc npc;
		if (npcNo == JOHN) {
			npc = new John(game, start.getPoX(), start.getPoY());
		} else {
			npc = createCharacterNpc(NPC_SPINES[npcNo], start.getPoX(), start.getPoY());
		}
		setupSequences(npc, inSeq, NPC_SPOTS[npcNo]);
		npc.setTutorialTouchHandler();
		npcs[npcNo] = npc;
		game.getWorldCreater().getWorld().postAddWorldObject(npc);
	}

	/**
	 * Sends tutorial NPC npcNo away; it leaves the world at the end of the road.
	 */
	public void disapperNpc(int npcNo) {
		Npc npc = npcs[npcNo];
		if (npc != null) {
			npc.step = -1;
			npc.setState(Npc.WALKOUTSTATE);
			npcs[npcNo] = null;
		}
	}

	/**
	 * Calls the postman to the mailbox. startRow/startColumn 0 mean the road's start;
	 * arriveListener, when given, is told once he is at the mailbox; he sets out after delay
	 * seconds.
	 */
	public void createPostman(int startRow, int startColumn, TutorialAction arriveListener, int delay) {
		if (currentPostman != null && !currentPostman.hasLeft()) {
			return;
		}
		int[] spot = getMailboxSpot();
		int[][] inSeq = buildInSeq(spot);
		if (startRow != 0 || startColumn != 0) {
			inSeq[0] = new int[] { startRow, startColumn };
		}
		Tile start = getTile(inSeq[0]);
		Postman postman = new Postman(game, start.getPoX(), start.getPoY());
		setupSequences(postman, inSeq, spot);
		postman.setCameraFocusListener(arriveListener);
		currentPostman = postman;
		postmanDelay = delay;
		isPostmanWaiting = true;
		if (postmanDelay <= 0) {
			addPostmanToWorld();
		}
	}

	private void addPostmanToWorld() {
		isPostmanWaiting = false;
		game.getWorldCreater().getWorld().postAddWorldObject(currentPostman);
	}

	public Postman getCurrentPostman() {
		return currentPostman;
	}

	/**
	 * Runs only on the own farm: the postman comes for pending letters, visitors follow the
	 * request slots.
	 */
	public void update(float delta) {
		if (!game.getMessageHandler().isOwnWorld()) {
			return;
		}
		// New visitors' requests come from the generator; the visitors below follow the slots.
		game.getRequestGenerator().update(delta);

		if (currentPostman != null && isPostmanWaiting) {
			postmanDelay -= delta;
			if (postmanDelay <= 0) {
				addPostmanToWorld();
			}
		}
		if (currentPostman != null && currentPostman.hasLeft()) {
			currentPostman = null;
		}
		// Letters come once the mailbox is on the farm.
		GiftCardStand stand = game.getWorldCreater().getGiftCardStand();
		if (currentPostman == null && stand != null && stand.isVisible()
				&& game.getGameSystemDataHolder().getPlayerInformationHolder().getNonDeliveredLetters().size() > 0) {
			createPostman(0, 0, null, 0);
		}

		NpcRequest[] requests = game.getGameSystemDataHolder().getPlayerInformationHolder().getRequests();
		visitorTimer += delta;
		for (int i = 0; i < visitors.length; i++) {
			// The slot was emptied or refilled: the visitor of the old request goes home.
			if (visitors[i] != null && requests[i] != visitorRequests[i]) {
				visitors[i].step = -1;
				visitors[i].setState(Npc.WALKOUTSTATE);
				visitors[i] = null;
				visitorRequests[i] = null;
			}
			if (visitors[i] == null && requests[i] != null && visitorTimer >= VISITOR_INTERVAL) {
				createVisitor(i, requests[i]);
				visitorTimer = 0;
			}
		}
	}

	private void createVisitor(int slot, final NpcRequest request) {
		int[][] inSeq = buildInSeq(VISITOR_SPOTS[slot]);
		Tile start = getTile(inSeq[0]);
		Npc visitor = createCharacterNpc(getVisitorSpine(request.character_model_id), start.getPoX(), start.getPoY());
		setupSequences(visitor, inSeq, VISITOR_SPOTS[slot]);
		visitor.setItemMessageBox(request.item_id);
		visitor.addTouchHandler(new NpcTouchHandler(visitor) {
			@Override
			protected void tapped() {
				game.getUiCreater().getNpcRequestMenu().openMenu(request);
			}
		});
		visitors[slot] = visitor;
		visitorRequests[slot] = request;
		game.getWorldCreater().getWorld().postAddWorldObject(visitor);
	}

	/**
	 * The request's character model names the visitor; an unknown one gets a random look.
	 */
	private GraphicManager.CharSpine getVisitorSpine(String characterModelId) {
		if (characterModelId != null) {
			if (characterModelId.contains("penny")) {
				return GraphicManager.CharSpine.CHARACTER_PENNY;
			} else if (characterModelId.contains("randy")) {
				return GraphicManager.CharSpine.CHARACTER_RANDY;
			} else if (characterModelId.contains("dorothy")) {
				return GraphicManager.CharSpine.CHARACTER_DOROTHY;
			}
		}
		return VISITOR_SPINES[(int) (Math.random() * VISITOR_SPINES.length)];
	}

	/**
	 * An NPC drawn from one of the npc skeletons. Its skeleton is built after the Npc constructor,
	 * whose setupGraphic has nothing to read yet.
	 */
	private Npc createCharacterNpc(final GraphicManager.CharSpine spine, final int poX, final int poY) {
		return new Npc(game, poX, poY) {
			{
				skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(spine));
				animations = game.getGraphicManager().getCharAnimation(spine);
				skeleton.setX(poX);
				skeleton.setY(poY);
				boundingBox = new int[] { -50, 0, 50, 160 };
			}

			/**
			 * In the tutorial a tap only tells the waiting tutorial step.
			 */
			@Override
			public void setTutorialTouchHandler() {
				addTouchHandler(new NpcTouchHandler(this) {
					@Override
					protected void tapped() {
					}
				});
			}

			@Override
			public void setToNearTargetPosition() {
				placeNearTarget(this);
			}
		};
	}

	/**
	 * Tap handling shared by the NPCs made here: darken while pressed, and on a tap without drag
	 * tell the tutorial listener (once) and run tapped().
	 */
	private abstract class NpcTouchHandler extends EventHandler {
		private Npc npc;
		private boolean isDragged;

		NpcTouchHandler(Npc npc) {
			this.npc = npc;
		}

		protected abstract void tapped();

		@Override
		public boolean handleTouchDown(int x, int y) {
			npc.setColor(0.5f, 0.5f, 0.5f, 1f);
			isDragged = false;
			return true;
		}

		@Override
		public boolean handleDrag(int x, int y) {
			isDragged = true;
			return false;
		}

		@Override
		public boolean handleTouchUp(int x, int y) {
			npc.setColor(1f, 1f, 1f, 1f);
			if (!isDragged && npc.isArrived()) {
				if (npc.getTouchListener() != null) {
					npc.getTouchListener().callback();
					npc.setTouchListener(null);
				}
				tapped();
			}
			return true;
		}
	}

	/**
	 * Walk-in: road start, road end, spot. Walk-out: road end, road start. Wandering stays next to
	 * the spot.
	 */
	private void setupSequences(Npc npc, int[][] inSeq, int[] spot) {
		int adjustR = game.getMapVersionControl().getNonUserWorldObjectAdjustR();
		int adjustC = game.getMapVersionControl().getNonUserWorldObjectAdjustC();
		int row = spot[0] + adjustR;
		int column = spot[1] + adjustC;
		npc.inSeq = inSeq;
		npc.outSeq = new int[][] { { ROAD_END[0] + adjustR, ROAD_END[1] + adjustC },
				{ ROAD_START[0] + adjustR, ROAD_START[1] + adjustC } };
		npc.ranSeq = new int[][] { { row, column }, { row - 1, column }, { row, column + 1 }, { row + 1, column + 1 } };
		npc.step = -1;
		npc.setState(Npc.WALKINSTATE);
	}

	private int[][] buildInSeq(int[] spot) {
		int adjustR = game.getMapVersionControl().getNonUserWorldObjectAdjustR();
		int adjustC = game.getMapVersionControl().getNonUserWorldObjectAdjustC();
		return new int[][] { { ROAD_START[0] + adjustR, ROAD_START[1] + adjustC },
				{ ROAD_END[0] + adjustR, ROAD_END[1] + adjustC }, { spot[0] + adjustR, spot[1] + adjustC } };
	}

	/**
	 * The tile in front of the mailbox, or the first visitor spot when there is none. Returned
	 * without the map offset, like the other spots.
	 */
	private int[] getMailboxSpot() {
		GiftCardStand stand = game.getWorldCreater().getGiftCardStand();
		if (stand == null) {
			return VISITOR_SPOTS[0];
		}
		int[] rc = game.getConvertXYToRCTool().convertXYToRowColumnOfWorld(stand.getLocationPoints()[0][0] + 96,
				stand.getLocationPoints()[0][1]);
		return new int[] { rc[0] - game.getMapVersionControl().getNonUserWorldObjectAdjustR() + 1,
				rc[1] - game.getMapVersionControl().getNonUserWorldObjectAdjustC() - 1 };
	}

	private Tile getTile(int[] rc) {
		return game.getWorldCreater().getWorld().getWorldBase()[rc[0]][rc[1]];
	}

	/**
	 * Puts a walking NPC at the last bend of its walk-in, so it arrives after a short walk.
	 */
	static void placeNearTarget(Npc npc) {
		if (npc.isArrived()) {
			return;
		}
		int n = npc.inSeq.length;
		int[] rc = npc.inSeq[Math.max(0, n - 2)];
		Tile tile = npc.getGame().getWorldCreater().getWorld().getWorldBase()[rc[0]][rc[1]];
		npc.setPosition(tile.getPoX(), tile.getPoY());
		npc.step = n - 1;
		npc.setState(Npc.WALKINSTATE);
		npc.findTargetPoint(npc.inSeq);
	}
}
