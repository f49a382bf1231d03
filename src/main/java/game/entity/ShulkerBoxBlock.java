/*
 * Colored container block whose block entity holds the items and whose single state property is
 * its facing. Right-clicking on the server opens the menu, but only if a closed lid has room to
 * open. The item form carries contents in its BlockEntityTag, which feeds the tooltip, the
 * creative-mode drop and the pick-block copy. Static helpers map colors to blocks, items and
 * stacks and back.
 */
package game.entity;

import java.util.Iterator;
import java.util.List;

public class ShulkerBoxBlock extends AbstractEntityBlock {
    /**
     * Key for the dynamic drop that getDrops registers, letting the loot table emit the box's
     * items.
     */
    public static final ResourceLocation CONTENTS = new ResourceLocation("contents");
    public static final NamedEnumSet<Direction2> FACING = AbstractTrackedEntity.DEFAULT_ATTRIBUTE;
    /**
     * Passed to every block entity this block creates; the stack helpers look blocks up by color.
     */
    private final DyeColor color;

    public DyeColor getColor() {
        return this.color;
    }

    @Override
    public void playerWillDestroy(WorldBase world, BlockPos blockPos, BlockStateImpl blockState, Entity2 entity, ItemStack stack) {
        // A custom name on the stack is copied onto the block entity at the position; any other
        // kind of block entity is left alone.
        if (stack.hasCustomName()) {
            var entity2 = world.getTileEntity(blockPos);
            if (entity2 instanceof ShulkerBoxBlockEntity) {
                ((ShulkerBoxBlockEntity)entity2).setCustomName(stack.getHoverName());
            }
        }
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> blockStateContainer$Builder) {
        blockStateContainer$Builder.add(FACING);
    }

    @Override
    public void appendHoverText(ItemStack stack, BlockCollisionView world, List<TextComponent> tooltip, ModeFlag context) {
        super.appendHoverText(stack, world, tooltip, context);
        CompoundTag compoundTag = stack.getTagElement("BlockEntityTag");
        if (compoundTag != null) {
            // Tag type 8 is an NBT string, so any loot table reference adds one fixed line.
            if (compoundTag.contains("LootTable", 8)) {
                tooltip.add(new LiteralComponent("???????"));
            }

            if (compoundTag.contains("Items", 9)) {
                // 27 empty slots are prepared, so slots missing from the tag stay empty.
                DefaultValueList<ItemStack> nonNullList = DefaultValueList.filled(27, ItemStack.EMPTY);
                InventoryUtil.readItems(compoundTag, nonNullList);
                int i = 0;
                int j = 0;
                Iterator<ItemStack> iterator = nonNullList.iterator();

                // Lists the first five non-empty stacks and counts the remainder.
                while(iterator.hasNext()) {
                    ItemStack itemStack = iterator.next();
                    if (!itemStack.isEmpty3()) {
                        ++j;
                        // i counts the stacks shown and stops at five (values 0 to 4 pass), while
                        // j counts all non-empty ones. With 8 non-empty stacks, five lines are
                        // added, then "more" with 3.
                        if (i <= 4) {
                            ++i;
                            StyleModifier mutableComponent = itemStack.getHoverName().copy();
                            mutableComponent.withText(" x").withText(String.valueOf(itemStack.getCount()));
                            tooltip.add(mutableComponent);
                        }
                    }
                }

                if (j - i > 0) {
                    tooltip.add(new TranslatableText("container.shulkerBox.more", j - i).withFormat(ChatColor.ITALIC));
                }
            }

        }
    }

    @Override
    public BlockStateImpl rotate(BlockStateImpl blockState, BlockRotation blockRotation) {
        return blockState.setValue(FACING, blockRotation.rotate(blockState.getValue(FACING)));
    }

    public static Block colorToBlock(DyeColor color) {
        return getBlockByColor(color);
    }

