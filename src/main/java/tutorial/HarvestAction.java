package tutorial;

import lordaTec.LordaTec;

import calnoNia.WorldObject;
import calnoNia.character.ranchAnimal.Chicken;
import calnoNia.machine.Bakery;
import calnoNia.machine.FarmSlot;
import calnoNia.machine.Machine;
import calnoNia.ranch.ChickenRanch;
import calnoNia.ranch.Ranch;

import java.util.LinkedList;

import uiObject.item.ArrowItem;
import uiObject.item.ItemThing;

/***
 * action for harvest require
 */
public class HarvestAction extends TutorialAction{
    /**
     * the target harvest object
     */
    private WorldObject worldObject = null;

    /**
     * the constant represented harvesttable type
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
     * the target focued item, this for add highlight to the item
     */
    private ItemThing focusedItem;

    public HarvestAction(LordaTec game, int id, int type) {
        super(game, id);
        this.objectType = type;
    }

    @Override
    public void show() {
        // when type is the farm slot
        if(objectType == FARMSLOT){
            // looping for find the first harvest able farm slot
            FarmSlot targetSlot = null;
            // Targets the first slot in list order whose crop exists and is finished. With an
            // empty list or no finished crop, the action completes at once.
            LinkedList<FarmSlot> farmslots = game.getGameSystemDataHolder().getPlayerInformationHolder().getFarmSlotList();
            for (FarmSlot slot : farmslots) {
                if (slot.getCrop() != null) {
                    if(slot.getCrop().isFinished()){
                        targetSlot = slot;
                        break;
                    }
                }
            }

            // if find it, add the arrow item
            if(targetSlot != null){
                worldObject = targetSlot;
                targetSlot.setHarvestProductionListener(this);
                ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
                // Centres the arrow between corner points 0 and 2. For example, with x values of
                // 100 and 300 and an arrow width of 40: 100 + (200 - 40) * 0.5 = 180, so the arrow
                // spans 180 to 220.
                int middleX = (int) (targetSlot.getLocationPoints()[0][0] + (targetSlot.getLocationPoints()[2][0] - targetSlot.getLocationPoints()[0][0] - arrowItem.getWidth()) * 0.5f);
                int middleY = targetSlot.getLocationPoints()[0][1];
                arrowItem.setPosition(middleX, middleY, 0,0);
                arrowItem.setIsVisible(true);

                // get focus item
                focusedItem = (ItemThing) game.getGameSystemDataHolder().getWorldInforHolder().getFarmCollectorList()[0];
                focusedItem.setIsFocus(true);

                // set wricker
                setwricker(0, game.getResourceBundleHandler().getString("tutorial.farm.small.ben.harvest"));
            }
            else{
                isFullfilled = true;
            }
            return;
        }
        // when object type is the chicken ranch
        else if(objectType == CHICKEN) {
            // looping to find the first chicken
            Chicken chicken = null;
            // Only the first ranch whose class is exactly ChickenRanch is searched. Subclasses are
            // skipped.
            for (Ranch r : game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList()) {
                if (r.getClass() == ChickenRanch.class) {
                    ChickenRanch cr = (ChickenRanch) r;
                    // A chicken with finished produce is preferred.
                    chicken = (Chicken) cr.getAFinishAnimal();
                    // fall back to a chicken that is still producing
                    if (chicken == null) {
                        chicken = (Chicken) cr.getAProductingAnimal();
                    }
                    // Stays null if the ranch has neither a finished nor a producing chicken, and
                    // update then marks the action fulfilled.
                    worldObject = chicken;
                    break;
                }
            }

            // if find it, add the arrow
            if (chicken != null) {
                chicken.setHarvestListener(this);
                ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
                arrowItem.setPosition((int) (chicken.getPoX() - arrowItem.getWidth() * 0.5f), chicken.getPoY() + 50, 0,0);
                arrowItem.setIsVisible(true);
                // Index 1 of the chicken ranch tool list is highlighted, not index 0.
                focusedItem = (ItemThing) game.getGameSystemDataHolder().getWorldInforHolder().getChickenRanchToolList(null)[1];
                focusedItem.setIsFocus(true);

                // set the wricker
                setwricker(1,game.getResourceBundleHandler().getString("tutorial.ranch.small.ben.collect"));
            }
            else{
                isFullfilled = true;
            }
        }
        // when object type if bakery
        else if (objectType == BAKERY) {
            // looping to find a bakery
            Bakery bakery = null;
            // Only the first machine whose class is exactly Bakery is used.
            for (Machine m : game.getGameSystemDataHolder().getPlayerInformationHolder().getMachineList()) {
                if (m.getClass() == Bakery.class) {
                    bakery = (Bakery) m;

                    worldObject = bakery;
                    break;
                }
            }

            // if find it, add the arrow
            if (bakery != null) {
                ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
                arrowItem.setPosition(bakery.getLocationPoints()[1][0], bakery.getLocationPoints()[0][1], 0,0);
                arrowItem.setIsVisible(true);
                bakery.setHarvestListener(this);
                setwricker(2, game.getResourceBundleHandler().getString("tutorial.bakery.small.ben.speedup"));
                // Makes the in-finish button focusable for the speed-up step. The callback turns
                // this off again.
                game.getUiCreater().getProductCreationPanel().getSlotPanel().setInFinButtonFocusable(true);
            }
            else{
                isFullfilled = true;
            }
        }
    }

    @Override
    public void update(float delta) {
        // if still find the object, update the position
        if(worldObject != null){
            // A chicken moves, so the arrow follows it on both axes, 50 px above it. For other
            // objects only X is recomputed, and Y keeps the value set in show.
            ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
            if (objectType == CHICKEN) {
                arrowItem.setPoX((int) (((Chicken) worldObject).getPoX() - arrowItem.getWidth() * 0.5f));
                arrowItem.setPoY((int) (((Chicken) worldObject).getPoY() + 50));
            }
            else{
                arrowItem.setPoX((int)(worldObject.getLocationPoints()[0][0] - arrowItem.getWidth() * 0.5f + (worldObject.getLocationPoints()[2][0] - worldObject.getLocationPoints()[0][0]) * 0.5f));
            }
        }
        else{
            isFullfilled = true;
        }
    }

    @Override
    protected void end() {
    }

    /**
     * Invoked by the registered listener. It undoes everything show set up: focus, the bakery
     * button, the arrow and the wricker.
     */
    @Override
    public void callback() {
        // remove the highlight from the focused item
        if(objectType == FARMSLOT || objectType == CHICKEN){
            if(focusedItem != null) {
                focusedItem.setIsFocus(false);
            }
        }
        if(objectType == BAKERY){
            game.getUiCreater().getProductCreationPanel().getSlotPanel().setInFinButtonFocusable(false);
        }

        // hide the arrow item
        isFullfilled = true;
        game.getWorldCreater().getArrowItem().setIsVisible(false);
        // The -1 together with null clears the wricker.
        setwricker(-1, null);
    }
}
