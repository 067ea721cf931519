/*
 * Shows a progress overlay above one world object, with an item name, a percentage bar, a
 * remaining-time or count label, and a diamond-priced instant-finish button. An open method binds
 * a caller and a mode (timed or quantity), places the bar at the object's point and resets the
 * double-click guard. Each update then recomputes the fill, from the clock in timed mode or from
 * the last updateQunaity values in quantity mode, and draw renders the bar, button and labels. A
 * click deducts the current diamond price and routes the finish to the caller by production_id,
 * and closeTimeBar hides the bar and releases the caller.
 */
package uiObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import alriNo.AlriNoMachine;
import alriNo.AlriNoSpecialMachine;
import alriNo.FishZone;

import calnoNia.WorldObject;
import calnoNia.character.ranchAnimal.RanchAnimal;
import calnoNia.machine.FarmSlot;

import tool.GeneralTool;
import tool.TouchAble;

import uiObject.menu.subMenu.CombinedButton;

public class ProductionTimerBar extends UiObject
{
	/**
	 * Object whose progress is shown; it receives the finish callbacks, and while it is a FarmSlot
	 * or RanchAnimal its base drawing stays on until another caller replaces it or the bar closes.
	 */
	private WorldObject caller;
	private CombinedButton instantFinishButton;
	
	private ShadowLabel productName;
	private ShadowLabel timeRemain;
	private PercentageBar productionBar;
	
	/**
	 * Epoch milliseconds, compared against LordaTec.currentTimeMillis(); totalTime is the full
	 * duration in milliseconds and goes to the price lookup in whole seconds.
	 */
	private long finishTime;
	private long totalTime;
	/**
	 * Fill fraction fed to the bar each update: computed from the clock in timed mode, from
	 * quantity over max in quantity mode, or fixed at 0 or 1 by the text-only open.
	 */
	private float percentage;
	
	private String production_id;
	private String[] production_ids;
	/**
	 * Price to finish the whole run; currentDiamondNum scales it by the remaining fraction,
	 * rounded up, and is what a click deducts.
	 */
	private int totalDiamondNum = 0;
	private int currentDiamondNum = 0;
	/**
	 * True only after the array overload of openTimerBar, telling the click handler to send one
	 * finish action per non-null entry of production_ids.
	 */
	private boolean isArrayId = false;
	
	private String previousInstantProId = ""; //avoid multi-click which send 2 instant finish request for same action
	
	private int timerBarWidth = 538;
	private int timerBarHeight = 146;	
	/**
	 * Selects timed mode (clock-driven fill and click routing by production_id) or quantity mode
	 * (fill from updateQunaity, and a click only charges and calls back).
	 */
	private boolean isTimeType = true;
	
