/*
 * Deer pet: a MappedPet given its own speeds and animation indices.
 */
package calnoNia.character.naturalAnimal;

import lordaTec.LordaTec;

/**
 * Idles are 0 to 4, walk 5, run 6, eat 7, sleep 8.
 */
public class Deer extends MappedPet {
    public Deer(LordaTec game, int startX, int startY, String world_object_model_id, int worldObjectNo){
        // Idle picks among clips 0 to 4, since idleCount is 5.
        super(game, startX, startY, world_object_model_id, worldObjectNo, new int[] { 140, 70, 280, 140 }, 5, 5, 6, 8, 7);
    }
}
