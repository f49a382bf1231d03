/*
 * Four structure block modes, each with a serialized name and a translatable mode-info text built
 * from that name.
 */
package game.entity;

public enum StructureBlockMode implements StringIdentifiable {
    SAVE("save"),
    LOAD("load"),
    CORNER("corner"),
    DATA("data");

    private final TextComponent modeInfo;
    private final String key;

    public TextComponent getModeInfo() {
        return this.modeInfo;
    }

    private StructureBlockMode(String key) {
        this.key = key;
        // For example, LOAD gets the key "structure_block.mode_info.load".
        this.modeInfo = new TranslatableText("structure_block.mode_info." + key);
    }

    @Override
    public String getSerializedName() {
        return this.key;
    }
}
