/*
 * A tutorial action that also listens for immediate events. Every method is empty, so it never
 * sets isFullfilled itself.
 */
package tutorial;

import lordaTec.LordaTec;

import tool.SimpleImmeEventDispatcher;

public class CallbackAction extends TutorialAction implements SimpleImmeEventDispatcher.ImmeEventListener {

	public CallbackAction(LordaTec game, int actionId) {
		super(game, actionId);
	}

	@Override
	public void show() {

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

	@Override
	public void receEvent(SimpleImmeEventDispatcher.ImmeEventObj eventObj, int index) {

	}

}
