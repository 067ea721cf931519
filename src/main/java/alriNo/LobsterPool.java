/*
 * Runs a lobster pond building that can hold up to six lobster productions. Each production slot
 * has its own Lobster shown wandering in the pool. digestProduction fills a slot with a new
 * lobster. update promotes lobsters to READY_IDLE once their production's finish time passes.
 * tryHarvest empties a slot and moves the lobster to a removed list, where it plays out its
 * harvest and slide animations until END. Each update rebuilds a list of live lobsters sorted by
 * world y, which both draw and detectTouch use. The class also maps launch animations, counts
 * achievements and builds the tool menu, timer bar, unlock and upgrade dialogs.
 */
package alriNo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import lordaTec.LordaTec;

import tordaNex.UpgradeMenu;

import calnoNia.building.dataHolder.Achievement;

import server.communcationObject.worldItem.PondProduction;

import service.ResourceBundleHandler;

import tool.TouchAble;

import uiObject.LabelButton;
import uiObject.UIGraphicPartObject;
import uiObject.UISpineGraphic;
import uiObject.UiObject;
import uiObject.dialog.ConstructConfirmDialog;
import uiObject.item.ItemThing;

public class LobsterPool extends AlriNoSpecialMachine
{
	public static final int unlockLevel = 44;
	/**
	 * A static scratch vector shared by every pool, used only to pass the spawn position in
	 * digestProduction.
	 */
	public static Vector2 point = new Vector2();
	
	/**
	 * Indexed by production slot, so lobsters[i] belongs to productions[i]. A harvested slot is
	 * set to null.
	 */
	private Lobster[] lobsters;
	private Lobster[] displayLobsters; //use for compare the y position during drawing
	/**
	 * Harvested lobsters that are still animating. They are updated and drawn after the live ones,
	 * and dropped from the end once they reach END.
	 */
	private Array<Lobster> removedLobsters;
	/**
	 * The count of live lobsters packed at the front of displayLobsters. It is valid after each
	 * sortAnimals.
	 */
	private int currentLobsterNum;
	
	public LobsterPool(LordaTec lordaTec,
			String machineSpineFileName, String fullName,int x,int y)
	{
		super(lordaTec,machineSpineFileName,fullName,x,y);
		
		levelReq = unlockLevel;
		world_object_model_id = "pondproductionbuilding-03";
		partObjectIdBase = "_lobster_";
		lobsters = new Lobster[6];
		displayLobsters = new Lobster[6];
		removedLobsters = new Array<Lobster>(6);
		currentLobsterNum = 0;
		
		productId = "rawproduct-11";
		productDuration = game.getMessageHandler().getGameParameter().RAWPRODUCT11_DURATION.getAsInt() ;
		// The tool menu pivot is placed relative to the first location point.
		toolPivotPoint = new int[] {locationPoints[0][0] - 150, locationPoints[0][1] + 350};
	}

	@Override
	public void openToolMenu()
	{
		int showIndex = -1;
		long time = LordaTec.currentTimeMillis();
		
		// Shows the timer bar for the first slot whose production is still running. It passes -1
		// if there is none, which opens the menu without a timer bar.
		for (int i = 0; i < 6; i++)
		{
			if(productions[i] != null && productions[i].finish_time > time)
			{
				showIndex = i;
				break;
			}
		}
		
		openToolMenu(showIndex);
	}
	
	public void openToolMenu(Lobster lobster)
	{		
		// The slot is found by identity. A lobster not in any slot opens nothing.
		for (int i = 0; i < 6; i++)
		{
			if(lobsters[i] == lobster)
			{
				openToolMenu(i);
				break;
			}
		}
	}
	
	public void openToolMenu(int productionIndex)
	{
		UiObject[] tools = game.getGameSystemDataHolder().getWorldInforHolder().getLobsterPoolToolList();
		
		// The harvest tool stays locked until some production has finished.
		tools[0].setIsLock(!hasFinishedProduction()) ; //harvest button
		
		game.getUiCreater().getProductCreationPanel().openToolPanel(this, tools);
		
		if (productionIndex != -1)
		{
			int duration = productions[productionIndex].duration;
			Skeleton skeleton = lobsters[productionIndex].getWorldObjectSpine().getSkeleton();
			
			int[] xyValue = game.getGameSystemDataHolder().convertWorldToUi((int)skeleton.getX(), (int)skeleton.getY());
			ResourceBundleHandler resourceBundleHandler = game.getResourceBundleHandler();
			// A running production gets a countdown bar; its duration is scaled by 1000 to match
			// the millisecond finish_time. A finished one gets a bar showing the ready text.
			if (productions[productionIndex].finish_time > LordaTec.currentTimeMillis())
			{
				game.getUiCreater().getProductionTimerBar().openTimerBar(this, "AlriNoSpecialMachine", 
						resourceBundleHandler.getString("uiObject.lobster.name"), productions[productionIndex].finish_time, 
						duration * 1000, xyValue[0], xyValue[1],true);
			}
			else
			{
				game.getUiCreater().getProductionTimerBar().openTimerBar(this, resourceBundleHandler.getString("uiObject.lobster.name"),
						game.getResourceBundleHandler().getString("normalPhase.ready"), xyValue[0], xyValue[1],true);
			}
			
			// Records which slot the open timer bar belongs to.
			currentTimeBarIndex = productionIndex;
		}
	}
	
