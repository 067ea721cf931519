/*
 * Sorts the first size world objects in place by insertion. Each element moves left while its left
 * neighbour is the one getFonter picks as being in front, so objects judged in front end up later
 * in the array.
 */
package tool;

import calnoNia.WorldObject;

public class InsertionSort 
{
	public InsertionSort()
	{
	}
	
	public void sort(WorldObject[] worldObjects, int size)
	{
		for(int i = 1; i < size;i++) 
		{
			for(int j = i; (j >= 1) && (worldObjects[j-1] == getFonter(worldObjects[j], worldObjects[j-1])); j--)
			{
				WorldObject worldObject = worldObjects[j-1];
				worldObjects[j-1] = worldObjects[j];
				worldObjects[j] = worldObject;
			}
		}
	}
	
	/**
	 * A higher location level wins; at equal level, the location point coordinates decide.
	 */
	private WorldObject getFonter(WorldObject worldObjectA, WorldObject worldObjectB)
	{
		WorldObject ob = null;
		
		if(worldObjectA.getLocationLevel() > worldObjectB.getLocationLevel())
			ob = worldObjectA;
		else if(worldObjectB.getLocationLevel() > worldObjectA.getLocationLevel())
			ob = worldObjectB;
		else
		{
			if(worldObjectB.getLocationPoints()[1][0] > worldObjectA.getLocationPoints()[1][0])ob = (worldObjectB.getLocationPoints()[0][1] >= worldObjectA.getLocationPoints()[2][1]) ? worldObjectA : worldObjectB;
			else ob = (worldObjectB.getLocationPoints()[2][1] > worldObjectA.getLocationPoints()[0][1]) ? worldObjectA : worldObjectB;
		}
		return ob;
	}
}
