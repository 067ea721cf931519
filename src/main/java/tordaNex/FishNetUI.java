/*
 * Shows a harvest popup for a fish zone's net. openWithData fills up to six slots with swimming
 * fish (normal net) or item pictures (other nets), then opens the menu, which bounces the net up.
 * Once the bounce has run, a tap on the net calls tryHarvest, which credits the player's storage,
 * plays fly-out animations, records a harvest action and notifies the fish zone. netState, set
 * only through setNetAnimation, picks which of three prebuilt scale animators update advances each
 * frame. The shared timer both gates taps and drives the closing sequence from TOUCH_DOWN to DOWN
 * to closing the gray layer.
 */
package tordaNex;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import alriNo.FishZone;

import java.util.LinkedList;

import service.PlayerInformationHolder;

import tool.EventHandler;
import tool.TouchAble;

import uiObject.TransUiObjectHolder;
import uiObject.UIGraphicPartObject;
import uiObject.UISpineGraphic;
import uiObject.item.GraphicItem;
import uiObject.menu.Menu;
import uiObject.menu.Panel;

public class FishNetUI extends Menu{
  /**
   * Net type codes passed to openWithData; NORMAL_NET and DIAMOND_NET also index the first
   * dimension of netGraphicItems.
   */
  public static final int DIAMOND_NET = 1;
  public static final int LOBSTER_TRAP = 2;
  public static final int DUCK_TRAP = 3;
  public static final int NORMAL_NET = 0;
  /**
   * Menu size in local units; detectTouch also uses it as the bounds that count as a touch on the
   * menu itself.
   */
  public static final int MENUWIDTH = 1200;
  public static final int MENUHEIGHT = 720;
  
  private FishingSucPopup.Animator upAnimator;
  /**
   * UP, TOUCH, DOWN and TOUCH_DOWN are the values of netState; update and setNetAnimation branch
   * on them.
   */
  private final int UP = 0;
  private FishingSucPopup.Animator touchAnimator;
  private final int TOUCH = 1;
  private FishingSucPopup.Animator downAnimator;
  private final int DOWN = 2;
  private final int TOUCH_DOWN = 3;
  
  private TransUiObjectHolder fishNet;
  private Panel backgroundPanel;
  private UIGraphicPartObject[] fishSpineObjects;
  private GraphicItem[] graphicItems;
  /**
   * Two rows of three net pictures, row NORMAL_NET for the normal net and row DIAMOND_NET for
   * every other type.
   */
  private GraphicItem[][] netGraphicItems;
  
  private int netType;
  private int netState;
  /**
   * Seconds since the last reset in setNetAnimation; DOWN does not reset it, so it keeps counting
   * from TOUCH_DOWN.
   */
  private float timer;
  private FishZone fishZone;
  
  private LinkedList<Integer> tempIntegerList;
  /**
   * Item ids of the current opening in slot order; tryHarvest reads them by counting visible
   * slots, and each quantity is 1.
   */
  private Array<String> itemIds;
  private Array<Integer> quantities;

  public FishNetUI(LordaTec game,int x,int y){
    super(game, x, y);
    setSize(MENUWIDTH, MENUHEIGHT);
    fishZone = null;
    makeItCenterToScreen(getWidth(), getHeight());
    setVisible(false);

    backgroundPanel = new Panel(this, (int)getWidth(), (int)getHeight());
    setupPanel(backgroundPanel);
    addActor(backgroundPanel);

    tempIntegerList = new LinkedList<Integer>();
    itemIds = new Array<String>(3);
    quantities = new Array<Integer>(3);
    
    setAnimation();
  }

