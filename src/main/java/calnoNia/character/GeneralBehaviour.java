package calnoNia.character;

/**
 * One behaviour of a character. A character keeps an array of these indexed by its state
 * constants: enter runs once when the state is entered, act runs on every update while the state
 * is current.
 */
public abstract class GeneralBehaviour {

	public void enter() {
	}

	public abstract void act(float delta);
}