    /**
     * Null gives the plain box. Fifteen colors are listed; PURPLE and any other value fall to the
     * default.
     */
    public static Block getBlockByColor(DyeColor color) {
        if (color == null) {
            return Blocks2.shulkerBox;
        } else {
            switch(color) {
            case WHITE:
                return Blocks2.whiteShulkerBox;
            case ORANGE:
                return Blocks2.orangeShulkerBox;
            case MAGENTA:
                return Blocks2.magentaShulkerBox;
            case LIGHT_BLUE:
                return Blocks2.lightBlueShulkerBox;
            case YELLOW:
                return Blocks2.yellowShulkerBox;
            case LIME:
                return Blocks2.limeShulkerBox;
            case PINK:
                return Blocks2.pinkShulkerBox;
            case GRAY:
                return Blocks2.grayShulkerBox;
            case LIGHT_GRAY:
                return Blocks2.lightGrayShulkerBox;
            case CYAN:
                return Blocks2.cyanShulkerBox;
            case BLUE:
                return Blocks2.blueShulkerBox;
            case BROWN:
                return Blocks2.brownShulkerBox;
            case GREEN:
                return Blocks2.greenShulkerBox;
            case RED:
                return Blocks2.redShulkerBox;
            case BLACK:
                return Blocks2.blackShulkerBox;
            default:
                return Blocks2.purpleShulkerBox;
            }
        }
    }

    @Override
    public int getAnalogOutputSignal(BlockStateImpl blockState, WorldBase world, BlockPos blockPos) {
        // This assumes the tile entity here is a ItemContainer. Any other type throws
        // ClassCastException.
        return ContainerMenu2.getRedstoneSignalFromContainer((ItemContainer)world.getTileEntity(blockPos));
    }

    @Override
    public InteractionResult useItemOn(BlockStateImpl blockState, WorldBase world, BlockPos blockPos, Animal player, Hand hand, BlockCacheResult blockHitResult) {
        // The client reports success without opening anything; the server does the check and the
        // opening.
        if (world.isClientSide) {
            return InteractionResult.SUCCESS;
        } else if (player.isSpectator()) {
            return InteractionResult.CONSUME;
        } else {
            var entity = world.getTileEntity(blockPos);
            if (entity instanceof ShulkerBoxBlockEntity shulkerBoxBlockEntity) {
                boolean bl;
                // Only a closed lid needs the space it will swing into to be free; an
                // already-moving or open lid skips the check.
                if (shulkerBoxBlockEntity.getLidState() == ShulkerBoxBlockEntity.LidState.CLOSED) {
                    AxisAlignedBox aABB = ShulkerBoxHelper.openBoundingBox(blockPos, blockState.getValue(FACING));
                    bl = world.isUnobstructed(aABB);
                } else {
                    bl = true;
                }

                if (bl) {
                    player.openMenu(shulkerBoxBlockEntity);
                    player.awardStat(StatList.openShulkerBox);
                    BehaviorUtils.notifyNearbyPlayers(player, true);
                }

                // The click is consumed even when the lid is blocked and nothing opens.
                return InteractionResult.CONSUME;
            } else {
                // PASS when the position holds no shulker block entity.
                return InteractionResult.PASS;
            }
        }
    }

    public static ItemStack stackOfColor(DyeColor color) {
        return new ItemStack(getBlockByColor(color));
    }

    public ShulkerBoxBlock(DyeColor dyeColor, BlockBehaviour.Properties2 properties) {
        super(properties);
        this.color = dyeColor;
        // Placement overrides UP with the clicked face through getStateForPlacement.
        this.setDefaultState(this.stateContainer.getBaseState().setValue(FACING, Direction2.UP));
    }

    public static DyeColor getColorOfBlock(Block block) {
        // Null also comes back for any other block, so null alone does not show which case
        // applied.
        return block instanceof ShulkerBoxBlock ? ((ShulkerBoxBlock)block).getColor() : null;
    }

    @Override
    public PistonBehavior getOffset(BlockStateImpl state) {
        // Pistons break the box instead of pushing it.
        return PistonBehavior.DESTROY;
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl blockState, BlockCollisionView blockGetter, BlockPos blockPos, MobSpawnRule collisionContext) {
        var blockEntity = blockGetter.getTileEntity(blockPos);
        // The visual shape follows the lid's current render box; with no matching block entity it
        // is a full cube.
        return blockEntity instanceof ShulkerBoxBlockEntity ? VoxelShapes.fromBox(((ShulkerBoxBlockEntity)blockEntity).getRenderTransform(blockState)) : VoxelShapes.getFullShape();
    }