  private void setupPanel(Panel panel){
    JsonParser jsonParser = game.getGsonParser();
    String data = game.getAssetManager().get("assets/gameData/fishNetUIData.txt",String.class);
    JsonObject jsonObject =  jsonParser.parse(data).getAsJsonObject();
    //Setup fish net
    fishNet = new TransUiObjectHolder(game, 0, 0, 20,jsonObject.get("net_width").getAsInt(),jsonObject.get("net_height").getAsInt());
    fishNet.setCanTransform(true);
    fishNet.setIsButton(true);
    // Moving the origin's y to 0 makes the scale animations squash the net toward its bottom edge
    // rather than its centre.
    fishNet.setOrigin(fishNet.getOriginX(), 0);
    fishNet.addTouchHandler(new EventHandler(){
      @Override
      public boolean handleTouchDown(int x, int y) {
        return true;
      }
      @Override
      public boolean handleDrag(int x, int y) {
        return true;
      }
      @Override
      public boolean handleTouchUp(int x, int y) {
        // 0.7 seconds matches the up bounce, so taps during the bounce and in any other state are
        // ignored; a refused harvest plays only the short squash.
        if(netState==UP && timer>0.7f){
          if(tryHarvest())
            setNetAnimation(TOUCH_DOWN);
          else
            setNetAnimation(TOUCH);
        }
        return true;
      }
    });
    
    Array<GraphicItem> tempArray = new Array<GraphicItem>(3);
    int []netDimensions = {2, 3};
    // Builds a 2 by 3 GraphicItem array, the same shape as new GraphicItem[2][3].
    netGraphicItems = (GraphicItem[][]) java.lang.reflect.Array.newInstance(GraphicItem.class, netDimensions);
    //Normal net
    JsonObject normalNestJson =  jsonObject.get("normal_fish_net").getAsJsonObject();
    TextureAtlas atlas = game.getGraphicManager().getTordaNexAtlas(3);
    JsonObject nest = normalNestJson.get("net").getAsJsonObject();
    String normalNestFishPosStr = nest.get("fish_position").getAsString();
    FishPhotoFrame.addGraphicItem(game, atlas, tempArray, nest.get("graphics").getAsJsonArray());
    // Only the first three parsed graphics are kept, so the JSON "graphics" array must yield at
    // least three or get throws.
    for(int i = 0,n=netGraphicItems[NORMAL_NET].length;i<n;i++){
      GraphicItem item = tempArray.get(i);
      netGraphicItems[NORMAL_NET][i]=item;
      fishNet.addUiObject(item, (int)item.getPoX(), (int)item.getPoY());
    }
    // Cleared so the diamond net's graphics start again at index 0 of tempArray.
    tempArray.clear();
    //Diamond net
    JsonObject diamondNestJson =  jsonObject.get("diamond_fish_net").getAsJsonObject();
    atlas = game.getGraphicManager().getTordaNexAtlas(4);
    nest = diamondNestJson.get("net").getAsJsonObject();
    FishPhotoFrame.addGraphicItem(game, atlas, tempArray, nest.get("graphics").getAsJsonArray());
    for(int i = 0,n=netGraphicItems[DIAMOND_NET].length;i<n;i++){
      GraphicItem item = tempArray.get(i);
      netGraphicItems[DIAMOND_NET][i]=item;
      fishNet.addUiObject(item, (int)item.getPoX(), (int)item.getPoY());
    }
    //Setup fish grahic
    String[]fishPos= normalNestFishPosStr.split(",");
    fishSpineObjects = new UIGraphicPartObject[6];
    for(int i=0;i<6;i++){
      // One random value in [0,1) sets the animation phase and the flag passed to getFishUISpine,
      // and (int)(randomV*2) picks animation 0 or 1.
      float randomV = (float) Math.random();
      UISpineGraphic spine = game.getFishAnimationEffectManager().getFishUISpine("fish-001", 1.65f,randomV>0.5f);
      spine.setAnimationTime(randomV);
      spine.setAnimationNoResetPose((int)(randomV*2));
      fishSpineObjects[i] = new UIGraphicPartObject(game, 0, 0);
      fishSpineObjects[i].setupGraphic(spine);
      fishNet.addUiObject(fishSpineObjects[i],Integer.parseInt(fishPos[i*2]),Integer.parseInt(fishPos[i*2+1]));
    }
    //Setup item graphic
    graphicItems = new GraphicItem[6];
    for(int i=0;i<6;i++){
      graphicItems[i] = new GraphicItem(game, 0, 0);
      graphicItems[i].setupGraphic(game.getGraphicManager().getItemGraphic("product-01-01"));
      // Each item picture sits 130 left of and 50 below its fish slot, so fish positions must be
      // set first.
      fishNet.addUiObject(graphicItems[i],(int)fishSpineObjects[i].getPoX()-130,(int) fishSpineObjects[i].getPoY()-50);
    }
    
    // Centres the net in the menu, for example a 600-wide net in the 1200-wide menu gets x = 300.
    fishNet.setPosition((getWidth()-fishNet.getWidth())*0.5f, (getHeight()-fishNet.getHeight())*0.5f,0,0);
    backgroundPanel.addUiObject(fishNet);
  }

