/*
 * A dispenser block entity built with the DROPPER type and its own translated default name.
 */
package game.entity;

public class DropperBlockEntity extends DispenserBlockEntity {

    @Override
    protected TextComponent getDefaultName() {
        return new TranslatableText("container.dropper");
    }

    public DropperBlockEntity() {
        super(BlockEntityType.DROPPER);
    }
}
