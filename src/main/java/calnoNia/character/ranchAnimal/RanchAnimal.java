package calnoNia.character.ranchAnimal;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.character.GameCharacter;
import calnoNia.ranch.Ranch;

import java.util.LinkedList;

import service.PlayerInformationHolder;

import tool.EventHandler;
import tool.TouchAble;

import tutorial.TutorialAction;

import uiObject.UIUtil;
import uiObject.item.ItemThing;

/**
 * An animal living in a ranch. It is hungry until fed with its ingredient, then produces item_id
 * for duration milliseconds, and waits with the product until it is harvested into the barn.
 * While producing it wanders inside its ranch; hungry or ready it stays where it is.
 *
 * Animation columns follow GraphicManager.CharSpine for ranch animals: 0 walk, 1-2 stand, 3-4 eat,
 * 5-9 ready, 10 harvest, 11-13 hungry.
 */
public abstract class RanchAnimal extends GameCharacter {

	public static final int STARVE_STATE = 0;
	public static final int PRODUCING_STATE = 1;
	public static final int FINISH_STATE = 2;

	private static final int ANI_WALK = 0;
	private static final int ANI_STAND = 1;
	private static final int ANI_EAT = 3;
	private static final int ANI_READY = 5;
	private static final int ANI_HARVEST = 10;
	private static final int ANI_HUNGRY = 11;

	protected Ranch home;
	protected String home_id = "";

	/** Product this animal makes. */
	protected String item_id;
	/** Feed it eats to start a production. */
	protected String ingredient_id;
	/** Production time in milliseconds. */
	protected long duration;

	/** True when the skeleton faces left unflipped. */
	protected boolean isFaceLeft = false;

	protected String production_id = null;
	protected long finishTime = 0;
	protected int productionState = STARVE_STATE;

	private TutorialAction productionListener = null;
	private TutorialAction harvestListener = null;

	private boolean isWalking = false;
	private float idleTimer = 0;
	private int targetX, targetY;
	private boolean isPlacedInHome = false;

	public RanchAnimal(LordaTec game, int poX, int poY, Ranch home) {
		super(game, poX, poY);
		this.sub_class = "producer";
		this.skeletonRenderer = game.getSkeletonRenderer();
		this.locationPoints = new int[3][2];
		this.baseSize = new int[] { 1, 1 };
		this.boundingBox = new int[] { -50, 0, 50, 80 };
		setupGraphic();
		skeleton.setX(poX);
		skeleton.setY(poY);
		setupLocationPoints(poX, poY);
		setHome(home);
		setAnimation(pickAnimation(), true);
	}

	protected abstract void setupGraphic();

	/**
	 * Joins a ranch. The animal is placed at a random spot of the ranch the next time it updates,
	 * when the ranch has its place in the world.
	 */
	public void setHome(Ranch home) {
		this.home = home;
		if (home != null) {
			this.home_id = home.get_world_object_id();
		}
		isPlacedInHome = false;
	}

	public void set_home_id(String home_id) {
		this.home_id = home_id;
	}

	public String get_home_id() {
		return home_id;
	}

	public long getFinishTime() {
		return finishTime;
	}

	public boolean isStarve() {
		return productionState == STARVE_STATE;
	}

	public boolean isProducing() {
		return productionState == PRODUCING_STATE;
	}

	public boolean isFinished() {
		return productionState == FINISH_STATE;
	}

	public void setProductionListener(TutorialAction productionListener) {
		this.productionListener = productionListener;
	}

	public void setHarvestListener(TutorialAction harvestListener) {
		this.harvestListener = harvestListener;
	}

	/**
	 * Restores a production read from the server. One already past its finish time is ready at
	 * once.
	 */
	public void setupProduction(String production_id, long finishTime) {
		this.production_id = production_id;
		this.finishTime = finishTime;
		if (LordaTec.currentTimeMillis() >= finishTime) {
			productionState = FINISH_STATE;
		} else {
			productionState = PRODUCING_STATE;
		}
		isWalking = false;
		setAnimation(pickAnimation(), true);
	}

