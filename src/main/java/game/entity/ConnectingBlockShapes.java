/*
 * A block made of a central post plus arms toward any of the four horizontal neighbours, each arm
 * toggled by a boolean property, with optional waterlogging. The constructor builds two 16-entry
 * shape tables: postShapes, built from collisionHeight and returned by getShape, and shapes,
 * returned by getVisualShape. It then fills a per-state cache of 4-bit connection indices for
 * every possible state. rotate and mirror only permute the four connection properties.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Iterator;
import java.util.Map;

public class ConnectingBlockShapes extends Block implements LiquidContainer {
   protected final VoxelShape[] shapes;
   public static final BooleanProperty west;
   /**
    * Maps each state to its 0–15 table index. It is pre-filled for every state in the constructor,
    * so later lookups only read it.
    */
   private final Object2IntMap<BlockStateImpl> shapeIndexCache = new Object2IntOpenHashMap<>();
   public static final BooleanProperty waterlogged;
   protected static final Map<Direction2, BooleanProperty> directionProperties;
   public static final BooleanProperty east;
   protected final VoxelShape[] postShapes;
   public static final BooleanProperty south;
   public static final BooleanProperty north = MultiFaceBlock.northPart;

   static {
      east = MultiFaceBlock.eastPart;
      south = MultiFaceBlock.southPart;
      west = MultiFaceBlock.westPart;
      waterlogged = BlockProperties.WATERLOGGED;
      // Keeps only the horizontal entries of the multi-face part map.
      directionProperties = MultiFaceBlock.partByDirection.entrySet().stream().filter((entry) -> {
         return entry.getKey().getAxis().isHorizontal();
      }).collect(ArrayUtil.toMap());
   }

   @Override
   public boolean propagatesSkylightDown(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
      // Skylight passes down through a dry block, not through a waterlogged one.
      return !state.getValue(waterlogged);
   }

   @Override
   public FluidState getOcclusionShape(BlockStateImpl state) {
      // A waterlogged state reports a water source fluid; otherwise the parent's result is used.
      return state.getValue(waterlogged) ? Fluids.WATER.getSource(false) : super.getOcclusionShape(state);
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView level, BlockPos pos, PathNodeType type) {
      return false;
   }

   @Override
   public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rotation) {
      switch (rotation) {
         case CLOCKWISE_180:
            // A 180° turn swaps opposite sides, so north takes south's value and east takes
            // west's.
            return state.with(north, state.getValue(south)).with(east, state.getValue(west)).with(south, state.getValue(north)).with(west, state.getValue(east));
         case COUNTERCLOCKWISE_90:
            // For counterclockwise 90°, each side takes the value of the side clockwise of it; for
            // example north gets east.
            return state.with(north, state.getValue(east)).with(east, state.getValue(south)).with(south, state.getValue(west)).with(west, state.getValue(north));
         case CLOCKWISE_90:
            // For clockwise 90°, each side takes the value of the side counterclockwise of it; for
            // example north gets west.
            return state.with(north, state.getValue(west)).with(east, state.getValue(north)).with(south, state.getValue(east)).with(west, state.getValue(south));
         default:
            return state;
      }
   }

   @Override
   public VoxelShape getShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
      return this.postShapes[this.getShapeIndex(state)];
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
      return this.shapes[this.getShapeIndex(state)];
   }

   protected ConnectingBlockShapes(float postWidth, float armWidth, float postHeight, float armHeight, float collisionHeight, BlockBehaviour.Properties2 properties) {
      super(properties);
      // In the collision table, both the post height and the arm top are collisionHeight, with
      // arms starting at 0.
      this.postShapes = this.buildShapes(postWidth, armWidth, collisionHeight, 0.0F, collisionHeight);
      this.shapes = this.buildShapes(postWidth, armWidth, postHeight, 0.0F, armHeight);
      // Fill the shape index cache for every possible state up front
      Iterator iterator = this.stateDefinition.getPossibleStates().iterator();

      while(iterator.hasNext()) {
         BlockStateImpl blockstateimpl = (BlockStateImpl)iterator.next();
         this.getShapeIndex(blockstateimpl);
      }

   }

   protected VoxelShape[] buildShapes(float postWidth, float armWidth, float postHeight, float armBottom, float armTop) {
      // Coordinates are in 0–16 block units centred on 8; for example postWidth 2 spans the post
      // from 6 to 10.
      float f = 8.0F - postWidth;
      float f1 = 8.0F + postWidth;
      float f2 = 8.0F - armWidth;
      float f3 = 8.0F + armWidth;
      VoxelShape voxelshape = Block.box(f, 0.0D, f, f1, postHeight, f1);
      // Arm boxes: voxelshape1 reaches z=0 (north), voxelshape2 reaches z=16 (south), voxelshape3
      // reaches x=0 (west), and voxelshape4 reaches x=16 (east).
      VoxelShape voxelshape1 = Block.box(f2, armBottom, 0.0D, f3, armTop, f3);
      VoxelShape voxelshape2 = Block.box(f2, armBottom, f2, f3, armTop, 16.0D);
      VoxelShape voxelshape3 = Block.box(0.0D, armBottom, f2, f3, armTop, f3);
      VoxelShape voxelshape4 = Block.box(f2, armBottom, f2, 16.0D, armTop, f3);
      VoxelShape voxelshape5 = VoxelShapes.union(voxelshape1, voxelshape4);
      VoxelShape voxelshape6 = VoxelShapes.union(voxelshape2, voxelshape3);
      // Entry i unions the arms whose bits are set, with 1 for south, 2 for west, 4 for north and
      // 8 for east. For example, 12 is north plus east (voxelshape5). directionBit must yield the
      // same bit per direction, or states will get the wrong shape.
      VoxelShape[] avoxelshape = new VoxelShape[]{VoxelShapes.getEmpty(), voxelshape2, voxelshape3, voxelshape6, voxelshape1, VoxelShapes.union(voxelshape2, voxelshape1), VoxelShapes.union(voxelshape3, voxelshape1), VoxelShapes.union(voxelshape6, voxelshape1), voxelshape4, VoxelShapes.union(voxelshape2, voxelshape4), VoxelShapes.union(voxelshape3, voxelshape4), VoxelShapes.union(voxelshape6, voxelshape4), voxelshape5, VoxelShapes.union(voxelshape2, voxelshape5), VoxelShapes.union(voxelshape3, voxelshape5), VoxelShapes.union(voxelshape6, voxelshape5)};

      // Adds the post to all 16 entries, so index 0 is the bare post.
      for(int i = 0; i < 16; ++i) {
         avoxelshape[i] = VoxelShapes.union(voxelshape, avoxelshape[i]);
      }

      return avoxelshape;
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl state, Mirror mirroring) {
      switch (mirroring) {
         case LEFT_RIGHT:
            // LEFT_RIGHT swaps north and south, and FRONT_BACK swaps east and west. Any other
            // mirror falls back to the parent.
            return state.with(north, state.getValue(south)).with(south, state.getValue(north));
         case FRONT_BACK:
            return state.with(east, state.getValue(west)).with(west, state.getValue(east));
         default:
            return super.mirror(state, mirroring);
      }
   }

   private static int directionBit(Direction2 direction) {
      return 1 << direction.getHorizontalIndex();
   }

   // Packs the four horizontal connections into a 4-bit index
   protected int getShapeIndex(BlockStateImpl state) {
      // Computed at most once per state. For example, a state with only north and east set yields
      // directionBit(NORTH)|directionBit(EAST), which should index the north+east shape.
      return this.shapeIndexCache.computeIntIfAbsent(state, (cachedState) -> {
         int i = 0;
         if (cachedState.getValue(north)) {
            i |= directionBit(Direction2.NORTH);
         }

         if (cachedState.getValue(east)) {
            i |= directionBit(Direction2.EAST);
         }

         if (cachedState.getValue(south)) {
            i |= directionBit(Direction2.SOUTH);
         }

         if (cachedState.getValue(west)) {
            i |= directionBit(Direction2.WEST);
         }

         return i;
      });
   }
}
