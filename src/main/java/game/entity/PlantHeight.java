/*
 * Three levels, each carrying a fixed lowercase label that serves as both its serialized name and
 * its toString output.
 */
package game.entity;

public enum PlantHeight implements StringIdentifiable {
    NONE("none"),
    LOW("low"),
    TALL("tall");

    private final String label;

    private PlantHeight(String lbl) {
        this.label = lbl;
    }

    @Override
    public String toString() {
        return this.getSerializedName();
    }

    @Override
    public String getSerializedName() {
        return this.label;
    }
}
