package calnoNia.character.naturalAnimal;

import lordaTec.LordaTec;

import service.SoundManager;

public class Horse extends Pet {
    public Horse(LordaTec game, int startX, int startY, String world_object_model_id, int worldObjectNo){
        super(game, startX, startY, worldObjectNo);
        this.world_object_model_id = world_object_model_id;
        // Walking x/y speed, then running x/y speed.
        speeds[0] = 160;
        speeds[1] = 80;
        speeds[2] = 300;
        speeds[3] = 150;
        tapOnSound = SoundManager.FarmSound.TAP_HORSE;
    }

    protected void setupGraphic() {
        skeleton = game.getObjectGraphicSetupHelper().getCharacterSkeleton(worldObjectNo);
        animations = game.getObjectGraphicSetupHelper().getCharacterAnimation(worldObjectNo);
        skeleton.setX(poX);
        skeleton.setY(poY);
    }

    /**
     * Idles are 0 to 3 (4 and 5 are caress clips), walk 6, run 7, sleep 8, eat 9. Going home runs.
     */
    public int getAnimationState(int state) {
        int animationState = 0;
        switch (state) {
            case 0:
                animationState = (int) (Math.random() * 4 + 0);
                break;
            case 1:
                animationState = 6;
                break;
            case 2:
                animationState = 7;
                break;
            case 3:
                animationState = 8;
                break;
            case 4:
                animationState = 9;
                break;
            case 5:
                animationState = 7;
                break;
        }
        lastTime = 0;
        time = 0;
        skeleton.setToSetupPose();
        return animationState;
    }
}
