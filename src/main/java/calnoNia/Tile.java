/*
 * One cell of the world grid. It stores the cell's fixed pixel position and row/column, up to two
 * skin texture layers, the object occupying it, and the empty and walkable flags. World resets
 * tiles when clearing the world or removing an object, and draws layer 0 of every visible tile
 * before layer 1.
 */
package calnoNia;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Tile {

    private TextureRegion[] skinTexRegions = null;
    private WorldObject worldObject = null;

    private boolean isEmpty = true;
    private boolean canRest = true;
    private boolean canWalkOn = true;

    public Tile comeFrom = null;
    public float fCost;
    public float gCost;
    public boolean inOpenset = false;
    public boolean inCloseset = false;

    private int poX;
    private int poY;

    public int row;
    public int column;

    /**
     * Clears the occupant and marks the tile empty. The only exception is a tile on which
     * setCannotReset was called and which has no object: it keeps its current empty flag. An
     * occupied tile is always cleared, even after setCannotReset.
     */
    public void reset() {
        if (canRest || worldObject != null) {
            isEmpty = true;
            worldObject = null;
        }
    }

    public Tile(int poX, int poY, int row, int column) {
        this.poX = poX;
        this.poY = poY;
        this.row = row;
        this.column = column;
    }

    public void setSkin(int layIndex, TextureRegion textureRegion) {
        // Only layers 0 and 1 exist, and higher indexes are ignored. The array is allocated on
        // first use, so tiles without skins hold none.
        if (layIndex >= 2)
            return;

        if (skinTexRegions == null) {
            skinTexRegions = new TextureRegion[2];
        }

        skinTexRegions[layIndex] = textureRegion;
    }

    /**
     * The empty flag is derived from the argument, so passing null both clears the occupant and
     * marks the tile empty.
     */
    public void setWorldObject(WorldObject object) {
        if (object == null)
            isEmpty = true;
        else
            isEmpty = false;
        worldObject = object;
    }

    public WorldObject getWorldObject() {
        return worldObject;
    }

    public void setIsEmpty(boolean bool) {
        isEmpty = bool;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setCannotReset() {
        canRest = false;
    }

    public int getPoX() {
        return poX;
    }

    public int getPoY() {
        return poY;
    }

    public void setcanWalkOn(boolean bool) {
        canWalkOn = bool;
    }

    /**
     * The tile is walkable only when its own flag allows it and the occupant, if there is one,
     * also reports canWalkOn.
     */
    public boolean canWalkOn() {
        return canWalkOn && (worldObject == null || worldObject.canWalkOn());
    }

    public void update(float delta) {

    }

    /**
     * Once skins exist, layIndex must be 0 or 1, or the array access throws.
     */
    public void draw(Batch batch, int layIndex) {
        if ( skinTexRegions != null && skinTexRegions[layIndex] != null)
            batch.draw(skinTexRegions[layIndex], poX, poY);
    }
}
