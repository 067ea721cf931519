/*
 * A Pet with dog speeds, a dog tap sound, and a skeleton and animations looked up by
 * worldObjectNo. getAnimationState maps a state from 0 to 5 to an animation index: state 0 picks 0
 * to 3 at random, state 1 picks 4 or 5, and states 2 to 4 give 6 to 8. It also resets the
 * animation clock and the setup pose.
 */
package calnoNia.character.naturalAnimal;

import lordaTec.LordaTec;

import service.SoundManager;

public class Dog extends Pet {
    public Dog(LordaTec game, int startX, int startY, String world_object_model_id, int worldObjectNo){
        super(game, startX, startY, worldObjectNo);
        this.world_object_model_id = world_object_model_id;
        speeds[0] = 140;
        speeds[1] = 70;
        speeds[2] = 240;
        speeds[3] = 120;
        tapOnSound = SoundManager.FarmSound.TAP_DOG;
    }

    protected void setupGraphic() {
        skeleton = game.getObjectGraphicSetupHelper().getCharacterSkeleton(worldObjectNo);
        animations = game.getObjectGraphicSetupHelper().getCharacterAnimation(worldObjectNo);
        skeleton.setX(poX);
        skeleton.setY(poY);
    }

    /**
     * States outside 0 to 5 give index 0, and state 5 reuses index 5, one of the choices for state
     * 1.
     */
    public int getAnimationState(int state) {
        int animationState = 0;
        switch (state) {
            case 0:
                animationState = (int) (Math.random() * 4 + 0);
                break;
            case 1:
                animationState = (int)(Math.random() * 2 + 4);
                break;
            case 2:
                animationState = 6;
                break;
            case 3:
                animationState = 7;
                break;
            case 4:
                animationState = 8;
                break;
            case 5:
                animationState = 5;
                break;
        }
        lastTime = 0;
        time = 0;
        skeleton.setToSetupPose();
        return animationState;
    }
}
