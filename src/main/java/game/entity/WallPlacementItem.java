/*
 * Places its block like any block item, but yields no placement state when a non-null player may
 * not build.
 */
package game.entity;

public class WallPlacementItem extends BlockItem {
   public WallPlacementItem(Block block, Item.Builder properties) {
      super(block, properties);
   }

   @Override
   protected BlockStateImpl getPlacementState(WallPlacementContext context) {
      Animal player = context.getPlayer();
      return player != null && !player.mayBuild() ? null : super.getPlacementState(context);
   }
}