    @Override
    public void playDestroyEffect(WorldBase world, BlockPos blockPos, BlockStateImpl blockState, Animal player) {
        var blockEntity = world.getTileEntity(blockPos);
        if (blockEntity instanceof ShulkerBoxBlockEntity shulkerBoxBlockEntity) {
            // Only a server-side creative break of a non-empty box spawns the item by hand. Every
            // other case, on either side, calls unpackLootTable with the player instead.
            if (!world.isClientSide && player.isCreative() && !shulkerBoxBlockEntity.isEmpty()) {
                CompoundTag compoundTag = shulkerBoxBlockEntity.packLoot(new CompoundTag());
                ItemStack itemStack = stackOfColor(this.getColor());
                // The tag is attached only if packLoot wrote something into it.
                if (!compoundTag.isEmpty()) {
                    itemStack.addTagElement("BlockEntityTag", compoundTag);
                }

                if (shulkerBoxBlockEntity.hasCustomName()) {
                    itemStack.setHoverName(shulkerBoxBlockEntity.getCustomName());
                }

                // Spawned at the block's centre, 0.5 in on each axis.
                ItemEntity itemEntity = new ItemEntity(world, (double)blockPos.getX() + 0.5D, (double)blockPos.getY() + 0.5D, (double)blockPos.getZ() + 0.5D, itemStack);
                itemEntity.setDefaultPickupDelay();
                world.addFreshEntity(itemEntity);
            } else {
                shulkerBoxBlockEntity.unpackLootTable(player);
            }
        }

        super.playDestroyEffect(world, blockPos, blockState, player);
    }

    @Override
    public BlockEntity newBlockEntity(BlockCollisionView blockGetter) {
        return new ShulkerBoxBlockEntity(this.color);
    }

    @Override
    public RenderType getRenderShape(BlockStateImpl blockState) {
        return RenderType.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public void affectNeighborsAfterRemoval(BlockStateImpl blockState, WorldBase world, BlockPos blockPos, BlockStateImpl blockState2, boolean bl) {
        // A change to another state of the same block skips both the neighbor update and the
        // parent removal logic.
        if (!blockState.isSameBlock(blockState2.getBlock())) {
            var blockEntity = world.getTileEntity(blockPos);
            if (blockEntity instanceof ShulkerBoxBlockEntity) {
                // Neighbors are told the block changed, so comparators re-read the now-empty slot.
                world.notifyNeighborsAround(blockPos, blockState.getBlock());
            }

            super.affectNeighborsAfterRemoval(blockState, world, blockPos, blockState2, bl);
        }
    }

    @Override
    public List<ItemStack> getDrops(BlockStateImpl blockState, LootContext.Builder builder) {
        // The lambda captures the block entity and runs when the loot table asks for CONTENTS. It
        // passes each slot in order, from 0 to getSize() - 1, including empty ones.
        var blockEntity = builder.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        if (blockEntity instanceof ShulkerBoxBlockEntity shulkerBoxBlockEntity) {
            builder = builder.withDynamicDrop(CONTENTS, (lootContext, consumer) -> {
                for(int i = 0; i < shulkerBoxBlockEntity.getSize(); ++i) {
                    consumer.accept(shulkerBoxBlockEntity.getItem(i));
                }

            });
        }

        return super.getDrops(blockState, builder);
    }

    public static DyeColor getColorFromStack(Item item) {
        // Item to block to color; a non-shulker item gives null.
        return getColorOfBlock(Block.getBlockByItem(item));
    }

    @Override
    public BlockStateImpl mirror(BlockStateImpl blockState, Mirror blockMirror) {
        return blockState.withFacing(blockMirror.mirror(blockState.getValue(FACING)));
    }


    @Override
    public boolean hasAnalogOutputSignal(BlockStateImpl state) {
        return true;
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext blockPlaceContext) {
        // The box faces the clicked face, so the lid opens away from the surface it was placed on.
        return this.getDefaultState().setValue(FACING, blockPlaceContext.getFace());
    }

    @Override
    public ItemStack getCloneItemStack(BlockCollisionView world, BlockPos blockPos, BlockStateImpl blockState) {
        ItemStack itemStack = super.getCloneItemStack(world, blockPos, blockState);
        var blockEntity = world.getTileEntity(blockPos);
        // The cast expects a ShulkerBoxBlockEntity at the position, so the picked item carries the
        // box's contents.
        CompoundTag compoundTag = ((ShulkerBoxBlockEntity)blockEntity).packLoot(new CompoundTag());
        if (!compoundTag.isEmpty()) {
            itemStack.addTagElement("BlockEntityTag", compoundTag);
        }

        return itemStack;
    }
}
