package game.entity;

public abstract class AbstractEntityBlock extends Block implements ItemFactory {

    protected AbstractEntityBlock(BlockBehaviour.Properties2 properties) {
        super(properties);
    }

    /*
     * Making the block entity stands under three names in the blocks (create, newBlockEntity,
     * createTileEntity); each hands on to the next, so a block overrides whichever it uses.
     */
    @Override
    public BlockEntity create(BlockCollisionView view) {
        return this.newBlockEntity(view);
    }

    public BlockEntity newBlockEntity(BlockCollisionView view) {
        return this.createTileEntity(view);
    }

    /**
     * Null: a block that names none of the three makes no block entity.
     */
    public BlockEntity createTileEntity(BlockCollisionView view) {
        return null;
    }

    @Override
    public boolean onTriggerEvent(
            BlockStateImpl state,
            WorldBase world,
            BlockPos pos,
            int a,
            int b
    ){
        super.onTriggerEvent(state, world, pos, a, b);
        BlockEntity blockEntity = world.getTileEntity(pos);
        // Returns false when there is no block entity at pos. Otherwise the block entity decides.
        return blockEntity == null ? false : blockEntity.triggerEvent(a, b);
    }

    @Override
    public RenderType getRenderShape(BlockStateImpl state){
        return RenderType.INVISIBLE;
    }

    @Override
    public ShapeHolder getMenuProvider(
            BlockStateImpl state,
            WorldBase world,
            BlockPos pos
    ){
        BlockEntity blockEntity = world.getTileEntity(pos);
        // Returns null when the block entity is missing or is not a ShapeHolder.
        return blockEntity instanceof ShapeHolder ? (ShapeHolder)blockEntity : null;
    }

}
