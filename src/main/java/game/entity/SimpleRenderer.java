/*
 * Passes its three constructor arguments unchanged to AbstractHolder and adds the Renderable type.
 */
package game.entity;

public class SimpleRenderer extends AbstractHolder implements Renderable {
    public SimpleRenderer(ItemStats stats, EquipmentSlot2 slot, Item.Builder builder) {
        super(stats, slot, builder);
    }
}
