/*
 * Points the player at something that can start production, chosen by type (FARMSLOT, CHICKEN,
 * BAKERY, MILKCOW). show finds the first suitable target, registers this action as its production
 * listener, shows the shared world arrow over it, highlights one tool or seed item and sets a
 * text. When no target exists, or for any other type, the action is fulfilled at once. update
 * keeps the arrow's x on the target each frame, and callback removes the highlight, hides the
 * arrow and clears the text.
 */
package tutorial;

import lordaTec.LordaTec;

import calnoNia.WorldObject;
import calnoNia.character.ranchAnimal.Chicken;
import calnoNia.character.ranchAnimal.MilkCow;
import calnoNia.character.ranchAnimal.RanchAnimal;
import calnoNia.machine.Bakery;
import calnoNia.machine.FarmSlot;
import calnoNia.machine.Machine;
import calnoNia.ranch.ChickenRanch;
import calnoNia.ranch.MilkCowRanch;
import calnoNia.ranch.Ranch;

import java.util.LinkedList;

import uiObject.UiObject;
import uiObject.item.ArrowItem;
import uiObject.item.ItemThing;

/**
 * action for production require
 */
public class ProductionAction extends TutorialAction{
    /**
     * the target production object
     */
    private WorldObject worldObject = null;

    /**
     * the constant represented production type
     */
    private int objectType;

    /**
     * constant for farm slot
     */
    public static final int FARMSLOT = 0;

    /**
     * constant for chicken
     */
    public static final int CHICKEN = 1;

    /**
     * constant for bakery
     */
    public static final int BAKERY = 2;

    /**
     * Constant for milk cow, handled like CHICKEN but with milk-cow ranches and tools.
     */
    public static final int MILKCOW = 3;

    /**
     * the production id
     */
    private int productionId;

    /**
     * the target focued item, this for add highlight to the item
     */
    private ItemThing focusedItem;

    /**
     * productionId defaults to 1, which selects the seed text for farm slots.
     */
    public ProductionAction(LordaTec game, int id, int type) {
        super(game, id);
        this.objectType = type;
        productionId = 1;
    }

    /**
     * For farm slots any productionId other than 1 selects the plant text; other types ignore it.
     */
    public ProductionAction(LordaTec game, int id, int type, int productionId) {
        super(game, id);
        this.objectType = type;
        this.productionId = productionId;
    }

