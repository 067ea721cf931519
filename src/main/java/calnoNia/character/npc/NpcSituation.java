package calnoNia.character.npc;

/**
 * Saved state of one tutorial NPC, kept with the tutorial progress so an NPC that had walked in
 * is standing at its place again after a restart.
 */
public class NpcSituation {

	/** Index as used by NpcManager.getNpc. */
	public int npcNo;
	/** Npc state constant at save time. */
	public int state;
	public boolean isArrived;
}