	public void getRandomPointInPool(Vector2 point)
	{
		/*
		 * get random point on an ellipse of random size
		 * width < 100
		 * height < 50 
		 * equation --> ((x^2)/width^2) + ((y^2)/height^2) = 1
		 */
		
		final int maxW = 100;
		final int maxH = 50;
		
		// Both radii are random, so each call picks a point on the edge of a different ellipse.
		// For example, with w = 80, h = 40 and x = 40, y = sqrt(1 - 0.25) * 40, which is about
		// 34.6.
		float w = (float) (Math.random() * maxW);
		float h = (float) (Math.random() * maxH);
		
		float x = (float) ((Math.random() * w * 2) - w);
		float y = (float) Math.sqrt((1 -((x*x)/(w*w))) * (h*h));
		
		// Flips y to the lower half of the ellipse half the time, since the square root only gives
		// the upper half.
		if(Math.random() > 0.5)
		{
			y =- y;
		}
		
		//offset
		x += machineSpine.getSkeleton().getX();
		// The ellipse is centred 322 units above the machine skeleton's position.
		y += machineSpine.getSkeleton().getY() + 322;
		
		point.set(x, y);
	}
	
	public void getSlideStartPoint(Vector2 point)
	{
		point.set(machineSpine.getSkeleton().getX() - 96, machineSpine.getSkeleton().getY() + 273);
	}
	
	@Override
	protected void setLaunchedAnimation(int animationType, boolean isLoop)
	{
		// Launch animation types 0, 1 and 2 map to machine animations 0, 1 and 3. Any other type
		// keeps the current animation, and only the loop flag is set.
		switch (animationType)
		{
		case 0:
			currentSpine.setAnimation(0);
			break;
			
		case 1:
			currentSpine.setAnimation(1);
			break;
			
		case 2:
			currentSpine.setAnimation(3);
			break;
			
		default:
			break;
		}
		
		currentSpine.setAnimationLoop(isLoop);
	}
	
	@Override
	public void tryToProduce(String productionId)
	{
		super.tryToProduce(productionId);
		
		
		// If the pool's production count reaches the current tier's requirement, the achievement
		// count is set to that requirement. For example, with a requirement of 3 and 4
		// productions, the count is set to 3.
		String achivId = "achievement-33";
		//achievement - 33
		Achievement achiv = game.getAchievementHelper().getAchievement(achivId);
		int tier = achiv.getCurrentTier();			
		int reqAmount = achiv.getReqAmount(tier);
		int productionNum = getProductionNum();
		
		if(productionNum >= reqAmount)
		{
			game.getAchievementHelper().setAchievementCount(achivId, reqAmount, true);
		}
	}
	
	@Override
	public void digestProduction(PondProduction prod, int prodIndex)
	{
		// Stores the production and puts a new lobster in the same slot, replacing any lobster
		// already there.
		productions[prodIndex] = prod;
		
		Lobster newLobster = game.getAlriNoObjectSetupHelper().createLobster();
		
		// The surfacing animation starts from a random point on the pool ellipse.
		newLobster.getAIFSM().changeState(Lobster.LobsterState.ADD_TO_POOL);
		getRandomPointInPool(point);
		newLobster.setPosition((int)point.x, (int)point.y);
		newLobster.setLosterPool(this);
		
		lobsters[prodIndex] = newLobster;
		
		// set the pool state to working
		machineFSM.changeState(FWSpecialMachineState.WORKING);			
	}
	