	/**
	 * Feeds a hungry animal. Missing feed opens the instant-buy dialog instead. The feed is used,
	 * the production starts now and is sent as a produce action.
	 */
	public void setupProduction() {
		if (productionState != STARVE_STATE) {
			return;
		}
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		LinkedList<ItemThing> neededItems = playerInformationHolder.checkIngredients(item_id);
		if (neededItems.size() > 0) {
			UIUtil.openInstantBuyDialog(game, neededItems, new UIUtil.InstantDialogCallback() {
				@Override
				public void callback() {
					setupProduction();
				}
			});
			return;
		}

		game.getActionHandler().setActionDebugData_exten(true);
		playerInformationHolder.useIngredient(item_id);
		game.getActionHandler().setActionDebugData_exten(false);
		game.getTweenEffectTool().addUseProduct(ingredient_id, (int) poX, (int) poY, 1, 0f);

		production_id = GameSetting.user_id + "" + System.currentTimeMillis();
		finishTime = LordaTec.currentTimeMillis() + duration;
		productionState = PRODUCING_STATE;
		isWalking = false;
		idleTimer = 0;
		setAnimation(ANI_EAT + (int) (Math.random() * 2), false);

		if (game.getMessageHandler().isOwnWorld()) {
			game.getActionHandler().insertProduceAction(production_id, sub_class, world_object_model_id,
					world_object_id, item_id, world_id);
		}

		if (productionListener != null) {
			productionListener.callback();
			productionListener = null;
		}
	}

	/**
	 * Collects a ready product into storage with its exp. Returns false when nothing is ready or
	 * the storage is full.
	 */
	public boolean harvest() {
		if (productionState != FINISH_STATE) {
			return false;
		}
		PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
		if (playerInformationHolder.isStorageFull(item_id, 1)) {
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "");
			return false;
		}

		int exp = game.getGameSystemDataHolder().getWorldInforHolder().getExp(item_id);
		int itemNo = playerInformationHolder.getItemGraphicNo(item_id);
		game.getActionHandler().setActionDebugData_exten(true);
		game.getTweenEffectTool().addProductExpAnimation(itemNo, (int) poX, (int) poY, item_id, 1, exp);
		playerInformationHolder.addItemAmount(item_id, 1, true);
		game.getActionHandler().setActionDebugData_exten(false);

		game.getActionHandler().insertHarvestAction(production_id, world_object_id, item_id);

		production_id = null;
		finishTime = 0;
		productionState = STARVE_STATE;
		isWalking = false;
		idleTimer = 0;
		setAnimation(ANI_HARVEST, false);