	public ProductionTimerBar(LordaTec game, int x, int y)
	{
		super(game, x, y);
		setupGraphic();
		
		/////// bar
		MyNinePatch baseBar = new MyNinePatch(game.getGraphicManager().getAltas
				(69).findRegion("score_bar_a"), 
				40, 40, 0, 0);
		
		MyNinePatch progressBar = new MyNinePatch(game.getGraphicManager().getAltas
				(69).findRegion("score_bar_b"), 
				15, 15, 0, 0);
		
		productionBar = new PercentageBar(game, 0, 50, baseBar, progressBar);
		productionBar.defineComponentPosition(0, 0, 33, 33, 462, 400);
		/////// instant finish
		instantFinishButton = CombinedButton.createSpeedUpCombinedBt(game, 0);
		instantFinishButton.setPoX(414.0f);
		instantFinishButton.setUiParent(this);

		instantFinishButton.addTouchHandler(new CombinedButton.ComEventHandler(game, instantFinishButton)
		{
			@Override
			public void click()
			{
				// The text-only and quantity opens hide the button until a price applies, so this
				// check keeps clicks from charging when no price is shown.
				if(instantFinishButton.isVisible())
				{
					//// time instant finish
					if(isTimeType)
					{
						// A second click for the same production_id is ignored until an open
						// method resets previousInstantProId to empty, so one finish is sent once.
						if(caller != null && !previousInstantProId.equals(production_id))
						{
							int diamondNum = game.getGameSystemDataHolder()
									.getPlayerInformationHolder().getDiamondNum();
						
							if(diamondNum >= currentDiamondNum)
							{
								// Pulling finishTime to now makes the next setTimeString see a
								// timeDiff of zero or less and close the bar.
								finishTime = LordaTec.currentTimeMillis();
								previousInstantProId = new String(production_id);
								game.getActionHandler().setActionDebugData_exten(true);
								
								// The diamonds are deducted locally before the matching action is
								// queued in the branches below.
								game.getGameSystemDataHolder().getPlayerInformationHolder()
								.adjustDiamond(-currentDiamondNum);
								
								/////structure
								if(production_id.equals("construction"))
								{							
									game.getActionHandler().setActionDebugData_exten(false);
									game.getActionHandler().insertInstantConstructAction(
											GameSetting.user_id+""+System.currentTimeMillis(), 
											caller.get_world_object_id());
									caller.instantFinishCallback(currentDiamondNum);
								}
								
								//////fish-world-structure
								else if(production_id.equals("fish-world-construction"))
								{
									game.getActionHandler().setActionDebugData_exten(false);
									game.getActionHandler().insertInstantConstructAction(
											GameSetting.user_id+""+System.currentTimeMillis(), 
											caller.get_world_object_id());
									
									// Only these two machine types get a construction callback;
									// any other caller gets the queued action but no callback.
									if(caller instanceof AlriNoMachine)
									{
										((AlriNoMachine)caller).instantFinishConstructCallback(currentDiamondNum);
									}
									else if(caller instanceof AlriNoSpecialMachine)
									{
										((AlriNoSpecialMachine)caller).instantFinishConstructCallback(currentDiamondNum);
									}
								}
								
								//////fishzone recover
								else if(production_id.equals("fishZone_recover"))
								{
									game.getActionHandler().setActionDebugData_exten(false);
									// This branch needs the caller to be a FishZone; the cast
									// throws ClassCastException otherwise.
									FishZone fishZone = (FishZone)caller;
									
									game.getActionHandler().insertInstantReadyPond(fishZone.getFishZoneServerId());
									fishZone.instantRecoverCallback(currentDiamondNum);
								}
								
								//////fishzone net
								else if(production_id.equals("fish_net"))
								{
									// Net finishes queue no action here; the zone callback alone
									// handles them.
									FishZone fishZone = (FishZone)caller;
									fishZone.instantFinishNetCallback(currentDiamondNum);
								}
								
								////alrino caller
								else if(production_id.endsWith("AlriNoSpecialMachine"))
								{
									// Any id ending in AlriNoSpecialMachine is treated as that
									// machine finishing an animal, with no action queued here.
									AlriNoSpecialMachine machine = (AlriNoSpecialMachine)caller;
									machine.instantFishAnimalCallback(currentDiamondNum);
								}
								
								/////product
								else
								{
									// Ordinary products get one instant-finish action for the
									// single id, or one per non-null array entry, each array
									// action keyed by GeneralTool.getShortUniqueId() instead of
									// the millisecond clock.
									if(!isArrayId)
									{
										game.getActionHandler().setActionDebugData_exten(false);
										game.getActionHandler().insertInstantFinishAction(
												GameSetting.user_id+""+System.currentTimeMillis(), 
												production_id, caller.get_world_object_id());
									}
									else
									{
										for(int i = 0; i < production_ids.length; i++)
										{
											if(production_ids[i] != null)
											{
												game.getActionHandler().setActionDebugData_exten(false);
												game.getActionHandler().insertInstantFinishAction(
														GameSetting.user_id+""+GeneralTool.getShortUniqueId(), 
														production_ids[i], caller.get_world_object_id());
											}
										}
									}
									caller.instantFinishCallback(currentDiamondNum);
								}
							}
							else
							{
								// Not enough diamonds: the current menu closes and the diamond
								// menu opens; nothing is deducted and the guard id stays
								// unchanged.
								game.getUiCreater().closeMenu();
								game.getUiCreater().getDiamondMenu().open();
							}
						}
						
					}
					
					///////////////////quantity instant finish
					else
					{
						//check diamod number first
						int diamondNum = game.getGameSystemDataHolder()
								.getPlayerInformationHolder().getDiamondNum();
						
						// Quantity mode has no same-id guard and queues no action; the caller's
						// callback does the rest.
						if(diamondNum >= currentDiamondNum)
						{
							game.getActionHandler().setActionDebugData_exten(true);
							
							game.getGameSystemDataHolder().getPlayerInformationHolder().adjustDiamond(-currentDiamondNum);
							game.getActionHandler().setActionDebugData_exten(false);
							caller.instantFinishCallback(currentDiamondNum);
						}
						else
						{
							game.getUiCreater().closeMenu();
							game.getUiCreater().getDiamondMenu().open();
						}
					}
				}
			}
		});
		
		productName = game.getLabelManager().getLabel(true, 
				3, Color.WHITE);
		
		timeRemain = game.getLabelManager().getLabel(true, 
				3, Color.WHITE);
	}

