package game.entity;

public class StyledElement extends PanelElement {

    @Override
    public ResourceHolder getPalette() {
        return switch (variant) {
            case STYLE1, STYLE2 -> SoundEvents.stepSound;
            case STYLE3 -> SoundEvents.breakSound;
        };
    }

    public StyledElement(String label, String key, int priority, Variant variant) {
        super(label, key, priority);
        this.variant = variant;
    }

    private final Variant variant;

    public enum Variant {
        STYLE1, STYLE2, STYLE3;
    }

}
