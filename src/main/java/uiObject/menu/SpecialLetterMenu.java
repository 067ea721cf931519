package uiObject.menu;

import lordaTec.LordaTec;

/**
 * A letter to the player (a notice from the farm's people). UiCreater builds it with the other
 * menus; nothing in the tree opens it.
 */
public class SpecialLetterMenu extends GeneralMenu {

	public SpecialLetterMenu(LordaTec game, int x, int y) {
		super(game, x, y);
	}
}