    @Override
    public void show() {
        // when in farm slot
        if(objectType == FARMSLOT){
            // find the first empty farm slot
            FarmSlot targetSlot = null;
            LinkedList<FarmSlot> farmslots = game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmSlotList();
            for (FarmSlot slot : farmslots) {
                // A slot qualifies when it has no crop or its crop is in cutting state.
                if (slot.getCrop() == null || slot.getCrop().isCuttingState()) {
                    targetSlot = slot;
                    break;
                }
            }

            // if find it, move the arrow to it
            if(targetSlot != null){
                worldObject = targetSlot;
                targetSlot.setProductionListener(this);
                ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
                // Left edge that centres the arrow between corner 0 and corner 2: corners at 100
                // and 260 with arrow width 40 give 100+(160-40)*0.5=160.
                int middleX = (int) (targetSlot.getLocationPoints()[0][0] + (targetSlot.getLocationPoints()[2][0] - targetSlot.getLocationPoints()[0][0] - arrowItem.getWidth()) * 0.5f);
                int middleY = targetSlot.getLocationPoints()[0][1];
                arrowItem.setPosition(middleX, middleY, 0,0);
                arrowItem.setIsVisible(true);

                // get focus item
                UiObject[] uiObjects = game.getGameSystemDataHolder().getWorldInforHolder().getFarmSeedList();
                // Takes the second-to-last seed entry, so the list needs at least two items.
                focusedItem = (ItemThing) uiObjects[uiObjects.length - 2];
                focusedItem.setIsFocus(true);

                // set wricker
                if(productionId == 1){
                    setwricker(0, game.getResourceBundleHandler().getString("tutorial.farm.small.ben.seed"));
                }
                else{
                    setwricker(0, game.getResourceBundleHandler().getString("tutorial.farmplot.small.ben.plant"));
                }
            }
            else{
                isFullfilled = true;
            }
            return;
        }
        // when in chicken ranch
        else if(objectType == CHICKEN){
            // find an chicken
            Chicken starH = null;
            // Only the first chicken ranch is asked for a starving chicken; the loop stops there
            // even if none is returned.
            for(Ranch r : game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList()){
                if(r.getClass() == ChickenRanch.class){
                    ChickenRanch cr = (ChickenRanch) r;
                    starH = (Chicken) cr.getAStarveAnimal();
                    break;
                }
            }

            // move the arrow to hen if found
            if(starH != null) {
                worldObject = starH;
                starH.setProductionListener(this);
                ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
                arrowItem.setPosition((int) (starH.getPoX() - arrowItem.getWidth() * 0.5f), starH.getPoY() + 50, 0,0);
                arrowItem.setIsVisible(true);
                // The first chicken-ranch tool is highlighted, while HarvestAction uses the
                // second.
                focusedItem = (ItemThing) game.getGameSystemDataHolder().getWorldInforHolder().getChickenRanchToolList(null)[0];
                focusedItem.setIsFocus(true);
                setwricker(1, game.getResourceBundleHandler().getString("tutorial.ranch.small.ben.feed"));
            }
            else{
                isFullfilled = true;
            }
        }
        // when in bakery
        else if(objectType == BAKERY) {
            // find a first bakery
            Bakery bakery = null;
            for (Machine m : game.getGameSystemDataHolder().getPlayerInformationHolder().getMachineList()) {
                if (m.getClass() == Bakery.class) {
                    bakery = (Bakery) m;

                    worldObject = bakery;
                    break;
                }
            }

            // if bakery inner have no waiting item, move to it
            if (bakery != null && bakery.getCreationItemList().size() == 0) {
                ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
                arrowItem.setPosition(bakery.getLocationPoints()[1][0], bakery.getLocationPoints()[0][1], 0,0);
                arrowItem.setIsVisible(true);
                focusedItem = (ItemThing) game.getGameSystemDataHolder().getWorldInforHolder().getBakeryBreadToolList()[0];
                focusedItem.setIsFocus(true);
                setwricker(2, game.getResourceBundleHandler().getString("tutorial.bakery.small.ben.bake"));
                // The listener is registered after the arrow and highlight, and only in this
                // branch.
                bakery.setProductionListener(this);
            }
            else{
                isFullfilled = true;
            }
        }
        else if(objectType == MILKCOW){
            // find an Milk Cow
            MilkCow starH = null;
            for(Ranch r : game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList()){
                if(r.getClass() == MilkCowRanch.class){
                    MilkCowRanch cr = (MilkCowRanch) r;
                    // As with chickens, only the first milk-cow ranch is checked.
                    starH = (MilkCow) cr.getAStarveAnimal();
                    break;
                }
            }

            // move the arrow to cow if found
            if(starH != null) {
                worldObject = starH;
                starH.setProductionListener(this);
                ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
                arrowItem.setPosition((int) (starH.getPoX() - arrowItem.getWidth() * 0.5f), starH.getPoY() + 50, 0,0);
                arrowItem.setIsVisible(true);
                focusedItem = (ItemThing) game.getGameSystemDataHolder().getWorldInforHolder().getMilkCowRanchToolList(null)[0];
                focusedItem.setIsFocus(true);
                // Uses text slot 5, where the other branches use 0, 1 and 2.
                setwricker(5, game.getResourceBundleHandler().getString("tutorial.cow.small.ben.feed"));
            }
            else{
                isFullfilled = true;
            }
        }
    }

    @Override
    public void update(float delta) {
        // if still found the object, updating the position
        if(worldObject != null){
            ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
            // Animals can move, so the arrow follows their x; only x is updated here, and y stays
            // where show put it.
            if (objectType == CHICKEN || objectType == MILKCOW) {
                arrowItem.setPoX((int) (((RanchAnimal) worldObject).getPoX() - arrowItem.getWidth() * 0.5f));
            }
            else{
                // Same centring as in show, using the width between corners 0 and 2.
                arrowItem.setPoX((int)(worldObject.getLocationPoints()[0][0] - arrowItem.getWidth() * 0.5f + (worldObject.getLocationPoints()[2][0] - worldObject.getLocationPoints()[0][0]) * 0.5f));
            }
        }
        else{
            // No target was found in show, so the action completes on the first update.
            isFullfilled = true;
        }
    }

    @Override
    protected void end() {
    }

    @Override
    public void callback() {
        // focusedItem is null when show found no target, so the check avoids dereferencing it.
        if(objectType == FARMSLOT || objectType == CHICKEN || objectType == BAKERY || objectType == MILKCOW){
            if(focusedItem != null) {
                focusedItem.setIsFocus(false);
            }
        }

        // hide the arrow object
        isFullfilled = true;
        // Hides the shared world arrow so the next action starts from an invisible arrow.
        game.getWorldCreater().getArrowItem().setIsVisible(false);
        setwricker(-1, null);
    }
}
