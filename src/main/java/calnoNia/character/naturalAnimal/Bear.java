package calnoNia.character.naturalAnimal;

import lordaTec.LordaTec;

public class Bear extends Pet {
    public Bear(LordaTec game, int startX, int startY, String world_object_model_id, int worldObjectNo){
        super(game, startX, startY, worldObjectNo);
        this.world_object_model_id = world_object_model_id;
        // Walking x/y speed, then running x/y speed.
        speeds[0] = 120;
        speeds[1] = 60;
        speeds[2] = 220;
        speeds[3] = 110;
    }

    protected void setupGraphic() {
        skeleton = game.getObjectGraphicSetupHelper().getCharacterSkeleton(worldObjectNo);
        animations = game.getObjectGraphicSetupHelper().getCharacterAnimation(worldObjectNo);
        skeleton.setX(poX);
        skeleton.setY(poY);
    }

    /**
     * Idles are 0 to 4, walk 5 (6 is a second walk), run 7, eat 8, sleep 9. Going home runs.
     */
    public int getAnimationState(int state) {
        int animationState = 0;
        switch (state) {
            case 0:
                animationState = (int) (Math.random() * 5 + 0);
                break;
            case 1:
                animationState = 5;
                break;
            case 2:
                animationState = 7;
                break;
            case 3:
                animationState = 9;
                break;
            case 4:
                animationState = 8;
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
