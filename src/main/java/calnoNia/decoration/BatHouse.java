/*
 * Lets up to MAX_BAT birds land at once, keeping them in a list instead of the single bird
 * reference used by SpineDecorator. Each bird lands at a random spot near the second location
 * point. emptyLand sends every bird away and clears the list, and the inherited touch-down handler
 * reaches this version through overriding.
 */
package calnoNia.decoration;

import lordaTec.LordaTec;

import calnoNia.character.naturalAnimal.Bird;

import java.util.LinkedList;

public class BatHouse extends SpineDecorator{
	public static final int MAX_BAT=10;
	private LinkedList<Bird> batRefs=new LinkedList<Bird>();
	private Bird[] tempBatRefs=new Bird[MAX_BAT];
	public BatHouse(LordaTec game,int rowNum, int columnNum, int firstPointX,
			int firstPointY, int objectGraphicNo,String world_object_model_id) {
		super(game,rowNum,columnNum,firstPointX,firstPointY,objectGraphicNo,world_object_model_id);
	}

	@Override
	public boolean canLandOn() {
		return batRefs.size()<MAX_BAT;
		
	}

	@Override
	public int getlandOnPox() {
		// The cast truncates toward zero, so the offset runs from -49 to 49; for example, a random
		// value of 0.25 gives x-25.
		return locationPoints[1][0]+(int)(Math.random()*100-50);
	}

	@Override
	public int getLandOnPoY() {
		return locationPoints[1][1]+(int)(Math.random()*100);
	}

	@Override
	public int getLandPoHeight() {
		return 25;
	}

	@Override
	public void landOn(Bird bat, boolean setToEmpty) {
		
		if(setToEmpty){//set to is empty if the bird land on and not flap away yet
			batRefs.remove(bat);
		}else{
			batRefs.push(bat);
		}
	}

	@Override
	public void emptyLand() {
		int i;
		for(i=0;i<MAX_BAT;i++){
			tempBatRefs[i]=null;
		}
		
		int k=0;
		// The birds are copied to the array first, so flyAway is not called while batRefs is being
		// iterated; batRefs must hold no more than MAX_BAT birds for the copy to fit.
		for(Bird bird:batRefs){
			tempBatRefs[k]=bird;
			k++;
		}
		
		for(i=0;i<MAX_BAT;i++){
			if(tempBatRefs[i]!=null){
				tempBatRefs[i].flyAway();
			}
		}
		batRefs.clear();
	}
	
	@Override
	public int getSpecialCode() {
		return 20;
	}
}
