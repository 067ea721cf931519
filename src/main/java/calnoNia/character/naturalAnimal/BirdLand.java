/*
 * Contract for world objects birds can perch on: availability, occupant updates, perch position,
 * height and special code.
 */
package calnoNia.character.naturalAnimal;

public interface BirdLand {
    public boolean canLandOn();
    public void landOn(Bird bird, boolean flyAway);
    public void emptyLand();
    public int getLandPoHeight();
    public int getLandOnPoY();
    public int getlandOnPox();
    public int getSpecialCode();
}
