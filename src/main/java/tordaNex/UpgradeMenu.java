/*
 * Sets up the "not enough resource" dialog: a title bar, an info panel, a message and a coin
 * amount with an icon and a plus sign, laid out on a 950-wide panel. setMessage rebuilds the
 * panel's contents in a fixed order, and setCoin centers the amount with its icon.
 */
package tordaNex;

import com.badlogic.gdx.graphics.Color;

import lordaTec.LordaTec;

import service.LabelManager;

import uiObject.LabelButton;
import uiObject.LabelWrapper;
import uiObject.MyNinePatch;
import uiObject.ShadowLabel;
import uiObject.UIUtil;
import uiObject.dialog.ConfirmDialog;
import uiObject.item.GraphicItem;
import uiObject.menu.subMenu.TitleBar;

public class UpgradeMenu extends ConfirmDialog
{
	private GraphicItem coinGraphic,pluG;
	private GraphicItem inforHolderG;
	private TitleBar titleBar;
	private LabelWrapper coinLabelWrap;
	
	public UpgradeMenu(LordaTec game,int x,int y) 
	{
		super(game,x,y);
		basicSetting();
	}

	private void basicSetting()
	{
		ShadowLabel label;
		label=game.getLabelManager().getLabel(true, 100, Color.WHITE);
		label.setText(game.getResourceBundleHandler().getString("normalPhase.notEnoughResource")+"!");
		titleBar=new TitleBar(game);
		// 950 is the panel width used for all horizontal centering in this dialog.
		titleBar.setPosition(UIUtil.getCenterX(titleBar.getWidth(),950), 
				560, 0, 0);
		coinGraphic=new GraphicItem(game,470,120);
		coinGraphic.setupGraphic(game.getGraphicManager()
									 .getAltas(69).createSprite("icon_coin"));
		label=game.getLabelManager().getLabel(false, 100, LabelManager.defaultColor);
		coinLabelWrap=new LabelWrapper(game,label,(int)coinGraphic.getPoX()-160,140);
		
		pluG=new GraphicItem(game,580,280);
		pluG.setupGraphic(game.getGraphicManager()
				 .getAltas(69).createSprite("plus"));
		
		inforHolderG=new GraphicItem(game,0,0);
		MyNinePatch np=new MyNinePatch(game.getGraphicManager()
														.getAltas(70)
														.createSprite("popup_b"),20,20,20,20);
		inforHolderG.setupGraphic(np);
		inforHolderG.setSize(840,340);
		inforHolderG.setPosition(UIUtil.getCenterX(inforHolderG.getWidth(),950), 
												   110, 0, 0);
	}

	public void setTitle(String str)
	{
		titleBar.setTitle(str);
	}
	public void setCoin(int num)
	{
		coinLabelWrap.getLabel().setText(""+num);
		// Centers the label and icon together; mw is the gap between them. For example, with panel
		// width 950, a label 60 wide and a coin 80 wide, tw is 140, the label goes to 405 and the
		// coin to 485.
		int mw=20;
		int tw=coinLabelWrap.getWidth()+coinGraphic.getWidth();
		int x=(int)((getWidth()-tw)*0.5f);
		coinLabelWrap.setPoX(x);
		coinGraphic.setPoX(coinLabelWrap.getWidth()+x+mw);
	}
	@Override
	public void addConfirmButton(LabelButton button)
	{
		// Centers the button horizontally at the panel's bottom edge.
		button.setPosition((950-buttonSize)*0.5f, 0, 0, 0);
		backgroundPanel.addUiObject(button);
	}
	
	@Override
	public void setMessage(String str)
	{
		messageWra.setText(str);
		// The panel is emptied and refilled, so repeated calls don't stack children. A confirm
		// button must be added after this call, because it is not re-added here.
		backgroundPanel.makeItEmpty();
		
		backgroundPanel.addUiObject(titleBar);
		backgroundPanel.addUiObject(inforHolderG);
		backgroundPanel.addUiObject(messageWra);
		backgroundPanel.addUiObject(coinGraphic);
		backgroundPanel.addUiObject(pluG);
		backgroundPanel.addUiObject(coinLabelWrap);
		backgroundPanel.addUiObject(closeButton);
	}

	
}
