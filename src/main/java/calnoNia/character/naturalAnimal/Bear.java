package calnoNia.character.naturalAnimal;

import lordaTec.LordaTec;

/**
 * Idles are 0 to 4, walk 5 (6 is a second walk), run 7, eat 8, sleep 9.
 */
public class Bear extends MappedPet {
    public Bear(LordaTec game, int startX, int startY, String world_object_model_id, int worldObjectNo){
        super(game, startX, startY, world_object_model_id, worldObjectNo, new int[] { 120, 60, 220, 110 }, 5, 5, 7, 9, 8);
    }
}
