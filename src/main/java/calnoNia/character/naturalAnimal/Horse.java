package calnoNia.character.naturalAnimal;

import lordaTec.LordaTec;

import service.SoundManager;

/**
 * Idles are 0 to 3 (4 and 5 are caress clips), walk 6, run 7, sleep 8, eat 9.
 */
public class Horse extends MappedPet {
    public Horse(LordaTec game, int startX, int startY, String world_object_model_id, int worldObjectNo){
        super(game, startX, startY, world_object_model_id, worldObjectNo, new int[] { 160, 80, 300, 150 }, 4, 6, 7, 8, 9);
        tapOnSound = SoundManager.FarmSound.TAP_HORSE;
    }
}
