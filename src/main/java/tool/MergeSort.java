/*
 * Sorts world objects into drawing order with a recursive merge sort that compares through
 * getFonter, so an object that getFonter picks as the front one ends up later in the result. One
 * pair of methods sorts an array in place, using tempArray as scratch space. The other copies a
 * LinkedList into copyArrayA, sorts it with copyArrayB as scratch space and refills the list. The
 * arrays are fixed at 3400 entries and reused across calls, so inputs must not exceed 3400
 * objects.
 */
package tool;

import calnoNia.WorldObject;

import java.util.LinkedList;

public class MergeSort {

	private int expectedSize = 3400;
	private WorldObject[] tempArray = new WorldObject[expectedSize];
	private WorldObject[] copyArrayA = new WorldObject[expectedSize]; // array to sort
	private WorldObject[] copyArrayB = new WorldObject[expectedSize];
	
	public void sort(WorldObject[] worldObjects, int size){
		mergeAndSort(worldObjects, 0, size - 1, size);
	}
	
	/**
	 * Sorts indexes l to r, where n is their count, and a count of 0 or 1 leaves the range
	 * untouched, so empty input does nothing. Each call writes tempArray from 0 and copies the
	 * result back before returning, so the nested calls that share tempArray do not clash.
	 */
	public void mergeAndSort(WorldObject[] worldObjects, int l, int r, int n) {
		int m = (r + l) / 2;
		int k = 0;
		int i, j;

		if (n > 1) {
			
			// Two elements are swapped only when the left one is picked as the front one.
			if (n == 2) {
				if(worldObjects[l] == getFonter(worldObjects[l], worldObjects[l + 1])) {
					WorldObject worldObject = worldObjects[l+1];
					worldObjects[l + 1] = worldObjects[l];
					worldObjects[l] = worldObject;
				}
			}
			else{
				mergeAndSort(worldObjects, l, m, m - l + 1);
				mergeAndSort(worldObjects, m + 1, r, r - m);
				
				int newLeft = l, newRight = m + 1;
				
				for(i = 0; i < n; i ++){
					// The right element is taken whenever the left one is in front, which keeps
					// front objects toward the end.
					if(worldObjects[newLeft] == getFonter(worldObjects[newLeft], worldObjects[newRight])){
						tempArray[k] = worldObjects[newRight];
						k ++;
						newRight ++;
					}
					else{
						tempArray[k] = worldObjects[newLeft];
						k ++;
						newLeft ++;
					}
					
					// l + n - 1 equals r, so the loop stops once either half is used up, and the
					// leftovers are copied below.
					if (newLeft > m || newRight > l + n - 1){
						break;
					}
				}
				
				//iterate the left remaining
				if(newLeft <= m){
					for(i = newLeft; i <= m; i ++){
						tempArray[k] = worldObjects[i];
						k ++;
					}
				}
				
				//iterate the right remaining
				if(newRight <= r){
					for(i = newRight; i <= r; i ++){
						tempArray[k] = worldObjects[i];
						k ++;
					}
				}
				
				j = 0;
				for (i = l; i <= r; i++) {
					worldObjects[i] = tempArray[j];
					j++;
				}
				
			}
		}
	}
	
	public void sort(LinkedList<WorldObject> worldObjects){
		int size = worldObjects.size();
		
		int i = 0;
		for(WorldObject myobj : worldObjects) {
			copyArrayA[i] = myobj;
			i++;
		}
		
		mergeAndSort(0, size - 1, size);
		
		worldObjects.clear();
		
		for(i = 0; i < size; i ++){
			worldObjects.add(copyArrayA[i]);
		}
	}
	
	public void mergeAndSort(int l, int r, int n) {
		int m = (r + l) / 2;
		int k = 0;
		int i, j;

		if (n > 1) {
			
			if (n == 2) {
				if(copyArrayA[l] == getFonter(copyArrayA[l], copyArrayA[l + 1])) {
					WorldObject worldObject = copyArrayA[l+1];
					copyArrayA[l + 1] = copyArrayA[l];
					copyArrayA[l] = worldObject;
				}
			}
			else{
				mergeAndSort(l, m, m - l + 1);
				mergeAndSort(m + 1, r, r - m);
				
				int newLeft = l, newRight = m + 1;
				
				for(i = 0; i < n; i ++){
					if(copyArrayA[newLeft] == getFonter(copyArrayA[newLeft], copyArrayA[newRight])){
						copyArrayB[k] = copyArrayA[newRight];
						k ++;
						newRight ++;
					}
					else{
						copyArrayB[k] = copyArrayA[newLeft];
						k ++;
						newLeft ++;
					}
					
					if (newLeft > m || newRight > l + n - 1){
						break;
					}
				}
				
				//iterate the left remaining
				if(newLeft <= m){
					for(i = newLeft; i <= m; i ++){
						copyArrayB[k] = copyArrayA[i];
						k ++;
					}
				}
				
				//iterate the right remaining
				if(newRight <= r){
					for(i = newRight; i <= r; i ++){
						copyArrayB[k] = copyArrayA[i];
						k ++;
					}
				}
				
				j = 0;
				for (i = l; i <= r; i++) {
					copyArrayA[i] = copyArrayB[j];
					j++;
				}
				
			}
		}
	}
	
	/**
	 * Returns A when A's location level is higher. On equal levels it returns A when B's point
	 * [1][0] is larger and B's [0][1] is at least A's [2][1], or otherwise when B's [2][1] is at
	 * least A's [0][1]. In every other case, including when B has the higher level, it returns B.
	 */
	private WorldObject getFonter(WorldObject worldObjectA, WorldObject worldObjectB){
		
		if(worldObjectA.getLocationLevel() > worldObjectB.getLocationLevel()){
			worldObjectB = worldObjectA;
		}
		else{
			if(worldObjectB.getLocationLevel() <= worldObjectA.getLocationLevel()){
				
				if(worldObjectB.getLocationPoints()[1][0] > worldObjectA.getLocationPoints()[1][0]){
					if(worldObjectB.getLocationPoints()[0][1] >= worldObjectA.getLocationPoints()[2][1]){
						worldObjectB = worldObjectA;
					}
				}
				else{
					if(worldObjectB.getLocationPoints()[2][1] >= worldObjectA.getLocationPoints()[0][1]){
						worldObjectB = worldObjectA;
					}
				}
				
			}
		}
		return worldObjectB;	
	}
}
