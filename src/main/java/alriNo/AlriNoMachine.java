/*
 * Base class for pond-area production buildings that go through a build lifecycle. A building that
 * is not yet built shows an older model. Once paid for, it shows a construction spine with a
 * timer, runs two launching phases driven by that spine's animation callbacks, and finally behaves
 * as a normal BasicMachine. setConstructionState chooses the starting state and creates the spine
 * it needs. A tap, update and draw each branch on machineConstState. Subclasses supply
 * showConstructConDialog.
 */
package alriNo;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.WorldObjectSpine;
import calnoNia.building.ConstructionSpine;
import calnoNia.machine.BasicMachine;

import service.SoundManager;

import tool.EventHandler;
import tool.TouchAble;

public abstract class AlriNoMachine extends BasicMachine {

	/**
	 * Lifecycle order is UNCONSTRUCT(0), CONSTRUCTING(1), LAUNCHINGA(3), LAUNCHINGB(4),
	 * LAUNCHED(2); machineConstState stays 0 until setConstructionState runs.
	 */
	private static final int CONSTRUCTING = 1;
	private static final int LAUNCHED = 2;
	private static final int LAUNCHINGA = 3;
	private static final int LAUNCHINGB = 4;
	private static final int UNCONSTRUCT = 0;
	/**
	 * Static, so every instance passes this one array to the position helper.
	 */
	public static final int[] base = new int[2];
	protected ConstructionSpine constructionSpine;

	protected int machineConstState;
	protected WorldObjectSpine oldMakerSpine;
	protected String oldFilename;
	protected String normalFilename;

	protected int unlockLevel = 0;

	public AlriNoMachine(LordaTec game, String normalFilename,
			String oldFilename, int x, int y) {
		super(game, 0, 0, x, y, true, false, 0, 0);
		sub_class = "pond_production_building";
		// Both file names must be assigned before setupGraphic runs on the next lines, since it
		// reads normalFilename.
		this.normalFilename = normalFilename;
		this.oldFilename = oldFilename;
		tapOnSound = SoundManager.FarmSound.GENERAL_LOW;
		machineBelongType = 1;
		canMove = false;
		setupGraphic();
		boundingBox = new int[4];
		// The box is 400 wide and centred on the x of the first location point.
		setupBoundingBox_spine(locationPoints[0][0] - 200, locationPoints[1][1], 400, 421);
		storageLocation[0] = locationPoints[1][0];
		storageLocation[1] = locationPoints[1][1];
		updateSubObjectLocation();
		// Needed because a bare handleTouchUp() inside the anonymous class resolves to the
		// handler's own two-argument method, not to the machine's method.
		final AlriNoMachine machine = this;
		addTouchHandler(new EventHandler() {

			@Override
			public boolean handleTouchDown(int x, int y) {
				handleMovementTouchDown(x, y);
				changeColorUnderTouch(1);
				return true;
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				changeColorUnderTouch(2);
				// Acts only when handleMovementTouchUp returns false. The touch listener fires
				// once and is then cleared.
				if (!handleMovementTouchUp(x, y)) {
					machine.handleTouchUp();
					if (touchListener != null) {
						touchListener.callback();
						touchListener = null;
					}
				}

				return true;
			}

			@Override
			public boolean handleDrag(int x, int y) {
				return handleMovementDrag(x, y);
			}

		});
	}
	
	public boolean isNonConstruct(){
		return machineConstState == UNCONSTRUCT;
	}

	@Override
	public int getToolPivotPointX(int buildingLevel) {
		int pivot = toolPivotPoint[0];
		// At building level 4 the tool pivot moves 150 units right.
		if (buildingLevel == 4)
			pivot += 150;
		return pivot;
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		skeleton.getColor().set(r, g, b, a);
		if (oldMakerSpine != null)
			oldMakerSpine.setColor(r, g, b, a);
		if (constructionSpine != null)
			constructionSpine.setColor(r, g, b, a);
	}

	@Override
	public TouchAble detectTouch(int screenX, int screenY, int pointer,
			int button) {
		if (!isInsideBoundingBox(screenX, screenY)) {
			return null;
		} else {
			return this;
		}
	}