	public boolean tryHarvest(Lobster lobster)
	{
		// A full store only shows a warning and leaves the lobster in place.
		if(game.getGameSystemDataHolder().getPlayerInformationHolder().isStorageFull(
				productId, 1))
		{
			game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity","");
		}
		else
		{
			int lobsterIndex = -1;
			for (int i = 0; i < 6; i++)
			{
				if(lobsters[i] == lobster)
				{
					lobsterIndex = i;
					break;
				}
			}
			
			// harvest the lobster when finish its production
			if(productions[lobsterIndex].finish_time < LordaTec.currentTimeMillis())
			{
				Skeleton skeleton = lobster.getWorldObjectSpine().getSkeleton();
				
				int exp = game.getGameSystemDataHolder().getWorldInforHolder().getExp(productId);
				int itemNo = game.getGameSystemDataHolder().getPlayerInformationHolder().getItemGraphicNo(productId);
				game.getTweenEffectTool().addProductExpAnimation(itemNo, (int)skeleton.getX(), (int)skeleton.getY(),
						productId, 1 , exp); 		
				
				// The product and exp animation start from the lobster's current skeleton position
				// before the slot is cleared.
				harvest(lobsterIndex);
				game.getAchievementHelper().addAchievementCount("achievement-32", 1, true);
				
				lobster.getAIFSM().changeState(Lobster.LobsterState.HARVEST);
				// The lobster leaves the slot but keeps playing HARVEST and the slide through
				// removedLobsters until it reaches END.
				lobsters[lobsterIndex] = null;
				removedLobsters.add(lobster);
			}
		}
		
		return false;
	}
	
	/**
	 * Sorts by descending world y, so a lobster with smaller y is drawn later, over the others.
	 * detectTouch checks them in reverse order, front-most first.
	 */
	private void sortAnimals()
	{
		//collect all the lobsters into displayLobsters
		
		currentLobsterNum = 0;
		
		// Packs the non-null lobsters to the front of displayLobsters and clears the other
		// entries.
		for (int i = 0, n = 6; i < n; i++)
		{
			displayLobsters[i] = null;
			
			if (lobsters[i] != null)
			{
				displayLobsters[currentLobsterNum] = lobsters[i];
				currentLobsterNum++;
			}
		}
		
		// insertion sort 
		for (int i = 1, n = currentLobsterNum; i < n; i++)
		{
			for(int j = i; j >= 1; j--)
			{
				if(displayLobsters[j].getWorldY() > displayLobsters[j-1].getWorldY())
				{
					Lobster temp= displayLobsters[j];
					displayLobsters[j] = displayLobsters[j-1];
					displayLobsters[j-1] = temp;
				}
				else
				{
					break;
				}
			}
		}
	}
	
	@Override
	public TouchAble detectTouch(int worldX, int worldY, int rows, int columns)
	{
		if (isInsideBoundingBox(worldX, worldY))
		{
			TouchAble touchAble = null;
			
			ItemThing item = game.getGameSystemDataHolder().getCurrentDragItem();
			
			// check for lobster first
			for(int i = currentLobsterNum - 1; i >= 0; i--)
			{
				touchAble = null;
				
				// While the item with graphic number 3041 is being dragged, only lobsters in
				// READY_IDLE can be hit, so the drop reaches a harvestable lobster rather than the
				// pool.
				if(item != null && item.getGraphicNo() == 3041)
				{
					if(displayLobsters[i].getAIFSM().getCurrentState() == Lobster.LobsterState.READY_IDLE &&
							displayLobsters[i].detectTouch(worldX, worldY, rows, columns) != null)
					{
						touchAble = displayLobsters[i];
					}
				}
				else
				{
					touchAble = displayLobsters[i].detectTouch(worldX, worldY, rows, columns);
				}
				
				
				if(touchAble != null)
				{
					break;
				}
			}
			//failed to detect any lobster so, return this;
			if(touchAble == null)
			{
				touchAble = this;
			}
			
			return touchAble;
		}
		else
		{
			return null;
		}
	}

	@Override
	public void update(float deltaTime)
	{
		super.update(deltaTime);

		// Lobsters are only sorted, updated and drawn while the building is launched.
		if(is_launched == 1)
		{
			sortAnimals();
			for(int i = 0, n = currentLobsterNum; i < n; i++)
			{
				displayLobsters[i].update(deltaTime);
			}
				
			if(removedLobsters.size > 0)
			{
				for (int i = 0, n = removedLobsters.size; i < n; i++)
				{
					removedLobsters.get(i).update(deltaTime);
				}
			}
		}
		
		// switch lobsters whose production has finished to the ready state
		long currentTime = LordaTec.currentTimeMillis();

		// This runs whether or not the building is launched. It moves any lobster whose production
		// has finished into READY_IDLE, and only once, because re-entering that state would
		// restart its animation.
		for (int i = 0, n = 6; i < n; i++)
		{
			if (productions[i] != null
					&& productions[i].finish_time < currentTime
					&& lobsters[i].getAIFSM().getCurrentState() != Lobster.LobsterState.READY_IDLE)
			{
				lobsters[i].getAIFSM().changeState(Lobster.LobsterState.READY_IDLE);
			}
		}
	}

