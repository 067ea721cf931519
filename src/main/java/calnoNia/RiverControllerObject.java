/*
 * A fixed, invisible touch region in world space. A bounding box built from three hard-coded
 * points claims touches that fall inside it. When a touch is released inside the box, it asks the
 * fish manager to add a water effect at that point. World keeps one instance and consults it only
 * after no rendered object took the touch.
 */
package calnoNia;

import com.badlogic.gdx.graphics.g2d.Batch;

import lordaTec.LordaTec;

import tool.BoundingBox;
import tool.EventHandler;
import tool.TouchAble;

public class RiverControllerObject extends WorldObject {

    private BoundingBox boundingBox;

    public RiverControllerObject(final LordaTec game) {
        super(game);
        baseSize = new int[2];
        locationPoints = new int[3][2];
        privotRowAndColumn = new int[2];

        // Both detectTouch and the touch-up handler test against the three points added here.
        boundingBox = new BoundingBox();
        boundingBox.addPoint(3364, 2051);
        boundingBox.addPoint(3365, 3634);
        boundingBox.addPoint(4708, 3031);

        this.addTouchHandler(new EventHandler() {
            @Override
            public boolean handleTouchDown(int xReferWorld, int yReferWorld) {
                return true;
            }

            @Override
            public boolean handleDrag(int xReferWorld, int yReferWorld) {
                return false;
            }

            @Override
            public boolean handleTouchUp(int xReferWorld, int yReferWorld) {
                // The release point is tested again, so a release outside the box adds no effect
                // but still reports the touch as handled.
                if (boundingBox.isInBoundBox(xReferWorld, yReferWorld)) {
                    game.getGameManager().getFishManager().tryToAddWaterEffect(xReferWorld, yReferWorld);
                }

                return true;
            }
        });
    }

    /**
     * Nothing is drawn; the object exists only as a touch target.
     */
    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
    }

    @Override
    public TouchAble detectTouch(int touchXReferWorld, int touchYReferWorld, int row, int column) {
        if(!boundingBox.isInBoundBox(touchXReferWorld, touchYReferWorld))
            return null;

        return this;
    }
}
