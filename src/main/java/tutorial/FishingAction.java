/*
 * Points the player at the first fish zone. show registers this action as that zone's fishing
 * listener and shows the shared arrow over the zone's box. callback hides the arrow and marks the
 * action fulfilled; update does nothing, so completion comes from callback or end.
 */
package tutorial;

import lordaTec.LordaTec;

import alriNo.FishZone;

import uiObject.item.ArrowItem;

/***
 * Tutorial action for the go fishing tutorial
 */
public class FishingAction extends TutorialAction {
    private FishZone fishZone;
    public FishingAction(LordaTec game, int id) {
        super(game, id);
    }

    @Override
    public void show() {
        fishZone = game.getAlriNoCreater().getFishZone(0);
        fishZone.setFishingActionListener(this);
        ArrowItem arrowItem = game.getAlriNoCreater().getArrowItem();

        // Centres the arrow on the box: a middle x of 300 and arrow width 40 give a left edge of
        // 280.
        arrowItem.setPoX((int) (fishZone.getAABBBoundingBox().getMiddleX() - arrowItem.getWidth() * 0.5f));
        arrowItem.setPoY(fishZone.getAABBBoundingBox().getMiddleY());
        arrowItem.setIsVisible(true);
    }

    @Override
    public void update(float delta) {
    }

    @Override
    protected void end() {
        isFullfilled = true;
    }

    @Override
    public void callback() {
        game.getAlriNoCreater().getArrowItem().setIsVisible(false);
        isFullfilled = true;
    }
}
