/*
 * Spawns and recycles birds. birdOnWorld holds the active birds, and birdPool keeps removed birds
 * for reuse. update tries a spawn every 35 seconds on a random tile in the last column, and adding
 * and removing birds happen only while isOwnWorld holds.
 */
package calnoNia.character.naturalAnimal;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.Tile;

import java.util.LinkedList;

public class BirdManager {
    private LordaTec game;
    private LinkedList<Bird> birdOnWorld;
    private LinkedList<Bird> birdPool;
    /**
     * Starts at 45, which is above the 35-second threshold, so the first update already tries a
     * spawn.
     */
    private float updateTimer = 45;
    private int maxBirdNum = 6;

    public BirdManager(LordaTec game){
        this.game = game;
        birdOnWorld = new LinkedList<Bird>();
        birdPool = new LinkedList<Bird>();
    }

    public void resetData(){
        // Moves every active bird into the pool without telling the world to remove it.
        for (Bird bird : birdOnWorld){
            birdPool.add(bird);
        }
        birdOnWorld.clear();
    }

    public void clear(){
        birdOnWorld.clear();
        birdPool.clear();
    }

    public void tryToAddBird(int x, int y, float rate){
        // Spawns only while fewer than six birds are active, and then with probability rate. A
        // pooled bird is moved to the spot and given a new lifetime; otherwise a new Bird is
        // built.
        if (game.getMessageHandler().isOwnWorld() && birdOnWorld.size() < maxBirdNum && Math.random() < rate) {
            Bird bird;
            if (birdPool.size() > 0) {
                bird = birdPool.getFirst();
                birdPool.removeFirst();
                bird.setPosition(x, y);
                bird.resetLifeEndTime();
            } else {
                bird = new Bird(game, x, y);
            }
            birdOnWorld.add(bird);
            game.getWorldCreater().getWorld().postAddWorldObject(bird);
        }
    }

    public void tryToAddBird(int x, int y){
        this.tryToAddBird(x, y, 0.15f);
    }

    public void removeBird(Bird bird) {
        if (game.getMessageHandler().isOwnWorld()) {
            birdOnWorld.remove(bird);
            birdPool.add(bird);
            game.getWorldCreater().getWorld().removeNonOccupyObject(bird);
        }
    }

    public void update(float delta){
        updateTimer += delta;
        if (updateTimer >= 35) {
            updateTimer = 0;
            // The row is picked between 5 and worldRowNum-6 and the column is the last one;
            // tryToAddBird then spawns with a 15% chance.
            Tile outSideTile = game.getWorldCreater().getWorld().getWorldBase()[(int) (Math.random() * (GameSetting.worldRowNum - 10) + 5)][GameSetting.worldColumnNum - 1];
            tryToAddBird(outSideTile.getPoX(), outSideTile.getPoY());
        }
    }
}
