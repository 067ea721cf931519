/*
 * Donkey pet: a MappedPet with its own speeds, animation indices and tap sound.
 */
package calnoNia.character.naturalAnimal;

import lordaTec.LordaTec;

import service.SoundManager;

/**
 * Idles are 0 to 5, walk 6, run 7, sleep 8, eat 9.
 */
public class Donkey extends MappedPet {
    public Donkey(LordaTec game, int startX, int startY, String world_object_model_id, int worldObjectNo){
        // Idle draws from clips 0 to 5, since idleCount is 6.
        super(game, startX, startY, world_object_model_id, worldObjectNo, new int[] { 120, 60, 240, 120 }, 6, 6, 7, 8, 9);
        tapOnSound = SoundManager.FarmSound.TAP_HORSE;
    }
}
