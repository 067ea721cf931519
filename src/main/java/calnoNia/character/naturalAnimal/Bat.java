/*
 * A bat version of the bird. It uses skeleton data and animations at index 5 and the shadow from
 * the bat atlas, and it has a larger bounding box. It only looks for, or lands on, BirdLand
 * objects whose special code is 20. Searching and landing follow the same steps as in Bird: each
 * call scans up to five tiles from searchMapIndex, and the scan gives up after 3600 misses. When
 * it flies away, it passes itself to the BirdLand with the flyAway flag set, where Bird passes
 * null.
 */
package calnoNia.character.naturalAnimal;

import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;
import lordaTec.GameSetting;

import calnoNia.Tile;

public class Bat extends Bird {
    public Bat(LordaTec game, int startX, int startY){
        super(game, startX, startY);
        // Replaces the box set by the Bird constructor (-70, -20, 70, 220) with wider values, and
        // with 700 in place of 220 for the last entry.
        boundingBox[0] = -90;
        boundingBox[1] = -40;
        boundingBox[2] = 90;
        boundingBox[3] = 700;
    }

    @Override
    protected void setupGraphic(){
        skeleton = new Skeleton(game.getGraphicManager().getNaturalAniSkeletonData(5));
        animations = game.getGraphicManager().getNaturalAniAnimation(5);
        shadow = game.getGraphicManager().getAtlas("assets/Animation/bat.txt").createSprite("shadow");
        skeleton.setX(poX);
        skeleton.setY(poY);
    }

    @Override
    protected void searchLandPlace(){
        if (landOnTile == null) {
            int end = searchMapIndex[1] + 5 > GameSetting.worldColumnNum ? GameSetting.worldColumnNum : searchMapIndex[1] + 5;
            for (int i = searchMapIndex[1]; i < end; i++) {
                Tile tile = game.getWorldCreater().getWorld().getWorldBase()[searchMapIndex[0]][searchMapIndex[1]];
                // Unlike Bird, this ignores isSearchSpecialCode and skips any tile that is not a
                // landable BirdLand with special code 20.
                if (tile.getWorldObject() == null || !(tile.getWorldObject() instanceof BirdLand) || !((BirdLand) tile.getWorldObject()).canLandOn() || ((BirdLand) tile.getWorldObject()).getSpecialCode() != 20) {
                    searchCount++;
                    searchMapIndex[1]++;
                } else {
                    landOnTile = targetTile = tile;
                    targetX = targetTile.getPoX();
                    targetY = targetTile.getPoY();
                    updateDir();
                    isSearchLandPosition = false;
                    searchCount = 0;
                    break;
                }
            }
            // Wraps the column cursor. When it wraps to 0, the row advances and also wraps, so
            // repeated calls sweep the whole map.
            searchMapIndex[1] = searchMapIndex[1] % GameSetting.worldColumnNum;
            if (searchMapIndex[1] == 0)
                searchMapIndex[0]++;
            searchMapIndex[0] = searchMapIndex[0] % GameSetting.worldRowNum;
            if (searchCount > 3600) {
                searchCount = 0;
                isSearchLandPosition = false;
            }
        }
    }

    @Override
    protected void tryToLand(Tile tile){
        if (tile.getWorldObject() != null && tile.getWorldObject() instanceof BirdLand){
            BirdLand birdLand = (BirdLand)tile.getWorldObject();
            // Only code-20 perches are taken, but any other BirdLand on the target tile still
            // resets isSearchSpecialCode below.
            if (birdLand.getSpecialCode() == 20 && birdLand.canLandOn()){
                isLandOnSomething = true;
                landOnDuration = (float)(Math.random() * 30 + 40);
                birdLand.landOn(this, false);
                setPosition(birdLand.getlandOnPox(), birdLand.getLandOnPoY());
                heightFromGround = birdLand.getLandPoHeight();
                shadow.setX(poX);
                shadow.setY(poY);
                skeletonPosBeforeLandOn[0] = (int)skeleton.getX();
                skeletonPosBeforeLandOn[1] = (int)skeleton.getY();
                isShowLanding = true;
                landingTime = 0;
                this.birdLand = birdLand;
            }
            isSearchSpecialCode = -1;
        }
    }

    public void flyAway() {
        isLandOnSomething = false;
        animationState = 0;
        lastTime = 0;
        time = 0;
        if (birdLand != null) {
            // Passes this bat rather than null, along with flyAway true.
            birdLand.landOn(this, true);
            birdLand = null;
        }
    }
}