	protected void handleTouchUp() {

		if (machineConstState == LAUNCHED) {
			playTapOnSound();
			// The press animation starts only from state 0 and not while one is already playing.
			if (!isTouchAnimated) {
				if (state == 0) {
					isTouchAnimated = true;
					setAnimationState(1, false);
				}
			}

			// If products are waiting, a tap collects them; otherwise it opens the production
			// panel.
			if (productItemList.size() != 0) {
				touchProduct();
			} else {
				game.getUiCreater().getProductCreationPanel()
						.openProductionPanel(this);
			}
		}

		else if (machineConstState == CONSTRUCTING) {
			if (isConstructionFinished()) {
				lauch();
			} else {
				long duration = game.getGameSystemDataHolder()
								.getWorldInforHolder()
								.getDuration(get_world_object_model_id(), null);
				int[] xyValue = game.getGameSystemDataHolder()
						.convertWorldToUi(locationPoints[1][0],
								locationPoints[1][1] + 96);
				game.getUiCreater().closeMenu();
				
				game.getUiCreater()
						.getProductionTimerBar()
						.openTimerBar(
								this,
								"fish-world-construction",
								game.getResourceBundleHandler().getString(
										"worldObject."
												+ get_world_object_model_id()
												+ ".name"), finishTime,
								duration, xyValue[0], xyValue[1], true);
				constructionSpine.push();
			}
		}

		else if (machineConstState == UNCONSTRUCT) {
			if (game.getGameSystemDataHolder().getPlayerInformationHolder()
					.getLevel() < unlockLevel) {
				int[] xyValue = game.getGameSystemDataHolder()
						.convertWorldToUi(locationPoints[0][0] - 200,
								locationPoints[0][1]);

				// The warning is shown only for NetMaker; other subclasses below the unlock level
				// give no feedback.
				if(this.getClass()== NetMaker.class)
					game.getUiCreater().getTopLayer()
							.showWarningMessage("unlock.netMaker", "",
									xyValue[0], xyValue[1]);
			} else {
				showConstructConDialog();
			}
		}
	}

	/**
	 * Empty hook; subclasses override it to offer construction when the player's level is high
	 * enough.
	 */
	protected void showConstructConDialog() {
	}

	@Override
	protected void setupGraphic() {
		SkeletonData skeletonData = game.getGraphicManager().getSkeletonData(
				"assets/alriNo/" + normalFilename);
		skeleton = new Skeleton(skeletonData);
		skeleton.setFlipX(true);
		// Four slots, where slots 1 and 2 share the "push" animation.
		animations = new Animation[4];
		animations[0] = skeletonData.findAnimation("idle");
		animations[1] = skeletonData.findAnimation("push");
		animations[2] = animations[1];
		animations[3] = skeletonData.findAnimation("working");
		setGraphicPosition();
	}

	@Override
	protected void setGraphicPosition() {
		game.getObjectGraphicSetupHelper().setGraphicPosition(base,locationPoints[0][0], locationPoints[0][1], skeleton);
		if (oldMakerSpine != null)
			oldMakerSpine.setPosition(locationPoints[0][0], locationPoints[0][1]);
		if (constructionSpine != null)
			constructionSpine.setPosition(locationPoints[0][0], locationPoints[0][1]);
	}

	public void setConstructionState(boolean launched, long finishTimeTemp) {
		// A launched building ignores finishTimeTemp and needs no extra spine.
		if (launched) {
			is_launched = 1;
			machineConstState = LAUNCHED;
		}

		else {
			is_launched = 0;
			// A finish time of 0 means construction never started, so only the old model's spine
			// is built.
			if (finishTimeTemp == 0) {
				machineConstState = UNCONSTRUCT;

				SkeletonData skeletonData = game.getGraphicManager()
						.getSkeletonData("assets/alriNo/" + oldFilename);
				Skeleton skeleton = new Skeleton(skeletonData);
				skeleton.setFlipX(true);
				Animation[] animations = new Animation[2];
				animations[0] = skeletonData.findAnimation("idle");
				animations[1] = skeletonData.findAnimation("push");
				oldMakerSpine = new WorldObjectSpine(skeleton, animations,
						game.getSkeletonRenderer(), 0, 0);
				oldMakerSpine.setAnimationLoop(false);
			}

			else {
				finishTime = finishTimeTemp;
				machineConstState = CONSTRUCTING;
				constructionSpine = game.getAlriNoObjectSetupHelper()
						.createConstructionSpine(2);
				constructionSpine.setAnimation(0);
				createConstructionCallback();
				// If the finish time has already passed, the spine is set to ready at once.
				if (finishTimeTemp < LordaTec.currentTimeMillis()) {
					constructionSpine.setToReady();
				}
			}
		}
		setGraphicPosition();
	}

