/*
 * Sets the wricker hint once, from a stored message and location type, and fulfils itself straight
 * away in show. update, end and callback do nothing.
 */
package tutorial;

import lordaTec.LordaTec;

public class SetWrickerAction extends TutorialAction{

	private String message;

	public static final int DISAPPEAR = -1;

	/**
	 * Location codes run consecutively from 0 here up to FIND_BEEHIVE_TREE at 14, so inserting a
	 * constant in the middle of the chain shifts every later value.
	 */
	public static final int FIND_FARMPLOT = 0 ;

	public static final int FIND_CHICKENRANCH = FIND_FARMPLOT + 1;

	public static final int FIND_BAKERY = FIND_CHICKENRANCH + 1;

	public static final int FIND_ACHIEVEMENTCENTER = FIND_BAKERY + 1;

	public static final int FIND_ROADSIDESHOP = FIND_ACHIEVEMENTCENTER + 1;

	public static final int FIND_MILKCOWRANCH = FIND_ROADSIDESHOP + 1;

	public static final int FIND_NEWSPAPERBOX = FIND_MILKCOWRANCH + 1;

	public static final int FIND_GIFTCARDSTAND = FIND_NEWSPAPERBOX + 1;

	public static final int FIND_TRAINBOARD = FIND_GIFTCARDSTAND + 1;
	
	public static final int FIND_MINE = FIND_TRAINBOARD + 1;
	
	public static final int FIND_LANDEXPENSIONREGION = FIND_MINE + 1;
	
	public static final int FIND_ACHI_CENTER_TOP = FIND_LANDEXPENSIONREGION + 1;
	
	public static final int FIND_BARN = FIND_ACHI_CENTER_TOP + 1;
	
	public static final int FIND_SILO = FIND_BARN + 1;
	
	public static final int FIND_BEEHIVE_TREE = FIND_SILO + 1;
	
	/**
	 * Sits outside the consecutive 0 to 14 range used by the FIND codes.
	 */
	public static final int NON_LOCATION_TYPE = 99;
	
	/**
	 * This stays at -1, the same value as DISAPPEAR, when the three-argument constructor is used,
	 * so that constructor passes -1 to setwricker.
	 */
	private int locationType = -1;

	public SetWrickerAction(LordaTec game, int actionId, String message) {
		super(game, actionId);
		this.message = message;
	}

	public SetWrickerAction(LordaTec game, int actionId, String message,int locationType) {
		super(game, actionId);
		this.message = message;
		this.locationType = locationType;
	}

	@Override
	public void show() {
		setwricker(locationType, message);
		this.isFullfilled = true;
	}

	@Override
	public void update(float delta) {
	}

	@Override
	protected void end() {
	}

	@Override
	public void callback() {
		
	}

}
