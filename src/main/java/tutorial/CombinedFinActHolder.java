package tutorial;

import calnoNia.character.npc.NpcSituation;

/***
 * data holder for combined finished actions
 */
public class CombinedFinActHolder {
    /**
     * Public arrays with no constructor, so every field starts null.
     */
    public String[] localIds;
    public String[] nonLocalIds;
    public NpcSituation[] npcSituations;
    public String[] alriNoIds;
}
