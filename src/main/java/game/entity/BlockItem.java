/*
 * Places the item's block into the world and then applies the data the stack carries. useOnBlock
 * wraps the use in a WallPlacementContext and hands it to place. place checks the spot and lets
 * adjustPlacementContext redirect it. It then gets a state from getPlacementState, which is the
 * block's placement state filtered by canPlace, and writes it with placeBlockState. After a
 * successful write it reads the state back; if the block still matches, it applies the
 * BlockStateTag properties and then the BlockEntityTag through tryApplyBlockEntityData, before the
 * sound and the shrinking of the stack. The protected methods are the points where a subclass can
 * change a single step.
 */
package game.entity;

import java.util.List;
import java.util.Map;

public class BlockItem extends Item {
    /**
     * The block this item places. The other methods reach it through getBlock rather than reading
     * the field.
     */
    @Deprecated
    private final Block block;

    /**
     * Merges the stack's BlockEntityTag into the block entity at pPos. Returns false when there is
     * no server, no tag, no block entity, a restricted entity without a permitted player, or a
     * merge that changes nothing.
     */
    public static boolean applyBlockEntityTag(WorldBase pLevel, Animal pPlayer, BlockPos pPos, ItemStack pStack) {
        // With no server the method returns false before the tag is read, so the merge runs only
        // where getServer is non-null.
        if (pLevel.getServer() == null) {
            return false;
        } else {
            CompoundTag compoundtag = pStack.getTagElement("BlockEntityTag");
            if (compoundtag != null) {
                BlockEntity blockentity = pLevel.getTileEntity(pPos);
                if (blockentity != null) {
                    // On the server, a block entity that only ops may set rejects a missing player
                    // and any player who cannot use command blocks.
                    if (!pLevel.isClientSide && blockentity.onlyOpCanSetNbt() && (pPlayer == null || !pPlayer.canUseCommandBlock())) {
                        return false;
                    }

                    // Saves the current data and copies it before the merge, so the unmerged copy
                    // shows whether the merge changed anything.
                    CompoundTag compoundtag1 = blockentity.save(new CompoundTag());
                    CompoundTag compoundtag2 = compoundtag1.copy();
                    compoundtag1.merge(compoundtag);
                    // Coordinates are written after the merge, so the tag cannot move the block
                    // entity's recorded position away from pPos.
                    compoundtag1.putInt("x", pPos.getX());
                    compoundtag1.putInt("y", pPos.getY());
                    compoundtag1.putInt("z", pPos.getZ());
                    // The entity is reloaded and marked changed only when the merged data differs
                    // from the saved data.
                    if (!compoundtag1.equals(compoundtag2)) {
                        // load receives the state that is in the world at pPos now, after
                        // placement and any BlockStateTag changes.
                        blockentity.load(pLevel.getBlockState(pPos), compoundtag1);
                        blockentity.setChanged();
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * The sound comes from the state's sound type. place plays it with a volume and pitch taken
     * from that same sound type.
     */
    protected ResourceHolder getPlaceSound(BlockStateImpl pState) {
        return pState.getSoundType().getPlaceSound();
    }

    protected boolean placeBlockState(WallPlacementContext pContext, BlockStateImpl pState) {
        // Writes with flags 11 through setBlockDefault. A false result makes place return FAIL
        // before the stack or any tags are touched.
        return pContext.getWorld().setBlockDefault(pContext.getPos(), pState, 11);
    }

    /**
     * getPlacementState keeps the state only when both conditions below hold; otherwise place
     * returns FAIL.
     */
    protected boolean canPlace(WallPlacementContext pContext, BlockStateImpl pState) {
        Animal player = pContext.getPlayer();
        MobSpawnRule cothereffect = player == null ? MobSpawnRule.none() : MobSpawnRule.fromLegacy(player);
        // The survival check applies only while isValidPlacement is true. The world's placement
        // check always applies, with an empty context when there is no player.
        return (!this.isValidPlacement() || pState.canSurvive(pContext.getWorld(), pContext.getPos())) && pContext.getWorld().canPlaceBlockAt(pState, pContext.getPos(), cothereffect);
    }

    /**
     * If the string does not parse for the property, the state comes back unchanged.
     */
    private static <T extends Comparable<T>> BlockStateImpl applyProperty(BlockStateImpl pState, BlockProperty<T> pProperty, String pValueStr) {
        // The type parameter T ties the parsed value to the property's own type, so setValue
        // accepts it. The wildcard property in applyBlockStateTag is captured here to make that
        // possible.
        return pProperty.getValue(pValueStr).map((value) -> {
           return pState.setValue(pProperty, value);
        }).orElse(pState);
    }

    @Override
    public void appendHoverText(ItemStack pStack, WorldBase pLevel, List<TextComponent> pTooltip, ModeFlag pFlag) {
        // The item's own tooltip lines are added first, and the block then appends its lines to
        // the same list.
        super.appendHoverText(pStack, pLevel, pTooltip, pFlag);
        this.getBlock().appendHoverText(pStack, pLevel, pTooltip, pFlag);
    }

    public Block getBlock() {
        return this.block;
    }

    @Override
    public String getDescriptionId() {
        // The item reports its block's description id, so the item and the block share one id.
        return this.getBlock().getDescriptionId();
    }

    /**
     * Returning false skips the canSurvive test in canPlace but keeps the world's canPlaceBlockAt
     * test.
     */
    protected boolean isValidPlacement() {
        return true;
    }

    @Override
    public void fillItemCategory(EquipmentSlot pTab, DefaultValueList<ItemStack> pItems) {
        // The block supplies the stacks for the tab, and only when this item belongs to that tab.
        if (this.isInCategory(pTab)) {
            this.getBlock().addCloneItemStack(pTab, pItems);
        }
    }

    /**
     * Maps this item's block to pItem, which is the item the caller passes in, not necessarily
     * this one.
     */
    public void registerBlock(Map<Block, Item> pBlockToItemMap, Item pItem) {
        pBlockToItemMap.put(this.getBlock(), pItem);
    }

    public BlockItem(Block pBlock, Item.Builder pProperties) {
        super(pProperties);
        this.block = pBlock;
    }

    /**
     * pState is not used; the call goes straight to applyBlockEntityTag. place ignores the boolean
     * this returns.
     */
    protected boolean tryApplyBlockEntityData(BlockPos pPos, WorldBase pLevel, Animal pPlayer, ItemStack pStack, BlockStateImpl pState) {
        return applyBlockEntityTag(pLevel, pPlayer, pPos, pStack);
    }

    @Override
    public InteractionResult useOnBlock(ItemUseContext pContext) {
        // When placement is not accepted and hasCreativeTab is true, the method falls back to use
        // with the same world, player and hand. Otherwise it returns the placement result.
        InteractionResult interactionresult = this.place(new WallPlacementContext(pContext));
        return !interactionresult.isAccepted() && this.hasCreativeTab() ? this.use(pContext.getWorld(), pContext.getPlayer(), pContext.getHand()).isConsume() : interactionresult;
    }

    protected BlockStateImpl getPlacementState(WallPlacementContext pContext) {
        // getStateForPlacement may itself return null. Both that case and a failed canPlace end in
        // null.
        BlockStateImpl blockstate = this.getBlock().getStateForPlacement(pContext);
        // Null means the block cannot be placed here; place turns that into FAIL.
        return blockstate != null && this.canPlace(pContext, blockstate) ? blockstate : null;
    }

    /**
     * Applies each BlockStateTag key that names a property of this block. Unknown keys and
     * unparseable values are skipped.
     */
    private BlockStateImpl applyBlockStateTag(BlockPos pPos, WorldBase pLevel, ItemStack pStack, BlockStateImpl pState) {
        BlockStateImpl blockstate = pState;
        CompoundTag compoundtag = pStack.getTag();
        if (compoundtag != null) {
            // The loop visits every key of this compound; with no keys the state stays pState and
            // the world is left alone.
            CompoundTag compoundtag1 = compoundtag.getCompound("BlockStateTag");
            StateContainer<Block, BlockStateImpl> statecontainer = pState.getBlock().getStateDefinition();

            for(String s : compoundtag1.getAllKeys()) {
               BlockProperty<?> property = statecontainer.getProperty(s);
               if (property != null) {
                  // Each step starts from the state the previous step produced, so several keys
                  // build up into one state. For example, two matching keys give a state with both
                  // properties changed.
                  blockstate = applyProperty(blockstate, property, compoundtag1.get(s).getAsString());
               }
            }
        }

        // This is an identity comparison: the world is rewritten only if some property produced a
        // different state object.
        if (blockstate != pState) {
            // Rewrites the position with flags 2. The tagged state is also returned, so the block
            // entity data and the sound use it.
            pLevel.setBlockDefault(pPos, blockstate, 2);
        }

        return blockstate;
    }

    /**
     * Subclasses may redirect the placement; returning null makes place fail.
     */
    public WallPlacementContext adjustPlacementContext(WallPlacementContext pContext) {
        return pContext;
    }

    /**
     * Order: check the spot, adjust, pick a state, set it, then apply tags, sound and consumption.
     * Each early step returns FAIL without touching the stack.
     */
    public InteractionResult place(WallPlacementContext pContext) {
        if (!pContext.canPlaceHere()) {
           return InteractionResult.FAIL;
        } else {
           WallPlacementContext blockplacecontext = this.adjustPlacementContext(pContext);
           if (blockplacecontext == null) {
              return InteractionResult.FAIL;
           } else {
              BlockStateImpl blockstate = this.getPlacementState(blockplacecontext);
              if (blockstate == null) {
                 return InteractionResult.FAIL;
              } else if (!this.placeBlockState(blockplacecontext, blockstate)) {
                 return InteractionResult.FAIL;
              } else {
                 // From here on, the position, world, player and item come from the adjusted
                 // context, not from the one passed in.
                 BlockPos blockpos = blockplacecontext.getPos();
                 WorldBase level = blockplacecontext.getWorld();
                 Animal player = blockplacecontext.getPlayer();
                 ItemStack itemstack = blockplacecontext.getItem();
                 // Reads back what the world actually holds. Tags and the placement trigger apply
                 // only if it is still the requested block.
                 BlockStateImpl blockstate1 = level.getBlockState(blockpos);
                 Block block = blockstate1.getBlock();
                 if (block == blockstate.getBlock()) {
                    // blockstate1 is replaced with the tagged state, so the block entity data, the
                    // call below and the sound all see the properties from the stack.
                    blockstate1 = this.applyBlockStateTag(blockpos, level, itemstack, blockstate1);
                    this.tryApplyBlockEntityData(blockpos, level, player, itemstack, blockstate1);
                    block.playerWillDestroy(level, blockpos, blockstate1, player, itemstack);
                    // The placement trigger fires only for a ServerPlayer; other players and a
                    // null player skip it.
                    if (player instanceof ServerPlayer)
                        Triggers.PLACED_BLOCK.trigger((ServerPlayer)player, blockpos, itemstack);
                 }

                 // The sound type is read after the tags are applied, so it belongs to the final
                 // state.
                 Material2 soundtype = blockstate1.getSoundType();
                 // Volume is (slipperiness + 1) / 2 and pitch is destroyTime * 0.8; for example,
                 // 1.0 and 1.0 give volume 1.0 and pitch 0.8.
                 level.playSound(player, blockpos, this.getPlaceSound(blockstate1), Context.BLOCKS, (soundtype.getSlipperiness() + 1.0F) / 2.0F, soundtype.getDestroyTime() * 0.8F);
                 // index 5 of the player's data holds its abilities
                 if (player == null || !((ChangeInfo)player.playerFields[5]).instabuild) {
                    // Placement with no player always consumes one item. Only a player with
                    // instantBuild keeps the stack.
                    itemstack.shrink(1);
                 }

                 // The result depends only on which side runs this.
                 return InteractionResult.fromBoolean(level.isClientSide);
              }
           }
        }
     }
}
