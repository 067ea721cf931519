package calnoNia.character.naturalAnimal;

import lordaTec.LordaTec;

/**
 * A pet whose skeleton has fixed animation indices: a few idles from 0 up, then walk, run, sleep and eat at the
 * indices its kind gives. Going home runs.
 */
public abstract class MappedPet extends Pet {
    private int idleCount, walk, run, sleep, eat;

    /**
     * speeds: walking x/y speed, then running x/y speed.
     */
    protected MappedPet(LordaTec game, int startX, int startY, String world_object_model_id, int worldObjectNo,
            int[] speeds, int idleCount, int walk, int run, int sleep, int eat) {
        super(game, startX, startY, worldObjectNo);
        this.world_object_model_id = world_object_model_id;
        System.arraycopy(speeds, 0, this.speeds, 0, 4);
        this.idleCount = idleCount;
        this.walk = walk;
        this.run = run;
        this.sleep = sleep;
        this.eat = eat;
    }

    protected void setupGraphic() {
        skeleton = game.getObjectGraphicSetupHelper().getCharacterSkeleton(worldObjectNo);
        animations = game.getObjectGraphicSetupHelper().getCharacterAnimation(worldObjectNo);
        skeleton.setX(poX);
        skeleton.setY(poY);
    }

    public int getAnimationState(int state) {
        int animationState = 0;
        switch (state) {
            case 0:
                animationState = (int) (Math.random() * idleCount + 0);
                break;
            case 1:
                animationState = walk;
                break;
            case 2:
                animationState = run;
                break;
            case 3:
                animationState = sleep;
                break;
            case 4:
                animationState = eat;
                break;
            case 5:
                animationState = run;
                break;
        }
        lastTime = 0;
        time = 0;
        skeleton.setToSetupPose();
        return animationState;
    }
}
