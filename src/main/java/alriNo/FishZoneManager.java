/*
 * Declares a holder with a single private libGDX Array of FishZone objects and no methods.
 */
package alriNo;

import com.badlogic.gdx.utils.Array;

public class FishZoneManager {
	private Array<FishZone> fishZones;

}
