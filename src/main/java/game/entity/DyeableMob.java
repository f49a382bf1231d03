/*
 * Block with a dye color fixed at construction, whose default state has the waterlogged, powered,
 * open, lit and locked properties all false.
 */
package game.entity;

public class DyeableMob extends ColoredBlockBase implements ContainerProvider {
    private final DyeColor color;

    @Override
    public DyeColor getColor() {
        return this.color;
    }

    public DyeableMob(DyeColor color, BlockBehaviour.Properties2 settings) {
        super(settings);
        this.color = color;
        this.setDefaultState((BlockState) ((BlockState) ((BlockState) ((BlockState) ((BlockState) this.stateDefinition.any().setValue(WATERLOGGED, false)).setValue(POWERED, false)).setValue(OPEN, false)).setValue(LIT, false)).setValue(LOCKED, false));
    }
}