	/**
	 * Applies a new count only if caller is still the one bound to the bar, so reports from a
	 * replaced or closed caller are dropped. For example 1 of 4 with a price of 8 gives percentage
	 * 0.25 and ceil(0.75 * 8) = 6 diamonds; a full count or instantBt false hides the button and
	 * zeroes the price.
	 */
	public void updateQunaity(WorldObject caller, int quantityNum, int maxQuantity, boolean instantBt, String item_id)
	{
		if(this.caller == caller)
		{
			percentage = quantityNum * 1.0f / maxQuantity;
			timeRemain.setText(quantityNum+"/"+maxQuantity);
			
			//////// instant bt
			if(percentage < 1 && instantBt)
			{
				totalDiamondNum = game.getGameSystemDataHolder()
						.getWorldInforHolder()
						.getInstantBuyDiamond(item_id);
				
				currentDiamondNum = (int) Math.ceil((1 - percentage) * totalDiamondNum);
				instantFinishButton.setDiamondNum(currentDiamondNum);
				instantFinishButton.setIsVisible(true);
			}
			else
			{
				totalDiamondNum = 0;
				currentDiamondNum = 0;
				instantFinishButton.setIsVisible(false);
			}
		}
	}

	/**
	 * Switches to quantity mode; the count text and button stay empty and hidden until
	 * updateQunaity supplies values.
	 */
	public void openQuantityBar(WorldObject caller, String itemName, int objectX, int objectY,
			boolean isMiddleBar)
	{
		isTimeType = false;
		
		////////// caller strcuture
		if(this.caller != null)
		{
			// The old caller's base drawing is switched off before rebinding, so through this bar
			// only the current FarmSlot or RanchAnimal draws its base.
			this.caller.setNeedDrawBase(false);
		}
		
		this.caller = caller;
		
		if(caller instanceof FarmSlot || caller instanceof RanchAnimal)
		{
			caller.setNeedDrawBase(true);
		}
		
		////////// check x 
		if(!isMiddleBar)
			setPosition(objectX, objectY - timerBarHeight, 0, 0);
		else
			setPosition(objectX - productionBar.getWidth() * 0.5f, objectY - timerBarHeight, 0, 0);
		
		// changePosition ignores its arguments and places the bar and button from the poX and poY
		// just set, so it must follow setPosition; isMiddleBar centres the bar on objectX by half
		// its width, and poY is objectY minus timerBarHeight, so the 146-unit rectangle ends at
		// objectY.
		changePosition(0, 0);
		
		previousInstantProId = "";
		production_id = null;
		this.caller = caller;
		productName.setText(itemName);
		timeRemain.setText("");
		instantFinishButton.setIsVisible(false);
		this.isVisible = true;
	}
	
