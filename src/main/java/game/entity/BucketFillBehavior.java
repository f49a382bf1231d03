/*
 * An item that either pours its fluid into the world or, when its fluid is Fluids.EMPTY, scoops a
 * fluid out of the block it is aimed at. use ray-traces from the player and checks that the player
 * may act on the hit block and its neighbour. An empty bucket then asks a BlockResolver to give up
 * its liquid and swaps in that fluid's bucket. A filled bucket calls tryFillFluid, then the
 * onFluidFilled hook, the placed-block trigger and the stat, and finally adjustResult to decide
 * what stack the player keeps.
 */
package game.entity;

public class BucketFillBehavior extends Item {

    private final Widget fluid;

    protected ItemStack adjustResult(ItemStack stack, Animal player) {
        // When the player's ChangeInfo has instabuild set, the original stack comes back
        // unchanged; otherwise the player is handed an empty bucket.
        return !((ChangeInfo) player.playerFields[5]).instabuild ? new ItemStack(Items.BUCKET) : stack;
    }

    protected void playFillSound(Animal player, WorldView level, BlockPos pos) {
        // Lava picks its own emptying sound, and every other fluid uses the generic one.
        level.playSound(player, pos, this.fluid.is(FluidTags.LAVA) ? SoundEvents.BUCKET_EMPTY_LAVA : SoundEvents.BUCKET_EMPTY, Context.BLOCKS, 1.0F, 1.0F);
    }

