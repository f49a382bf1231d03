/*
 * Tool whose use on the top or a side of a block with air above turns grass block, grass path or
 * dirt into farmland and coarse dirt into dirt, playing the till sound on both sides. The block
 * change and one point of item damage happen only on the server; tillableBlocks goes to the base
 * tool constructor.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

public class TillingBlock extends AttributeTool {
  private static final Set<Block> tillableBlocks = ImmutableSet.of(Blocks2.netherWartBlock,
      Blocks2.warpedWartBlock, Blocks2.driedKelpBlock, Blocks2.podzol, Blocks2.mycelium, Blocks2.rootedDirt,
      Blocks2.stone, Blocks2.cobblestone, Blocks2.gravel, Blocks2.clay, Blocks2.hayBlock,
      Blocks2.mossBlock, Blocks2.acaciaLeaves, Blocks2.dirtPath);
  /**
   * Held in a mutable HashMap; a block with no entry makes useOn return PASS.
   */
  protected static final Map<Block, BlockStateImpl> tillResults = Maps.newHashMap(
      ImmutableMap.of(Blocks2.grassBlock, Blocks2.farmland.getDefaultState(), Blocks2.grassPath,
          Blocks2.farmland.getDefaultState(), Blocks2.dirt, Blocks2.farmland.getDefaultState(),
          Blocks2.coarseDirt, Blocks2.dirt.getDefaultState()));

  @Override
  public InteractionResult useOn(ItemUseContext context) {
    WorldBase world = context.getWorld();
    BlockPos blockPos = context.getPos();
    // Clicking the underside, or a block with anything but air above it, returns PASS with no
    // sound.
    if (context.getFace() != Direction2.DOWN && world.getBlockState(blockPos.up()).isAir()) {
      BlockStateImpl blockState = tillResults.get(world.getBlockState(blockPos).getBlock());
      if (blockState != null) {
        Animal player = context.getPlayer();
        world.playSound(player, blockPos, SoundEvents.ITEM_HOE_TILL, Context.BLOCKS, 1.0F, 1.0F);
        if (!world.isClientSide) {
          world.setBlockDefault(blockPos, blockState, 11);
          // Damage is charged only when a player is present, with a callback that broadcasts a
          // break event for the hand used.
          if (player != null)
            context.getItem().hurtAndBreak(1, player,
                livingEntity -> livingEntity.broadcastBreakEvent(context.getHand()));

        }

        return InteractionResult.fromBoolean(world.isClientSide);
      }
    }

    return InteractionResult.PASS;
  }

  protected TillingBlock(PlacementInfo material, int attackSpeedModifier,
      float swingSpeed, Item.Builder settings) {
    super(attackSpeedModifier, swingSpeed, material, tillableBlocks, settings);
  }
}