  private void setAnimation(){
    //up
    ScaleToAction scaleTo = new ScaleToAction();
    // Up: bounce from the start scale set in setNetAnimation back to full height over 0.7 seconds.
    scaleTo.setScale(1,1);
    scaleTo.setInterpolation(Interpolation.bounceOut);
    scaleTo.setDuration(0.7f);
    upAnimator = new FishingSucPopup.Animator();
    upAnimator.addActonWithBuffer(scaleTo);
    //touch
    ScaleToAction scaleTo1A = new ScaleToAction();
    // Touch: squash to 80% height in 0.1 seconds, then back to full in another 0.1.
    scaleTo1A.setScale(1,0.8f);
    scaleTo1A.setDuration(0.1f);
    ScaleToAction scaleToB = new ScaleToAction();
    scaleToB.setScale(1,1);
    scaleToB.setDuration(0.1f);
    SequenceAction sequenceAction = new SequenceAction();
    sequenceAction.addAction(scaleTo1A);
    sequenceAction.addAction(scaleToB);
    touchAnimator=new FishingSucPopup.Animator();
    touchAnimator.addActonWithBuffer(sequenceAction);
    //down
    ScaleToAction scaleTo2 = new ScaleToAction();
    // Down: shrink to 20% height over 0.7 seconds.
    scaleTo2.setScale(1,0.2f);
    scaleTo2.setDuration(0.7f);
    downAnimator = new FishingSucPopup.Animator();
    downAnimator.addActonWithBuffer(scaleTo2);
  }
  /**
   * Sets each animator's start scale before restarting its action, so UP grows from 0.2 while the
   * others start from full height.
   */
  private void setNetAnimation(int state){
    netState = state;
    switch (netState) {
      case DOWN:
        downAnimator.setScale(1, 1);
        downAnimator.resetActionInBuffer();
        break;
      case UP:
        upAnimator.setScale(1, 0.2f);
        upAnimator.resetActionInBuffer();
        timer=0;
        break;
      case TOUCH:
        touchAnimator.setScale(1, 1);
        touchAnimator.resetActionInBuffer();
        timer=0;
        break;
      case TOUCH_DOWN:
        touchAnimator.setScale(1, 1);
        touchAnimator.resetActionInBuffer();
        timer=0;
        break;
      default:
        break;
    }
    // Flags the holder as transforming so the scale written in update is applied.
    fishNet.setIsTransforming(true);
  }
  private boolean tryHarvest(){
    // Every type other than DIAMOND_NET takes this branch, which stores three of the first item id
    // at once.
    if(netType!=DIAMOND_NET){
      PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
      // A full storage refuses the harvest with a warning and nothing is added, so the caller
      // plays the touch squash instead of closing.
      if(playerInformationHolder.isStorageFull(itemIds.get(0), 3))
      {
        game.getUiCreater().getTopLayer().showWarningMessage("notEnoughCapacity", "");
        return false;
      }
      playerInformationHolder.addItemAmount(itemIds.get(0), 3, true);
      // k counts only visible fish, matching them to itemIds in order, since openWithData shows
      // fish i for item i.
      for(int i=0,n=fishSpineObjects.length,k=0;i<n;i++)
      {
        if(!fishSpineObjects[i].isVisible())
          continue;
        int initialX = (int) (fishSpineObjects[i].getPoX()+xReferScreen);
        int initialY = (int) (fishSpineObjects[i].getPoY()+yReferScreen);
        game.getTweenEffectTool().addProductionAnimationUI(2000, initialX, initialY, itemIds.get(k), 1);
        
        ((UISpineGraphic)fishSpineObjects[i].getUIGraphicPart()).setAnimationNoResetPose(2);
        ((UISpineGraphic)fishSpineObjects[i].getUIGraphicPart()).setIsAnimationLoop(false);
        k++;
      }
      FishZone.FishZoneData fishZoneData = fishZone.getFishZoneData();
      game.getActionHandler().insertHarvestNetAction(fishZoneData.pondAreaProduction.pond_area_production_id,
                                                     fishZoneData.pondAreaProduction.pond_area_id,"","","");
      fishZone.harvestFishNetCallback();
      return true;
    }
    // Diamond branch: each visible item picture is hidden and credited one by one.
    int k=0;
    PlayerInformationHolder playerInformationHolder = game.getGameSystemDataHolder().getPlayerInformationHolder();
    String worldObjectIds="";
    long idTime = System.currentTimeMillis();
    for(int i=0,n=graphicItems.length;i<n;i++)
    {
      if(!graphicItems[i].isVisible())
        continue;
      int initialX = (int) (graphicItems[i].getPoX()+xReferScreen);
      int initialY = (int) (graphicItems[i].getPoY()+yReferScreen);
      
      graphicItems[i].setIsVisible(false);
      String itemId = itemIds.get(k);
      // Ids whose part before the first dash is "decoration" become placed decorator objects;
      // their ids are joined with trailing commas and sent with the harvest action.
      if(itemId.split("-")[0].equals("decoration"))
      {
        // The object id is the user id followed by a time in milliseconds, one higher for each
        // decoration in this harvest.
        String currentDecoratorObjectId = GameSetting.user_id+""+(idTime++);
        int worldObjectNo = playerInformationHolder.getItemGraphicNo(itemId);
        playerInformationHolder.getDecoratorStorage().getDecoratorHolder(itemId, worldObjectNo).addDecorator(currentDecoratorObjectId);
        game.getUiCreater().getShopMenu().setItemAmount(4, worldObjectNo);
        game.getTweenEffectTool().addGraphicAnimation(worldObjectNo, 0, initialX, initialY, -initialX, -initialY, 1.5f, itemId, 1, 0);
        worldObjectIds+=currentDecoratorObjectId+",";
      }
      else if(itemId.equals("premium-coin")){
        game.getTweenEffectTool().addDiamondAnimationUI(initialX, initialY, 1);
      }
      else
      { 
        playerInformationHolder.addItemAmount(itemId, 1, true);
        game.getTweenEffectTool().addProductionAnimationUI(2000 ,initialX, initialY, itemId, 1);
      }
      k++;
          
    }
    
    FishZone.FishZoneData fishZoneData = fishZone.getFishZoneData();
    game.getActionHandler().insertHarvestNetAction(fishZoneData.pondAreaProduction.pond_area_production_id,
                                                   fishZoneData.pondAreaProduction.pond_area_id, worldObjectIds,"","");
    fishZone.harvestFishNetCallback();
    
    return true;
  }
  /**
   * itemIds may hold at most six entries, one per slot; a seventh would index past the six-element
   * arrays.
   */
  public void openWithData(FishZone fishZone,int netType,String[]itemIds){
    this.fishZone = fishZone;
    this.netType=netType;
    // Hides all six slots first so slots left over from an earlier opening with more items do not
    // stay visible.
    for(int i=0,n=graphicItems.length;i<n;i++){
      graphicItems[i].setIsVisible(false);
      fishSpineObjects[i].setIsVisible(false);
    }
    for(int i = 0;i<3;i++){
      // Any type other than NORMAL_NET shows the diamond net pictures.
      if(netType==NORMAL_NET){
        netGraphicItems[NORMAL_NET][i].setIsVisible(true);
        netGraphicItems[DIAMOND_NET][i].setIsVisible(false);
      }
      else{
        netGraphicItems[NORMAL_NET][i].setIsVisible(false);
        netGraphicItems[DIAMOND_NET][i].setIsVisible(true);
      }
      
    }
    this.itemIds.clear();
    this.quantities.clear();
    tempIntegerList.clear();
    for(int i=0;i<6;i++)
      tempIntegerList.add(i);
    for(int i=0,n=itemIds.length;i<n;i++)
    {
      int randIndex = i;
      // A normal net shows fish i with a random looping animation, resetting the scale and the
      // looping that a previous harvest turned off.
      if(netType==NORMAL_NET)
      {
        fishSpineObjects[randIndex].setIsVisible(true);
        ((UISpineGraphic)fishSpineObjects[randIndex].getUIGraphicPart()).setAnimation((int)(Math.random()*2));
        ((UISpineGraphic)fishSpineObjects[randIndex].getUIGraphicPart()).setScale(1.65f, 1.65f);
        ((UISpineGraphic)fishSpineObjects[randIndex].getUIGraphicPart()).setIsAnimationLoop(true);
      }
      else
      {
        // Other nets swap item picture i to the id's texture region.
        graphicItems[randIndex].getGraphic().setRegion(game.getGraphicManager().getItemGraphicTR(itemIds[i]));
        graphicItems[randIndex].setIsVisible(true);
      }
      this.itemIds.add(itemIds[i]);
      quantities.add(1);
    }
    open();
  }