		if (harvestListener != null) {
			harvestListener.callback();
			harvestListener = null;
		}
		return true;
	}

	/**
	 * Paid finish from the timer bar: the product is ready now. The ranch is told too.
	 */
	@Override
	public void instantFinishCallback(int diamondNum) {
		if (productionState == PRODUCING_STATE) {
			finishTime = LordaTec.currentTimeMillis();
			productionState = FINISH_STATE;
			isWalking = false;
			setAnimation(pickAnimation(), true);
		}
		if (home != null) {
			home.instantFinishCallback(diamondNum);
		}
	}

	/**
	 * The touch handling every ranch animal shares (Pig writes the same out by hand): a tap opens
	 * the ranch's tool panel and the timer bar; dropping the basket harvests, dropping the feed
	 * starts production.
	 */
	protected void addRanchTouchHandler(final int feedGraphicNo, final int harvestGraphicNo, final String achievementId) {
		final RanchAnimal animal = this;
		addTouchHandler(new EventHandler() {

			@Override
			public boolean handleTouchDown(int screenx, int screeny) {
				changeColorUnderTouch(skeleton, 1);
				touchState = 1;
				return true;
			}

			@Override
			public boolean handleDrag(int screenx, int screeny) {
				touchState = 3;
				return false;
			}

			@Override
			public boolean handleTouchUp(int screenx, int screeny) {
				changeColorUnderTouch(skeleton, 2);
				if (touchState == 1) {
					game.getUiCreater().getProductCreationPanel().openToolPanel(animal.home, animal.home.getTools());
					playTapOnSound();
					handleOpenProductionBar();
				}
				return true;
			}

			@Override
			public boolean handleInteraction(int screenx, int screeny) {
				ItemThing item = game.getGameSystemDataHolder().getCurrentDragItem();
				if (item.getGraphicNo() == harvestGraphicNo) {
					if (harvest()) {
						game.getAchievementHelper().addAchievementCount(achievementId, 1, true);
					}
				} else if (item.getGraphicNo() == feedGraphicNo) {
					setupProduction();
				}
				game.getUiCreater().getProductionTimerBar().closeTimeBar();
				return false;
			}
		});
	}

	/**
	 * Shows the timer bar above the animal: the countdown while producing, otherwise the hungry
	 * or ready text.
	 */
	protected void handleOpenProductionBar() {
		int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi((int) poX, (int) poY + 120);
		String itemName = game.getResourceBundleHandler().getString("uiObject." + item_id + ".name");
		if (productionState == PRODUCING_STATE) {
			game.getUiCreater().getProductionTimerBar().openTimerBar(this, production_id, itemName, finishTime,
					duration, xyValue[0], xyValue[1], true);
		} else if (productionState == STARVE_STATE) {
			game.getUiCreater().getProductionTimerBar().openTimerBar(this, itemName,
					game.getResourceBundleHandler().getString("normalPhase.hungry"), xyValue[0], xyValue[1], true);
		} else {
			game.getUiCreater().getProductionTimerBar().openTimerBar(this, itemName,
					game.getResourceBundleHandler().getString("normalPhase.ready"), xyValue[0], xyValue[1], true);
		}
	}

	@Override
	public void setPosition(int poX, int poY) {
		super.setPosition(poX, poY);
		skeleton.setX(poX);
		skeleton.setY(poY);
	}

	/**
	 * A random point inside the middle of the ranch footprint. A footprint of r rows and c
	 * columns from the position point (x, y) spans x + (a + b) * 96, y + (b - a) * 48 for a in
	 * 0..r and b in 0..c.
	 */
	private int[] randomPointInHome() {
		int[][] points = home.getLocationPoints();
		int[] size = home.getBaseSize();
		float a = (float) (size[0] * (0.25f + Math.random() * 0.5f));
		float b = (float) (size[1] * (0.25f + Math.random() * 0.5f));
		return new int[] { (int) (points[0][0] + (a + b) * 96), (int) (points[0][1] + (b - a) * 48) };
	}

	private int pickAnimation() {
		switch (productionState) {
		case PRODUCING_STATE:
			return ANI_STAND + (int) (Math.random() * 2);
		case FINISH_STATE:
			return ANI_READY + (int) (Math.random() * 5);
		default:
			return ANI_HUNGRY + (int) (Math.random() * 3);
		}
	}

	private void setAnimation(int index, boolean isLoop) {
		animationState = index;
		isAnimationLoop = isLoop;
		time = 0;
		lastTime = 0;
		skeleton.setToSetupPose();
	}

	private void startWalk() {
		int[] point = randomPointInHome();
		targetX = point[0];
		targetY = point[1];
		xSpeed = targetX > poX ? 40 : -40;
		ySpeed = targetY > poY ? 20 : -20;
		// Facing follows the walking direction.
		skeleton.setFlipX(targetX > poX ? isFaceLeft : !isFaceLeft);
		isWalking = true;
		setAnimation(ANI_WALK, true);
	}

	private boolean walk(float delta) {
		boolean xArrived = Math.abs(targetX - poX) <= Math.abs(xSpeed * delta);
		boolean yArrived = Math.abs(targetY - poY) <= Math.abs(ySpeed * delta);
		float x = xArrived ? targetX : poX + xSpeed * delta;
		float y = yArrived ? targetY : poY + ySpeed * delta;
		poX = x;
		poY = y;
		skeleton.setX(poX);
		skeleton.setY(poY);
		setupLocationPoints((int) poX, (int) poY);
		return !(xArrived && yArrived);
	}

	@Override
	public void update(float delta) {
		if (!isPlacedInHome) {
			int[] point = randomPointInHome();
			setPosition(point[0], point[1]);
			isPlacedInHome = true;
		}

		if (productionState == PRODUCING_STATE && LordaTec.currentTimeMillis() >= finishTime) {
			productionState = FINISH_STATE;
			isWalking = false;
			setAnimation(pickAnimation(), true);
		}

		if (isWalking) {
			if (!walk(delta)) {
				isWalking = false;
				idleTimer = 0;
				setAnimation(pickAnimation(), true);
			}
			return;
		}

		idleTimer += delta;
		// Play the current clip to its end, then pick the next one. Only a producing animal walks.
		if (time >= animations[animationState].getDuration() && idleTimer >= 2) {
			idleTimer = 0;
			if (productionState == PRODUCING_STATE && Math.random() < 0.4f) {
				startWalk();
			} else {
				setAnimation(pickAnimation(), true);
			}
		}
	}

	@Override
	public TouchAble detectTouch(int x, int y, int pointer, int button) {
		if (x >= poX + boundingBox[0] && x <= poX + boundingBox[2] && y >= poY + boundingBox[1]
				&& y <= poY + boundingBox[3]) {
			return this;
		}
		return null;
	}

	@Override
	public void draw(Batch batch, float delta) {
		lastTime = time;
		time += delta;
		animations[animationState].apply(skeleton, lastTime, time, isAnimationLoop, null);
		skeleton.updateWorldTransform();
		skeleton.update(delta);
		skeletonRenderer.draw(batch, skeleton);
	}
}
