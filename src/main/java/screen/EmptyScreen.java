/*
 * Screen that adds nothing to AbstractScreen beyond being built from the game.
 */
package screen;

import lordaTec.LordaTec;

public class EmptyScreen extends AbstractScreen {

	public EmptyScreen(LordaTec game) {
		super(game);
	}

}