  @Override
  public void open(){
    // Opening behind the gray layer and closing the production, timer and storage panels keeps
    // them from overlapping this popup.
    state = 1;
    setVisible(true);
    game.getUiCreater().getGrayLayer().open(this);
    closeOpponent();
    // Starting in UP with timer 0 makes taps wait out the 0.7 second bounce.
    setNetAnimation(UP);
  }
	
  @Override
  public void close(){
    state = 3;
    setVisible(false);
  }

  private void closeOpponent(){
    game.getUiCreater().getProductCreationPanel().closePanel();
    game.getUiCreater().getProductionTimerBar().closeTimeBar();
    game.getUiCreater().getStoragePanel().close();
  }

  @Override
  public TouchAble detectTouch(int x, int y, int tileRow, int tileColumn) {
    // Converts to local coordinates before asking the panel, so the bound checks use the menu's
    // own 0 to 1200 by 0 to 720 box.
    coor.set(x, y);
    parentToLocalCoordinates(coor);
    TouchAble touchedObject = backgroundPanel.detectTouch((int)coor.x, (int)coor.y, tileRow, tileColumn);

    // A touch inside the menu that hits no child returns the menu itself, so it is consumed rather
    // than passed to what lies behind.
    if(touchedObject==null 
    && coor.x>=0 && coor.x<= MENUWIDTH 
    && coor.y>=0 && coor.y<= MENUHEIGHT)
      return this;
    return touchedObject;
  } 

  @Override
  public void update(float delta) {
    super.update(delta);
    timer+=delta;
    // Each frame copies only the active animator's scale y onto the net; scale x stays 1.
    if(netState==UP){
      upAnimator.act(delta);
      fishNet.setScale(1, upAnimator.getScaleY());
    }
    else if(netState==TOUCH){
      touchAnimator.act(delta);
      fishNet.setScale(1, touchAnimator.getScaleY());
    }
    else if(netState==TOUCH_DOWN){
      touchAnimator.act(delta);
      fishNet.setScale(1, touchAnimator.getScaleY());
      // TOUCH_DOWN holds for 1.2 seconds after the tap, then starts shrinking the net.
      if(timer>1.2f)
        setNetAnimation(DOWN);
    }
    else if(netState==DOWN){
      downAnimator.act(delta);
      fishNet.setScale(1, downAnimator.getScaleY());
      // Since DOWN does not reset timer, the gray layer closes 2.5 seconds after the tap, about
      // 1.3 seconds after the shrink starts and 0.6 after it ends.
      if(timer>2.5f)
        game.getUiCreater().getGrayLayer().close();
    }
  }
}
