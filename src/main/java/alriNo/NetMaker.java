/*
 * Defines the net-making pond machine, which stays locked until level 30 and can be built through
 * a coin-priced dialog. showConstructConDialog fills the shared confirm dialog. Its confirm
 * handler spends the coins, records a construct action under a new object id and starts a timed
 * construction, or opens the money menu when funds fall short.
 */
package alriNo;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import tool.EventHandler;

import uiObject.LabelButton;
import uiObject.UiObject;
import uiObject.dialog.ConstructConfirmDialog;

public class NetMaker extends AlriNoMachine 
{
	
	public NetMaker(LordaTec _game, String _normalFile, String _destroyedFile, int _worldX, int _worldY)	
	{
		super(_game, _normalFile, _destroyedFile, _worldX, _worldY);
		world_object_model_id = "pondproductionbuilding-02";
		unlockLevel = 30;
		
		toolPanelXOffset = 50;
		toolPanelYOffset = -80;
		setupToolPivotPoints();
	}
	

	@Override
	public UiObject[] getTools()
	{
		return game.getGameSystemDataHolder().getWorldInforHolder().getNetMakerToolList();
	}
	protected void showConstructConDialog()
	{
		// Reads the price for level 1 of this model. The handler's affordability check and
		// deduction both use this one value.
		int reqCoin = game.getGameSystemDataHolder().getWorldInforHolder().getReqMoney(world_object_model_id, 1);
		
		final ConstructConfirmDialog constructConfirmDialog = game.getUiCreater().getConstructConfirmDialog();
		constructConfirmDialog.setTitle(game.getResourceBundleHandler().getString("ui.netmaker.unlockTitle"));
		constructConfirmDialog.setCoin(reqCoin);
		constructConfirmDialog.setMessage(game.getResourceBundleHandler().getString("ui.netmaker.unlockDescription"));
		
		NetMaker maker = this;
		
		final LabelButton confirmButton = constructConfirmDialog.getConfirmButton();
		confirmButton.addTouchHandler(new EventHandler()
		{
			@Override
			public boolean handleTouchDown(int screenX, int screenY)
			{
				confirmButton.defaultHandleTouchDown(screenX, screenY);
				return true;
			}

			
			@Override
			public boolean handleDrag(int screenX, int screenY)
			{
				confirmButton.defaultHandleDrag(screenX, screenY);
				return true;
			}

			@Override
			public boolean handleTouchUp(int screenX, int screenY)
			{
				// Only a button in state 1 triggers the purchase. The button is set to state 2
				// either way.
				if (confirmButton.getState() == 1)
				{
					if (game.getGameSystemDataHolder().getPlayerInformationHolder().getMoney() >= reqCoin)
					{
						game.getGameSystemDataHolder().getPlayerInformationHolder().adjustMoney(-reqCoin);
						
						// The id joins the user id and the current millisecond as text, so user 42
						// at time 1000 gives "421000".
						String pond_object_id = String.valueOf(GameSetting.user_id) + System.currentTimeMillis();
						maker.set_world_object_id(pond_object_id);
						game.getActionHandler().insertConstructPondObjectAction(pond_object_id, world_object_model_id, sub_class);
						// Construction ends duration milliseconds after the current game time.
						int duration = game.getGameSystemDataHolder().getWorldInforHolder().getDuration(world_object_model_id, null);
						setConstructionState(false,	LordaTec.currentTimeMillis() + duration);
						
						game.getUiCreater().getGrayLayer().close();
					}
					else
					{
						game.getUiCreater().getMoneyMenu().open();
					}
				}
				
				confirmButton.setState(2);
				return true;
			}
		});
		
		constructConfirmDialog.addConfirmButton(confirmButton);
		constructConfirmDialog.addCancelButton(constructConfirmDialog.getCancelButton());
		
		constructConfirmDialog.open();
	}
	
}
