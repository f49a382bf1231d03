/*
 * Works out and stores a rail's shape from the rails around it. The constructor reads the current
 * shape and fills connections with its two end positions. place checks the four sides with
 * canJoin, picks a shape, rewrites connections and the block, and, when placing, runs place again
 * on each neighbour that does not yet point back. getRail, countJoined and canJoin build fresh
 * RailState objects from the level, so nothing is cached between calls.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * A rail at one position and the two ends that its shape points to. place works out the shape
 * that joins it to the rails around it, stores it, and turns the joined rails towards it.
 */
public class RailState {
   private final WorldBase level;
   private final BlockPos pos;
   private final BaseRailBlock block;
   /**
    * Fixed from the block at construction; it only governs whether place may choose a corner.
    */
   private final boolean isStraight;
   /**
    * After updateConnections this always holds exactly two positions, in the order that addEnds
    * received them, because the switch covers all ten shapes.
    */
   private final List<BlockPos> connections = Lists.newArrayList();
   private BlockStateImpl state;

   public RailState(WorldBase level, BlockPos pos, BlockStateImpl state) {
      this.level = level;
      this.pos = pos;
      this.state = state;
      // Throws ClassCastException when the state's block is not a BaseRailBlock.
      this.block = (BaseRailBlock)state.getBlock();
      // Rails that give a signal have no corner shapes.
      this.isStraight = this.block.isPowered();
      this.updateConnections(state.getValue(this.block.getShapeProperty()));
   }

   /**
    * The two ends of the shape, next to the rail at its height; the raised end of an ascending
    * shape is one block up.
    */
   private void updateConnections(RailShape shape) {
      // Clearing first keeps the list at two entries when place recomputes the ends.
      this.connections.clear();
      switch (shape) {
      case NORTH_SOUTH:
         this.addEnds(this.pos.north(), this.pos.south());
         break;
      case EAST_WEST:
         this.addEnds(this.pos.west(), this.pos.east());
         break;
      case ASCENDING_EAST:
         // For example, ASCENDING_EAST at (5, 64, 5) has ends at (4, 64, 5) and (6, 65, 5).
         this.addEnds(this.pos.west(), this.pos.east().up());
         break;
      case ASCENDING_WEST:
         this.addEnds(this.pos.west().up(), this.pos.east());
         break;
      case ASCENDING_NORTH:
         this.addEnds(this.pos.north().up(), this.pos.south());
         break;
      case ASCENDING_SOUTH:
         this.addEnds(this.pos.north(), this.pos.south().up());
         break;
      case SOUTH_EAST:
         this.addEnds(this.pos.east(), this.pos.south());
         break;
      case SOUTH_WEST:
         this.addEnds(this.pos.west(), this.pos.south());
         break;
      case NORTH_WEST:
         this.addEnds(this.pos.west(), this.pos.north());
         break;
      case NORTH_EAST:
         this.addEnds(this.pos.east(), this.pos.north());
         break;
      }
   }

   private void addEnds(BlockPos first, BlockPos second) {
      this.connections.add(first);
      this.connections.add(second);
   }

   /**
    * The rail at an end: at the end's height, one block above or one block below; null when there
    * is none.
    */
   private RailState getRail(BlockPos end) {
      // The end's own height is checked first, then the block above, then the block below. The
      // first rail found wins.
      for (BlockPos at : new BlockPos[]{end, end.up(), end.down()}) {
         BlockStateImpl blockstate = this.level.getBlockState(at);
         if (BaseRailBlock.isRailState(blockstate)) {
            return new RailState(this.level, at, blockstate);
         }
      }

      return null;
   }

   /**
    * True when an end of this rail lies beside the given position (ends are one column over, at
    * most one block higher or lower).
    */
   private boolean pointsAt(BlockPos other) {
      for (BlockPos end : this.connections) {
         if (end.getX() == other.getX() && end.getZ() == other.getZ()) {
            return true;
         }
      }

      return false;
   }

   /**
    * How many ends of this rail meet a rail that points back at it.
    */
   private int countJoined() {
      int joined = 0;

      for (BlockPos end : this.connections) {
         RailState rail = this.getRail(end);
         // An end counts only when the neighbour's own ends include this rail's column; an
         // adjacent rail pointing elsewhere is not counted as joined.
         if (rail != null && rail.pointsAt(this.pos)) {
            ++joined;
         }
      }

      return joined;
   }

