/*
 * Plays one tutorial animation in the tutorial animation menu. The action registers itself as that
 * menu's close listener before the animation starts, and it stays unfulfilled until callback runs.
 */
package tutorial;

import lordaTec.LordaTec;

public class ShowTutorialAnimationAction extends TutorialAction{

	/**
	 * Animation type codes run from 0 to 11 and are passed unchanged to showTutorialAnimation.
	 */
	public static final int FARM_HARVEST=0,FARM_PLANT=1,FARM_CROP_MULTIPLY=2;

	public static final int CHICKENRANCH_BUYCHICKEN=3,CHICKENRANCH_FEEDCHICKEN=4;

	public static final int CHICKENRANCH_HARVESTCHICKEN = 5;

	public static final int BAKERY_PRODUCTION = 6;

	public static final int GIFTCARD = 7;

	public static final int NEXT_PAGE = 8;

	public static final int FISHING = 9;

	public static final int LOBSTER_GROW = 10;

	public static final int FISHING_LOBSTER_ROW = 11;

	private int animationType;

	private float resetTime;

	public ShowTutorialAnimationAction(LordaTec game, int actionId,int animationType) {
		super(game, actionId);
		this.animationType = animationType;
		// Sets the default reset time of 1.5 used when none is given; it is passed to the menu
		// along with the animation type.
		this.resetTime = 1.5f;
	}

	public ShowTutorialAnimationAction(LordaTec game, int actionId,int animationType,float resetTime) {
		super(game, actionId);
		this.animationType = animationType;
		this.resetTime = resetTime;
	}

	@Override
	public void show() {
		game.getUiCreater().getTutorialAnimationMenu().setCloseMenuListener(this);
		game.getUiCreater().getTutorialAnimationMenu().showTutorialAnimation(animationType,resetTime);
	}

	@Override
	public void update(float delta) {
	}

	@Override
	protected void end() {
	}

	@Override
	public void callback() {
		this.isFullfilled = true;
	}

}
