/*
 * A slider bound to one sound group. It starts from the stored volume, writes every change back
 * through setVolume, and relabels itself as "group: value".
 */
package game.entity;

/**
 * The slider of the sound screen for the volume of one group of sounds, kept in the client's
 * settings.
 */
public class VolumeSlider extends AbstractDefinedEntity {
    private final Context category;

    public VolumeSlider(Minecraft minecraft, int x, int y, Context category, int width) {
        super((GameSettings) minecraft.options[67], x, y, width, 20, ((GameSettings) minecraft.options[67]).getVolume(category));
        this.category = category;
        // Called only after category is assigned, because updateMessage reads it.
        this.updateMessage();
    }

    @Override
    protected void applyValue() {
        this.definition.setVolume(this.category, this.value);
    }

    /** The label "group: volume". */
    @Override
    protected void updateMessage() {
        this.setMessage(new LiteralComponent(this.category.getName() + ": " + this.value));
    }
}