	@Override
	public void draw(Batch batch, float deltaTime)
	{
		// The machine is drawn first, then the live lobsters from largest y to smallest, then the
		// removed ones.
		super.draw(batch, deltaTime);
		if(is_launched == 1)
		{
			for(int i = 0, n = currentLobsterNum; i < n; i++)
			{
				displayLobsters[i].draw(batch, deltaTime);
			}
			if(removedLobsters.size > 0)
			{
				for (int i = 0, n = removedLobsters.size; i < n; i++)
				{
					removedLobsters.get(i).draw(batch, deltaTime);
				}
				
				// Only the last removed lobster is checked, so at most one finished lobster is
				// dropped per draw.
				if(removedLobsters.get(removedLobsters.size - 1).getAIFSM().getCurrentState() == Lobster.LobsterState.END)
				{
					removedLobsters.pop();
				}
			}
		}		
	}
	
	private UISpineGraphic getLobsterUIGraphic()
	{
		SkeletonData skeletonData = game.getGraphicManager().getSkeletonData("assets/alriNo/lobster");
		Skeleton skeleton = new Skeleton(skeletonData);
		// The lobster preview is shown at double scale, playing only idle_1.
		skeleton.getRootBone().setScale(2.0f);
		Animation[] animations = new Animation[1];
		animations[0] = skeletonData.findAnimation("idle_1");
		
		UISpineGraphic spineGraphic = new UISpineGraphic(skeleton, animations, game.getSkeletonRenderer());
		spineGraphic.setIsPreMultuplyAlpha(true);
		
		return spineGraphic;
	}

	
	@Override
	public void showUpgradeDialog()
	{
		int currentCapacity = capacity;
		// The upgrade dialog opens only while capacity is below six. The next model id is the base
		// id plus "-0" and capacity + 1, so capacity 2 gives "pondproductionbuilding-03-03".
		if(currentCapacity < 6)
		{
			// show the menu
			int modelNo = currentCapacity + 1;
			String identity = world_object_model_id + "-0" + Integer.toString(modelNo);
			int reqCoin = game.getGameSystemDataHolder().getWorldInforHolder().getReqMoney(identity, 1);			
			
			UpgradeMenu  upgradeMenu = game.getUiCreater().getUpgradeMenu();
			
			upgradeMenu.setTitle(game.getResourceBundleHandler().getString("ui.lobsterpool.upgradeTitle"));
			upgradeMenu.setCoin(reqCoin);
			upgradeMenu.setMessage(game.getResourceBundleHandler().getString("ui.lobsterpool.upgradeDescription"));
			
			// set the buy button
			LabelButton confirmButton = upgradeMenu.getConfirmButton();
			
			confirmButton.addTouchHandler(getConstUpgradeEventHandler(confirmButton, reqCoin));
			
			upgradeMenu.addConfirmButton(confirmButton);
			
			// The upgrade preview shows the working machine graphic and a lobster graphic side by
			// side.
			UIGraphicPartObject shortFishPartObject = new UIGraphicPartObject(game, 0, 0);
			shortFishPartObject.setupGraphic(getMachineUIGraphic("working"));
			shortFishPartObject.setPosition(300, 220,0,0);			
			upgradeMenu.addUiObject(shortFishPartObject);
			
			
			UIGraphicPartObject newPartObject = new UIGraphicPartObject(game, 0, 0);
			newPartObject.setupGraphic(getLobsterUIGraphic());
			newPartObject.setPosition(700, 300,0,0);			
			upgradeMenu.addUiObject(newPartObject);
			
			upgradeMenu.open();
		}
	}
	@Override
	protected void showConstructConDialog()
	{
		// Unlocking uses the first model level's price.
		String identity = world_object_model_id + "-01";
		int reqCoin = game.getGameSystemDataHolder().getWorldInforHolder().getReqMoney(identity, 1);
		
		ConstructConfirmDialog constructConfirmDialog = game.getUiCreater().getConstructConfirmDialog();
		constructConfirmDialog.setTitle(game.getResourceBundleHandler().getString("ui.lobsterpool.unlockTitle"));
		constructConfirmDialog.setCoin(reqCoin);
		constructConfirmDialog.setMessage(game.getResourceBundleHandler().getString("ui.lobsterpool.unlockDescription"));
		
		// set the buy button
		LabelButton confirmButton = constructConfirmDialog.getConfirmButton();
		
		confirmButton.addTouchHandler(getConstUpgradeEventHandler(confirmButton, reqCoin));
		
		constructConfirmDialog.addConfirmButton(confirmButton);
		constructConfirmDialog.addCancelButton(constructConfirmDialog.getCancelButton());
		constructConfirmDialog.open();
	}
}