	/**
	 * Text-only timed open: production_id is cleared so setTimeString does nothing, leaving the
	 * given text and a fill of 0 when it equals the localized hungry string, or 1 otherwise.
	 */
	public void openTimerBar(WorldObject caller, String productName, 
			String timeRemain, int objectX, int objectY, boolean isMiddleBar)
	{
		isTimeType = true;
		isArrayId = false;
		
		////////// caller strcuture
		if(this.caller != null)
		{
			this.caller.setNeedDrawBase(false);
		}
		
		this.caller = caller;
		
		if(caller instanceof FarmSlot || caller instanceof RanchAnimal)
		{
			caller.setNeedDrawBase(true);
		}
		
		////////// check x 
		if(!isMiddleBar)
			setPosition(objectX, objectY - timerBarHeight, 0, 0);
		else
			setPosition(objectX - productionBar.getWidth() * 0.5f, objectY - timerBarHeight, 0, 0);
		
		changePosition(0, 0);
		
		previousInstantProId = "";
		production_id = null;
		this.caller = caller;
		this.productName.setText(productName);
		this.timeRemain.setText(timeRemain);
		
		if(timeRemain.equals(game.getResourceBundleHandler().getString("normalPhase.hungry")))
		{
			percentage = 0;
		}
		else
		{
			percentage = 1;
		}
		
		instantFinishButton.setIsVisible(false);
		this.isVisible = true;
	}
	
	/**
	 * Sets production_ids and isArrayId after delegating, because the single-id overload resets
	 * isArrayId to false; the first entry becomes the guard id, so the array needs at least one
	 * element.
	 */
	public void openTimerBar(WorldObject caller, String[] production_ids, String itemName, long finishTime, long totalTime, 
			int objectX, int objectY, boolean isMiddleBar)
	{
		openTimerBar(caller, production_ids[0], itemName, finishTime, totalTime, objectX, objectY, isMiddleBar);
		this.production_ids = production_ids;
		isArrayId = true;
	}
	
	/**
	 * Timed open with a live countdown: stores the times, prices the whole run from totalTime in
	 * seconds, and shows the button unfocused; setTimeString lowers the price as time passes.
	 */
	public void openTimerBar(WorldObject caller, String production_id, String itemName, long finishTime, long totalTime, 
			int objectX, int objectY, boolean isMiddleBar)
	{
		isTimeType = true;
		isArrayId = false;
		
		////////// caller strcuture
		if(this.caller != null)
		{
			this.caller.setNeedDrawBase(false);
		}
		
		this.caller = caller;
		
		if(caller instanceof FarmSlot || caller instanceof RanchAnimal)
		{
			caller.setNeedDrawBase(true);
		}
		
		previousInstantProId = "";
		
		if(production_id != null)
		{
			this.production_id = new String(production_id);
		}
		else
		{
			this.production_id = null;
		}
		
		if(!isMiddleBar)
			setPosition(objectX, objectY - timerBarHeight, 0, 0);
		else
			setPosition(objectX - productionBar.getWidth() * 0.5f, objectY - timerBarHeight, 0, 0);
		
		changePosition(0, 0);
		
		this.caller = caller;
		this.finishTime = finishTime;
		this.totalTime = totalTime;
		productName.setText(itemName);
		
		totalDiamondNum = game.getGameSystemDataHolder()
				.getWorldInforHolder()
				.getInstantFinishDiamond((int)(totalTime / 1000));
		
		instantFinishButton.setDiamondNum(totalDiamondNum);
		instantFinishButton.updateStructure();
		instantFinishButton.setIsVisible(true);
		instantFinishButton.setIsFocus(false);
		this.isVisible = true;
	}
	
	/**
	 * Follows a moving object while shown, using objectX as the left edge as the non-middle opens
	 * do.
	 */
	public void updateTimeBarPosition(int objectX, int objectY)
	{
		if(isVisible)
		{
			setPosition(objectX, objectY - timerBarHeight, 0, 0);
			changePosition(0, 0);
		}
	}
	
	/**
	 * Dropping caller makes later updateQunaity calls from it no-ops and makes timed clicks fail
	 * the caller check.
	 */
	public void closeTimeBar()
	{
		isVisible = false;
		
		if(caller != null)
		{
			caller.setNeedDrawBase(false);
			caller = null;
		}
	}
	
