/*
 * A Pet with cat speeds, a cat tap sound, and a skeleton and animations looked up by
 * worldObjectNo. getAnimationState maps a state from 0 to 5 to an animation index, picking one of
 * indexes 0 to 2 at random for state 0. It also resets the animation clock and the skeleton's
 * setup pose, so the chosen animation starts fresh.
 */
package calnoNia.character.naturalAnimal;

import lordaTec.LordaTec;

import service.SoundManager;

public class Cat extends Pet {
    public Cat(LordaTec game, int startX, int startY, String world_object_model_id, int worldObjectNo){
        super(game, startX, startY, worldObjectNo);
        this.world_object_model_id = world_object_model_id;
        speeds[0] = 100;
        speeds[1] = 50;
        speeds[2] = 220;
        speeds[3] = 110;
        tapOnSound = SoundManager.FarmSound.TAP_CAT;
    }

    protected void setupGraphic() {
        skeleton = game.getObjectGraphicSetupHelper().getCharacterSkeleton(worldObjectNo);
        animations = game.getObjectGraphicSetupHelper().getCharacterAnimation(worldObjectNo);
        skeleton.setX(poX);
        skeleton.setY(poY);
    }

    /**
     * States outside 0 to 5 give index 0, and states 2 and 5 share index 4.
     */
    public int getAnimationState(int state) {
        int animationState = 0;
        switch (state) {
            case 0:
                animationState = (int) (Math.random() * 3 + 0);
                break;
            case 1:
                animationState = 3;
                break;
            case 2:
                animationState = 4;
                break;
            case 3:
                animationState = 5;
                break;
            case 4:
                animationState = 6;
                break;
            case 5:
                animationState = 4;
                break;
        }
        lastTime = 0;
        time = 0;
        skeleton.setToSetupPose();
        return animationState;
    }
}
