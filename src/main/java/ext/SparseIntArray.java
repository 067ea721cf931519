package ext;

import com.badlogic.gdx.utils.IntIntMap;

/**
 * Maps int keys to int values, as android.util.SparseIntArray does, for code that runs off Android
 * too. A key never put reads as 0.
 */
public class SparseIntArray {

	private final IntIntMap map = new IntIntMap();

	public void put(int key, int value) {
		map.put(key, value);
	}

	public int get(int key) {
		return map.get(key, 0);
	}
}
