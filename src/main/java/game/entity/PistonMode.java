/*
 * Two piston variants whose label, "normal" or "sticky", is returned alike by toString, getName
 * and getSerializedName.
 */
package game.entity;

public enum PistonMode implements StringIdentifiable {
  DEFAULT("normal"), STICKY("sticky");

  private final String label;

  @Override
  public String toString() {
    return this.label;
  }

  @Override
  public String getName() {
    return this.label;
  }

  @Override
  public String getSerializedName() {
    return this.getName();
  }

  private PistonMode(String string2) {
    this.label = string2;
  }
}
