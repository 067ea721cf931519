/*
 * Fog is a flowing-thing sprite with three location points, set to location level 3 and a duration
 * of 20.
 */
package calnoNia.character;

import com.badlogic.gdx.graphics.g2d.Sprite;

import lordaTec.LordaTec;

public class Fog extends FlowingThing{
    public Fog(LordaTec game, Sprite texture){
        super(game);
        this.graphic = texture;
        this.locationPoints = new int[3][2];
        setupBoundingBox();
        setLocationLevel(3);
        duration = 20;
    }
}