	/**
	 * Does nothing when production_id is null. Example: totalTime 60000 with 15000 ms left gives
	 * percentage 0.75, so the price falls to ceil(0.25 * totalDiamondNum).
	 */
	private void setTimeString()
	{
		if(production_id != null)
		{
			long timeDiff = finishTime - LordaTec.currentTimeMillis();

			///////////// set bar percentage
			percentage = (totalTime - timeDiff) * 1.0f / totalTime;
			
			// Each unit subtracts only the next larger one, so min is exact only when day is 0 and
			// sec only when day and hour are 0, which is exactly when the guards below show them.
			// For 3725000 ms: hour 1, min 62 - 60 = 2, and the text shows hours and minutes.
			int day = (int)(timeDiff / 1000 / 60 / 60 /24);
			int hour = (int)(timeDiff / 1000 / 60 / 60) - day * 24;
			int min = (int)(timeDiff / 1000 / 60) - hour * 60;
			int sec = (int)(timeDiff / 1000) - min * 60;

			String timeString = "";
			
			if(day != 0)
			{
				timeString += day+" "+game.getResourceBundleHandler()
						.getString("normalPhase.day")+" ";
			}
			
			if(hour != 0)
			{
				timeString += hour+" "+game.getResourceBundleHandler()
						.getString("normalPhase.hour")+" ";
			}

			if(min != 0 && day == 0)
			{
				timeString += min+" "+game.getResourceBundleHandler()
						.getString("normalPhase.minute")+" ";
			}

			if(sec != 0 && day == 0 && hour == 0)
			{
				timeString += sec+" "+game.getResourceBundleHandler()
						.getString("normalPhase.second")+" ";
			}
	
			timeRemain.setText(timeString);
			
			// The rest of this call still runs after closing, so the price below is still updated.
			if(timeDiff <= 0)
			{
				closeTimeBar();
			}
			
			///////////update diamond number
			currentDiamondNum = (int) Math.ceil((1 - percentage) * totalDiamondNum);
			// The button structure is rebuilt only when the rounded price changes, not every
			// frame.
			if(currentDiamondNum != instantFinishButton.getDiamondNum())
			{
				instantFinishButton.setDiamondNum(currentDiamondNum);
				instantFinishButton.updateStructure();
			}
		}
	}
	
	@Override
	public int getHeight()
	{
		return timerBarHeight;
	}

	@Override
	public int getWidth()
	{
		return timerBarWidth;
	}
	
	public void setInFinButtonFocusable(boolean bool)
	{
		instantFinishButton.setIsFocus(bool);
	}
		
	/**
	 * Only the instant-finish button is touchable; touches outside the 538 by 146 rectangle at
	 * poX, poY return null without asking the button.
	 */
	@Override
	public TouchAble detectTouch(int x, int y, int pointer, int touchEvent)
	{
		TouchAble touchedObject = null;
		
		if(x >= poX && x <= poX + timerBarWidth
				&& y >= poY && y <= poY + timerBarHeight)
		{
			touchedObject = instantFinishButton.detectTouch(x, y, pointer, touchEvent);
		}
		return touchedObject;
	}

	@Override
	public void changePosition(float x, float y)
	{
		productionBar.changePosition(poX, poY);
		// The button sits 15 units above the bar's origin.
		instantFinishButton.changePosition(poX , poY + 15);
	}

	@Override
	public void update(float delta)
	{
		// In quantity mode percentage keeps the value from the last updateQunaity call.
		if(isTimeType)
		{
			setTimeString();
		}
		
		productionBar.setPercentage(percentage);
		instantFinishButton.update(delta);
		
		float barW = productionBar.getWidth();
		float len = productName.getTextBoundWidth();
		
		// Both labels are centred over the bar's width using their preferred text width; the name
		// sits 145 units above poY and the count or time 35 above.
		productName.setPosition((int)((barW - len) * 0.5f) + poX, 
				poY + 65.0f + 80.0f);
		
		len = timeRemain.getTextBoundWidth();
	
		timeRemain.setPosition((int)((barW - len) * 0.5f) + poX, 
				poY + 35.0f);
	}

	@Override
	public void draw(Batch batch, float delta)
	{
		productionBar.draw(batch, delta);
		instantFinishButton.draw(batch, delta);		
		
		productName.draw(batch, 1);
		timeRemain.draw(batch, 1);
	}
}