	private boolean isConstructionFinished() {
		// The comparison is strict, so the building counts as finished only after finishTime.
		return LordaTec.currentTimeMillis() > finishTime;
	}

	private void lauch() {
		machineConstState = LAUNCHINGA;
		constructionSpine.setToLauch();
	}

	private void createConstructionCallback() {

		ConstructionSpine.LaunchedCallback callback = new ConstructionSpine.LaunchedCallback() {

			// Phase 0 enters LAUNCHINGB and records the launch action. Phase 1 drops the
			// construction spine and enters LAUNCHED, after which update and draw no longer touch
			// it.
			@Override
			public void callback(int animationPhase) {
				if (animationPhase == 0) {
					machineConstState = LAUNCHINGB;
					game.getActionHandler().insertLaunchAction(
							world_object_id, GameSetting.user_id,
							world_object_model_id, sub_class);

				}

				else if (animationPhase == 1) {
					constructionSpine = null;
					machineConstState = LAUNCHED;
				}
			}

		};
		constructionSpine.setLaunchedCallback(callback);
	}

	/**
	 * Instant finish construction.
	 */
	public void instantFinishConstructCallback(int diamondNum) {
		// Setting finishTime to now lets the next tap launch the building. The tween then shows
		// "-diamondNum" at the midpoint between the first and third location points.
		finishTime = LordaTec.currentTimeMillis();
		int x = locationPoints[0][0]
				+ (int) ((locationPoints[2][0] - locationPoints[0][0]) * 0.5f);
		int y = locationPoints[0][1];
		int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi(x, y);
		game.getTweenEffectTool().addGraphicAnimationReferWorld(
				game.getGameSystemDataHolder().getPlayerInformationHolder()
						.getItemGraphicNo("special-12"),
				1,
				xyValue[0],
				xyValue[1],
				0,
				-150,
				1.5f,
				"special-12",
				"-" + diamondNum,
				0);
		if (constructionSpine != null)
			constructionSpine.setToReady();
	}

	@Override
	public void update(float delta) {
		if (machineConstState == LAUNCHED) {
			super.update(delta);
		}

		else if (machineConstState == CONSTRUCTING) {
			// construction spine is updated in draw
		}

		else if (machineConstState == UNCONSTRUCT) {
			// oldMakerSpine exists only if setConstructionState(false, 0) ran, so an unbuilt
			// machine must be set up that way.
			oldMakerSpine.update(delta);
		}

		else if (machineConstState == LAUNCHINGA) {
			constructionSpine.update(delta);
		}

		else if (machineConstState == LAUNCHINGB) {
			super.update(delta);
			constructionSpine.update(delta);
		}

	}

	@Override
	public void draw(Batch batch, float delta) {
		if (machineConstState == LAUNCHED) {
			super.draw(batch, delta);
		}

		else if (machineConstState == CONSTRUCTING) {
			constructionSpine.update(delta);
			constructionSpine.draw(batch, delta);
			// Draw switches the spine to ready once the finish time passes, so no tap is needed to
			// reach the ready look.
			if (!constructionSpine.isInReadyAni()
					&& finishTime < LordaTec.currentTimeMillis()) {
				constructionSpine.setToReady();
			}
		}

		else if (machineConstState == UNCONSTRUCT) {
			oldMakerSpine.draw(batch, delta);
		}

		else if (machineConstState == LAUNCHINGA) {
			constructionSpine.draw(batch, delta);
		}

		else if (machineConstState == LAUNCHINGB) {
			super.draw(batch, delta);
			constructionSpine.draw(batch, delta);
		}
		// Products are drawn with straight-alpha blending, and then the GL_ONE source factor is
		// restored for the drawing that follows.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		drawProduct(batch, 1f);
		batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