    public boolean tryFillFluid(Animal player, WorldBase level, BlockPos pos, BlockCacheResult hitResult) {
        // Only a FlowingFluid can be placed; any other fluid reports failure at once.
        if (!(this.fluid instanceof FlowingFluid)) {
            return false;
        } else {
            BlockState blockstate = level.getBlockState(pos);
            Block block = blockstate.getBlock();
            BlockStateFlags material = blockstate.getMaterial();
            boolean flag = blockstate.canBeReplaced(this.fluid);
            // The target can take fluid if it is air, if it is replaceable by this fluid, or if it
            // is a LiquidBlockContainer that accepts it.
            boolean flag1 = blockstate.isAir() || flag || (block instanceof LiquidBlockContainer && ((LiquidBlockContainer)block).canPlaceLiquid(level, pos, blockstate, this.fluid));
            if (!flag1) {
                // Retry once against the block next to the hit face
                return hitResult != null && this.tryFillFluid(player, level, hitResult.getBlockPos().offset(hitResult.getDirection()), (BlockCacheResult)null);
            } else if (level.dimensionType().isUltraWarm() && this.fluid.is(FluidTags.WATER)) {
                // Water evaporates in ultra-warm dimensions
                int i = pos.getX();
                int j = pos.getY();
                int k = pos.getZ();
                // nextFloat() - nextFloat() lies in (-1, 1), so the pitch falls between 1.8 and
                // 3.4.
                level.playSound(player, pos, SoundEvents.FIRE_EXTINGUISH, Context.BLOCKS, 0.5F, 2.6F + (level.random.nextFloat() - level.random.nextFloat()) * 0.8F);

                for(int l = 0; l < 8; ++l) {
                    // Math.random() adds [0, 1) to each coordinate, so the 8 particles land inside
                    // the target block's cube.
                    level.addParticle(ParticleTypes.LARGE_SMOKE, i + Math.random(), j + Math.random(), k + Math.random(), 0.0D, 0.0D, 0.0D);
                }

                // This counts as success although nothing is placed, so use still empties the
                // bucket through adjustResult.
                return true;
            } else if (block instanceof LiquidBlockContainer && this.fluid == Fluids.WATER) {
                ((LiquidBlockContainer)block).placeLiquid(level, pos, blockstate, ((FlowingFluid)this.fluid).getSource(false));
                this.playFillSound(player, level, pos);
                return true;
            } else {
                // Only on the server, a replaceable non-liquid block is broken before the fluid
                // block is set in its place.
                if (!level.isClientSide && flag && !material.isLiquid()) {
                    level.destroyBlock(pos, true);
                }

                // Success also holds when setBlock changes nothing but the spot already holds a
                // source fluid.
                if (level.setBlock(pos, this.fluid.defaultFluidState().createLegacyBlock(), 11) || blockstate.getFluidState().isSource()) {
                    this.playFillSound(player, level, pos);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * The stored fluid picks the mode: Fluids.EMPTY makes this a pickup bucket, and any other
     * fluid makes it a placing bucket.
     */
    public BucketFillBehavior(Widget fluid, Item.Builder builder) {
        super(builder);
        this.fluid = fluid;
    }

    /**
     * This hook runs after every successful placement, with the position actually filled; here it
     * does nothing.
     */
    public void onFluidFilled(WorldBase level, ItemStack stack, BlockPos pos) {
    }

    @Override
    public InteractionResultHolder<ItemStack> use(WorldBase level, Animal player, Hand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        // An empty bucket stops at source fluid blocks so it can pick one up, while a filled
        // bucket passes through fluids to reach the solid block behind.
        HitResult raytraceresult = clip(level, player, this.fluid == Fluids.EMPTY ? ClipContext.FluidMode.SOURCE_ONLY : ClipContext.FluidMode.NONE);
        if (raytraceresult.getType() == HitResult.Type2.MISS) {
            return InteractionResultHolder.pass(itemstack);
        } else if (raytraceresult.getType() != HitResult.Type2.BLOCK) {
            return InteractionResultHolder.pass(itemstack);
        } else {
            BlockCacheResult blockraytraceresult = (BlockCacheResult)raytraceresult;
            BlockPos blockpos = blockraytraceresult.getBlockPos();
            Direction2 direction = blockraytraceresult.getDirection();
            // This is the neighbour on the face that was hit, where fluid normally goes.
            BlockPos blockpos1 = blockpos.offset(direction);
            if (level.mayInteract(player, blockpos) && player.mayUseItemAt(blockpos1, direction, itemstack)) {
                if (this.fluid == Fluids.EMPTY) {
                    BlockState blockstate = level.getBlockState(blockpos);
                    if (blockstate.getBlock() instanceof BlockResolver) {
                        // takeLiquid returns Fluids.EMPTY when nothing was taken, and that case
                        // falls through to fail.
                        Widget fluid = ((BlockResolver)blockstate.getBlock()).takeLiquid(level, blockpos, blockstate);
                        if (fluid != Fluids.EMPTY) {
                            player.awardStat(StatList.ITEM_USED.get(this));
                            player.playSound(fluid.is(FluidTags.LAVA) ? SoundEvents.BUCKET_FILL_LAVA : SoundEvents.BUCKET_FILL, 1.0F, 1.0F);
                            // The result is worked out from the held stack and a new bucket of the
                            // taken fluid.
                            ItemStack itemstack1 = ItemInteractionHelper.interactWithSlotDefault(itemstack, player, new ItemStack(fluid.getBucket()));
                            if (!level.isClientSide) {
                                // The cast to ServerPlayer relies on the player being server-side
                                // whenever the level is not client-side.
                                Triggers.FILLED_BUCKET.trigger((ServerPlayer)player, new ItemStack(fluid.getBucket()));
                            }

                            return InteractionResultHolder.sidedSuccess(itemstack1, level.isRemote());
                        }
                    }

                    return InteractionResultHolder.fail(itemstack);
                } else {
                    BlockState blockstate1 = level.getBlockState(blockpos);
                    // Water aimed at a LiquidBlockContainer goes into the hit block itself;
                    // everything else goes to the neighbour on the hit face.
                    BlockPos blockpos2 = blockstate1.getBlock() instanceof LiquidBlockContainer && this.fluid == Fluids.WATER ? blockpos : blockpos1;
                    if (this.tryFillFluid(player, level, blockpos2, blockraytraceresult)) {
                        this.onFluidFilled(level, itemstack, blockpos2);
                        if (player instanceof ServerPlayer) {
                            Triggers.PLACED_BLOCK.trigger((ServerPlayer)player, blockpos2, itemstack);
                        }

                        player.awardStat(StatList.ITEM_USED.get(this));
                        return InteractionResultHolder.sidedSuccess(this.adjustResult(itemstack, player), level.isRemote());
                    } else {
                        return InteractionResultHolder.fail(itemstack);
                    }
                }
            } else {
                return InteractionResultHolder.fail(itemstack);
            }
        }
    }
}
