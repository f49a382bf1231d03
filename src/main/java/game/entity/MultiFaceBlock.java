/*
 * Block shaped as a central cube plus an arm toward each side whose boolean property is true, with
 * all 64 shapes built once in the constructor. partByDirection maps each direction to its
 * property; getConnectionMask packs the true ones into a bit mask in Direction2.values() order,
 * and getVisualShape uses that mask to index the prebuilt shapes. The radius argument is half the
 * width of the core and the arms.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

public class MultiFaceBlock extends Block {
   /**
    * Cached values array; its order fixes which bit stands for which side in the mask and in the
    * shape table.
    */
   private static final Direction2[] directions = Direction2.values();
   public static final BooleanProperty westPart = BlockProperties.WEST;
   public static final BooleanProperty northPart = BlockProperties.NORTH;
   public static final BooleanProperty downPart = BlockProperties.DOWN;
   public static final BooleanProperty upPart = BlockProperties.UP;
   public static final BooleanProperty eastPart = BlockProperties.EAST;
   public static final BooleanProperty southPart = BlockProperties.SOUTH;
   public static final Map<Direction2, BooleanProperty> partByDirection = ArrayUtil.make(Maps.newEnumMap(Direction2.class), (map) -> {
      map.put(Direction2.NORTH, northPart);
      map.put(Direction2.EAST, eastPart);
      map.put(Direction2.SOUTH, southPart);
      map.put(Direction2.WEST, westPart);
      map.put(Direction2.UP, upPart);
      map.put(Direction2.DOWN, downPart);
   });
   protected final VoxelShape[] shapes;

   @Override
   public boolean canConnect(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
      // Always false, whatever the state.
      return false;
   }

   // bit j is set when the side directions[j] is connected
   protected int getConnectionMask(BlockStateImpl state) {
      int i = 0;

      for(int j = 0; j < directions.length; ++j) {
         if (state.getValue(partByDirection.get(directions[j]))) {
            i |= 1 << j;
         }
      }

      return i;
   }

   // one shape for every combination of the six sides, indexed by connection mask
   private VoxelShape[] buildShapes(float radius) {
      // Radius is a fraction of a block: 0.25 gives a core from 0.25 to 0.75, i.e. 4 to 12 in
      // sixteenths.
      float f = 0.5F - radius;
      float f1 = 0.5F + radius;
      VoxelShape core = Block.box(f * 16.0F, f * 16.0F, f * 16.0F, f1 * 16.0F, f1 * 16.0F, f1 * 16.0F);
      VoxelShape[] sideShapes = new VoxelShape[directions.length];

      for(int i = 0; i < directions.length; ++i) {
         Direction2 direction = directions[i];
         // Per axis the arm spans 0.5 + min(-radius, step/2) to 0.5 + max(radius, step/2); for
         // EAST with radius 0.25, X runs 0.25 to 1.0 and Y and Z 0.25 to 0.75, reaching from the
         // core to the east face.
         sideShapes[i] = VoxelShapes.box(0.5D + Math.min(-radius, (double)direction.getStepX() * 0.5D), 0.5D + Math.min(-radius, (double)direction.getStepY() * 0.5D), 0.5D + Math.min(-radius, (double)direction.getStepZ() * 0.5D), 0.5D + Math.max(radius, (double)direction.getStepX() * 0.5D), 0.5D + Math.max(radius, (double)direction.getStepY() * 0.5D), 0.5D + Math.max(radius, (double)direction.getStepZ() * 0.5D));
      }

      VoxelShape[] result = new VoxelShape[64];

      // Mask j adds arm k when bit k is set, so j 0 is the bare core and j 63 has every arm.
      for(int j = 0; j < 64; ++j) {
         VoxelShape shape = core;

         for(int k = 0; k < directions.length; ++k) {
            if ((j & 1 << k) != 0) {
               shape = VoxelShapes.union(shape, sideShapes[k]);
            }
         }

         result[j] = shape;
      }

      return result;
   }

   protected MultiFaceBlock(float radius, BlockBehaviour.Properties2 properties) {
      super(properties);
      // Built once per block instance, so shape lookups are a plain array index.
      this.shapes = this.buildShapes(radius);
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      return this.shapes[this.getConnectionMask(state)];
   }
}
