/*
 * Fence block that adds nothing to SideProperties beyond passing its properties through.
 */
package game.entity;

/**
 * A fence: joins its neighbours on the four horizontal sides.
 */
public class FenceBlock2 extends SideProperties {
    public FenceBlock2(BlockBehaviour.Properties2 properties) {
        super(properties);
    }
}