   /**
    * A rail at that side can be joined when it already points here or has an end that is not
    * joined yet.
    */
   private boolean canJoin(BlockPos side) {
      RailState rail = this.getRail(side);
      // A neighbour whose two ends are both met by rails pointing back scores 2 and cannot take
      // this rail unless it already points here.
      return rail != null && (rail.pointsAt(this.pos) || rail.countJoined() < 2);
   }

   private boolean isRailAt(BlockPos at) {
      return BaseRailBlock.isRailState(this.level.getBlockState(at));
   }

   /**
    * Chooses the shape from the joinable rails at the four sides. A rail between rails on both
    * axes turns the corner (straight rails keep the given shape); power switches the turn to the
    * north side. Where no rail decides, the given shape stays. A straight shape rises towards a
    * rail one block up. The shape is stored when placing or when it changed; when placing, the
    * rails at both ends are then turned towards this one.
    */
   public RailState place(int power, boolean placing, RailShape shape) {
      boolean north = this.canJoin(this.pos.north());
      boolean south = this.canJoin(this.pos.south());
      boolean west = this.canJoin(this.pos.west());
      boolean east = this.canJoin(this.pos.east());
      boolean alongZ = north || south;
      boolean alongX = west || east;
      RailShape result = shape;
      // When joinable rails lie on only one axis, the rail runs straight along that axis.
      if (alongZ && !alongX) {
         result = RailShape.NORTH_SOUTH;
      } else if (alongX && !alongZ) {
         result = RailShape.EAST_WEST;
      } else if (alongZ && !this.isStraight) {
         boolean toSouth = south && (!north || power <= 0);
         if (toSouth) {
            result = east ? RailShape.SOUTH_EAST : RailShape.SOUTH_WEST;
         } else {
            result = east ? RailShape.NORTH_EAST : RailShape.NORTH_WEST;
         }
      }

      // Slopes are tried only for straight shapes, and they look for any rail one block up,
      // whether or not it is joinable. North is tried before south and east before west, so the
      // first match wins.
      if (result == RailShape.NORTH_SOUTH) {
         if (this.isRailAt(this.pos.north().up())) {
            result = RailShape.ASCENDING_NORTH;
         } else if (this.isRailAt(this.pos.south().up())) {
            result = RailShape.ASCENDING_SOUTH;
         }
      } else if (result == RailShape.EAST_WEST) {
         if (this.isRailAt(this.pos.east().up())) {
            result = RailShape.ASCENDING_EAST;
         } else if (this.isRailAt(this.pos.west().up())) {
            result = RailShape.ASCENDING_WEST;
         }
      }

      this.updateConnections(result);
      // setValue returns a new state; storing it here lets the comparison below and the later
      // neighbour passes see the new shape.
      this.state = this.state.setValue(this.block.getShapeProperty(), result);
      // Outside placing, the block is written only when the level's state is not the same object
      // as the new state.
      if (placing || this.level.getBlockState(this.pos) != this.state) {
         this.level.setBlock(this.pos, this.state, 3);
         if (placing) {
            // Each neighbour that does not yet point here is re-placed with its own redstone power
            // and current shape but with placing false. It stores its new shape without recursing
            // further, so the pass goes one rail deep.
            for (BlockPos end : this.connections) {
               RailState rail = this.getRail(end);
               if (rail != null && !rail.pointsAt(this.pos)) {
                  rail.place(this.level.redstonePower(rail.pos), false, rail.state.getValue(rail.block.getShapeProperty()));
               }
            }
         }
      }

      // Returns this instance, whose state and connections now hold the chosen shape.
      return this;
   }

   /**
    * Where the rails at this rail's ends stand.
    */
   public List<BlockPos> getNeighborPositions() {
      // Lists only the ends where a rail was actually found, at whichever height getRail matched,
      // so the list holds zero to two positions.
      List<BlockPos> list = Lists.newArrayList();

      for (BlockPos end : this.connections) {
         RailState rail = this.getRail(end);
         if (rail != null) {
            list.add(rail.pos);
         }
      }

      return list;
   }

   public BlockStateImpl getState() {
      return this.state;
   }
}
