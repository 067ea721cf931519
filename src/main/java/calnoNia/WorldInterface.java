/*
 * Declares the touch lookups, each taking a touch already in world coordinates plus its grid row
 * and column, and the per-frame update. World implements all of them.
 */
package calnoNia;

import tool.TouchAble;

public interface WorldInterface {

    public TouchAble getTouchedObject(int touchXReferWorld, int touchYReferWorld, int row, int column);

    public TouchAble getTouchedTreeWidthFruit(int touchXReferWorld, int touchYReferWorld, int row, int column);

    public TouchAble getTouchedBeehiveTree(int touchXReferWorld, int touchYReferWorld, int row, int column);

    public TouchAble getTouchedRanch(int touchXReferWorld, int touchYReferWorld, int row, int column);

    public void updateWorld(float delta);
}
