/*
 * Guides the player to instantly finish a chicken that is still producing. show takes a producing
 * chicken from the first chicken ranch, registers this action as that ranch's instant-finish
 * listener, shows the arrow over the chicken and picks one of three texts by instantId. update
 * keeps the arrow on the chicken and, once the chicken is finished, clears the listener, hides the
 * arrow and resets the text. callback ends the action the same way except for the listener.
 */
package tutorial;

import lordaTec.LordaTec;

import calnoNia.character.ranchAnimal.Chicken;
import calnoNia.ranch.ChickenRanch;
import calnoNia.ranch.Ranch;

import uiObject.item.ArrowItem;

public class InstantFinishAction extends TutorialAction {
    /**
     * the ranch of the target chicken
     */
    private ChickenRanch chickenRanch;

    /**
     * Stays null when there is no chicken ranch or it has no producing chicken; update checks this
     * before every use.
     */
    private Chicken chicken;

    /**
     * the constant represented instant finish type
     */
    private int objectType;

    /**
     * Selects text 1, 2 or 3; any other value sets no text.
     */
    private int instantId;
    /**
     * constant for chicken
     */
    public static final int CHICKEN = 0;


    public InstantFinishAction(LordaTec game, int id, int type, int instantId) {
        super(game, id);
        this.objectType = type;
        this.instantId = instantId;
    }

    @Override
    public void show() {
        // when type is the chicken instant finish
        if(objectType == CHICKEN){
            // Reset so a repeated show never keeps a chicken from an earlier search.
            chickenRanch = null;
            chicken = null;
            // Only the first chicken ranch is searched; the loop breaks even if it yields no
            // chicken.
            for (Ranch r : game.getGameSystemDataHolder().getPlayerInformationHolder().getRanchList()) {
                if (r.getClass() == ChickenRanch.class) {
                    chickenRanch = (ChickenRanch) r;
                    chicken = (Chicken) chickenRanch.getAProductingAnimal();
                    break;
                }
            }

            // if find it, add the arrow
            if (chicken != null) {
                chickenRanch.setInstantFinishListener(this);
                ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
                // Arrow is centred on the chicken's x and placed 50 above its y.
                arrowItem.setPosition((int) (chicken.getPoX() - arrowItem.getWidth() * 0.5f), chicken.getPoY() + 50, 0,0);
                arrowItem.setIsVisible(true);

                // set wricker
                if(instantId == 1){
                    setwricker(1, game.getResourceBundleHandler().getString("tutorial.ranch.small.ben.instantFinish1"));
                }
                else if(instantId == 2){
                    setwricker(1, game.getResourceBundleHandler().getString("tutorial.ranch.small.ben.instantFinish2"));
                }
                else if (instantId == 3){
                    setwricker(1, game.getResourceBundleHandler().getString("tutorial.ranch.small.ben.instantFinish3"));
                }

            } else {
                // With no producing chicken the action completes at once without showing the
                // arrow.
                isFullfilled = true;
            }
            return;
        }
    }

    @Override
    public void update(float delta) {
        // if still find the object, update the position
        if(objectType == CHICKEN){
            ArrowItem arrowItem = game.getWorldCreater().getArrowItem();
            if(chicken != null){
                arrowItem.setPoX((int) (chicken.getPoX() - arrowItem.getWidth() * 0.5f));
                arrowItem.setPoY((int) chicken.getPoY() + 50);
            }

            // Completion is detected by polling the chicken each frame, independently of callback.
            if (chicken != null && chicken.isFinished() ) {
                isFullfilled = true;
                chickenRanch.setInstantFinishListener(null);
                arrowItem.setIsVisible(false);
                setwricker(-1, null);
            }
        }
    }

    @Override
    protected void end() {
    }

    @Override
    public void callback() {
        isFullfilled = true;
        game.getWorldCreater().getArrowItem().setIsVisible(false);
        setwricker(-1, null);
    }
}
