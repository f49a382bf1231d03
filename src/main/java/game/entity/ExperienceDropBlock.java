/*
 * Turns this block into a PrimedTntEntity through the private spawnExperience, which does nothing
 * on the client and places the entity at the block's horizontal centre and bottom face with an
 * optional igniter. Item ignition, a burning projectile and a neighbour signal on place or removal
 * each spawn the entity and then remove the block. dropExperience is the entry with no igniter.
 * The EXPERIENCE_DROP property decides whether a non-creative player breaking the block also
 * spawns one.
 */
package game.entity;

/**
 * Block that spawns a PrimedTntEntity when lit, when hit by a burning projectile, when exploded, or
 * when world.hasNeighborSignal reports true on place or removal.
 */
public class ExperienceDropBlock extends Block {
    public static final BooleanProperty EXPERIENCE_DROP = BlockProperties.UNSTABLE;

    @Override
    public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hitResult) {
        ItemStack itemstack = player.getItemInHand(hand);
        Item item = itemstack.getItem();
        // Only flint and steel or a fire charge ignite; any other item goes to the default
        // handling.
        if (item != Items.FLINT_AND_STEEL && item != Items.FIRE_CHARGE) {
            return super.useItemOn(state, world, pos, player, hand, hitResult);
        } else {
            spawnExperience(world, pos, player);
            // After the primed entity is spawned, the block is removed.
            world.removeBlock(pos, false);
            // Creative players keep their item; otherwise flint and steel takes 1 damage, with a
            // callback that broadcasts a break event for that hand, and a fire charge is used up.
            if (!player.isCreative()) {
                if (item == Items.FLINT_AND_STEEL) {
                    itemstack.hurtAndBreakWith(1, player, (user) -> {
                        user.broadcastBreakEvent(hand);
                    });
                } else {
                    itemstack.shrink(1);
                }
            }

            return InteractionResult.fromBoolean(world.isClientSide);
        }
    }

    @Override
    public void playDestroyEffect(WorldBase world, BlockPos pos, BlockStateImpl state, Animal player) {
        if (!world.isClientSideLevel() && !player.isCreative() && state.getValue(EXPERIENCE_DROP)) {
            dropExperience(world, pos);
        }

        super.playDestroyEffect(world, pos, state, player);
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(EXPERIENCE_DROP);
    }

    @Override
    public void onRemove(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl oldState, boolean isMoving) {
        // Skips the case where oldState is the same block as state, so a change within this block
        // does not ignite it.
        if (!oldState.isSameBlock(state.getBlock())) {
            if (world.hasNeighborSignal(pos)) {
                dropExperience(world, pos);
                world.removeBlock(pos, false);
            }
        }
    }

    public static void dropExperience(WorldBase world, BlockPos pos) {
        spawnExperience(world, pos, (Entity2)null);
    }

    @Override
    public void onPlace(BlockStateImpl state, WorldBase world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (world.hasNeighborSignal(pos)) {
            dropExperience(world, pos);
            world.removeBlock(pos, false);
        }
    }

    public ExperienceDropBlock(BlockBehaviour.Properties2 properties) {
        super(properties);
        // EXPERIENCE_DROP starts false, so breaking a newly placed block spawns nothing until that
        // state is changed.
        this.setDefaultState(this.getDefaultState().setValue(EXPERIENCE_DROP, false));
    }

    @Override
    public boolean canBeReplaced(Explosion explosion) {
        return false;
    }

    @Override
    public void neighborChanged(WorldBase world, BlockStateImpl state, BlockCacheResult hitResult, OwnedProjectile projectile) {
        if (!world.isClientSide) {
            Entity entity = projectile.getOwner();
            if (projectile.isOnFire()) {
                BlockPos blockpos = hitResult.getPos();
                // The projectile's owner becomes the igniter only if it is an Entity2; otherwise
                // the entity is spawned with none.
                spawnExperience(world, blockpos, entity instanceof Entity2 ? (Entity2)entity : null);
                world.removeBlock(blockpos, false);
            }
        }

    }

    private static void spawnExperience(WorldBase world, BlockPos pos, Entity2 igniter) {
        if (!world.isClientSide) {
            PrimedTntEntity primedtntentity = new PrimedTntEntity(world, (double)pos.getX() + 0.5D, pos.getY(), (double)pos.getZ() + 0.5D, igniter);
            world.addFreshEntity(primedtntentity);
            world.playSoundAt((Animal)null, primedtntentity.getX(), primedtntentity.getY(), primedtntentity.getZ(), SoundEvents.TNT_PRIMED, Context.BLOCKS, 1.0F, 1.0F);
        }
    }

    @Override
    public void onProjectileHit(WorldBase world, BlockPos pos, Explosion explosion) {
        if (!world.isClientSide) {
            PrimedTntEntity primedtntentity = new PrimedTntEntity(world, (double)pos.getX() + 0.5D, pos.getY(), (double)pos.getZ() + 0.5D, explosion.getExploder());
            // Sets the fuse to a random value from fuseTicks/8 to fuseTicks/8 + fuseTicks/4 - 1;
            // with 80 fuse ticks that is 10 to 29.
            primedtntentity.setFuse((short)(world.random.nextInt(primedtntentity.getFuseTicks() / 4) + primedtntentity.getFuseTicks() / 8));
            world.addFreshEntity(primedtntentity);
        }
    }
}
