package calnoNia.character.naturalAnimal;

import lordaTec.LordaTec;

/**
 * Idles are 0 to 3 (5 is the hungry lie), walk 6, run 7, sleep 8, eat 9.
 */
public class Rabbit extends MappedPet {
    public Rabbit(LordaTec game, int startX, int startY, String world_object_model_id, int worldObjectNo){
        super(game, startX, startY, world_object_model_id, worldObjectNo, new int[] { 100, 50, 220, 110 }, 4, 6, 7, 8, 9);
    }
}
