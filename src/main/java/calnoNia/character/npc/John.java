package calnoNia.character.npc;

import com.esotericsoftware.spine.Skeleton;

import lordaTec.LordaTec;

import service.GraphicManager;

import tool.EventHandler;

/**
 * The farm keeper. In the tutorial he walks in and, when tapped, asks for the farm's name in the
 * platform's input dialog; the dialog ends the tutorial step and sends him away.
 */
public class John extends Npc {

	public John(LordaTec game, int poX, int poY) {
		super(game, poX, poY);
		boundingBox = new int[] { -50, 0, 50, 160 };
	}

	@Override
	protected void setupGraphic() {
		skeleton = new Skeleton(game.getGraphicManager().getCharSkeletonData(GraphicManager.CharSpine.CHARACTER_RANDY));
		animations = game.getGraphicManager().getCharAnimation(GraphicManager.CharSpine.CHARACTER_RANDY);
		skeleton.setX(poX);
		skeleton.setY(poY);
	}

	/**
	 * A plain tap opens the farm name dialog. The dialog itself calls the tutorial listener.
	 */
	@Override
	public void setTutorialTouchHandler() {
		final John john = this;
		addTouchHandler(new EventHandler() {
			@Override
			public boolean handleTouchDown(int x, int y) {
				changeColorUnderTouch(skeleton, 1);
				john.touchState = 1;
				return true;
			}

			@Override
			public boolean handleDrag(int x, int y) {
				john.touchState = 3;
				return false;
			}

			@Override
			public boolean handleTouchUp(int x, int y) {
				changeColorUnderTouch(skeleton, 2);
				if (john.touchState == 1 && isArrived()) {
					game.getMixFuncUtil().showInputFarmNameDialog(john);
				}
				return true;
			}
		});
	}

	@Override
	public void setToNearTargetPosition() {
		NpcManager.placeNearTarget(this);
	}
}
