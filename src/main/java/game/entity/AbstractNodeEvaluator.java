/*
 * Base for pathfinding node evaluators: it holds the region and mob being evaluated, a cache of
 * path nodes keyed by packed coordinates, the mob's rounded-up size, and door and floating flags.
 * Call init before any path query, since it sets the world and mob, empties the cache and computes
 * the sizes. reset only drops the world and mob references and leaves the cache filled until the
 * next init. Subclasses build their start node, neighbours and path types on top of
 * getOrCreateNode, so within one init each coordinate maps to one shared node object.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

public abstract class AbstractNodeEvaluator {
   protected ChunkRegion world;
   protected LivingEntity4 mob;
   /**
    * Keyed by PathNode.pack(x, y, z) and cleared only in init, so nodes pile up across queries
    * until the evaluator is initialised again.
    */
   protected final Int2ObjectMap<PathNode> nodeCache = new Int2ObjectOpenHashMap<>();
   protected int entityHeight;
   protected int entityWidth;
   protected int entityDepth;
   protected boolean canPassDoors;
   protected boolean canOpenDoors;
   protected boolean canFloat;

   public abstract PathNode getStart();

   public void reset() {
      this.world = null;
      this.mob = null;
   }

   protected PathNode getNode(BlockPos pos) {
      return this.getOrCreateNode(pos.getX(), pos.getY(), pos.getZ());
   }

   public abstract PathType findPath(BlockCollisionView view, int x, int y, int z);

   public abstract int getNeighbors(PathNode[] neighbors, PathNode node);

   public void setCanFloat(boolean canFloat) {
      this.canFloat = canFloat;
   }

   public abstract NearestHitResult getTarget(double x, double y, double z);

   public void setCanPassDoors(boolean canPassDoors) {
      this.canPassDoors = canPassDoors;
   }

   public abstract PathType findPathTo(BlockCollisionView view, int x, int y, int z, LivingEntity4 mob, int targetX, int targetY, int targetZ, boolean canPassDoors, boolean canOpenDoors);

   /**
    * computeIfAbsent returns the cached node if one exists, so repeated lookups of one coordinate
    * reuse the same object, along with any state a subclass has stored on it.
    */
   protected PathNode getOrCreateNode(int x, int y, int z) {
      return this.nodeCache.computeIfAbsent(PathNode.pack(x, y, z), (key) -> {
         return new PathNode(x, y, z);
      });
   }

   public void setCanOpenDoors(boolean canOpenDoors) {
      this.canOpenDoors = canOpenDoors;
   }

   public boolean getCanPassDoors() {
      return this.canPassDoors;
   }

   public void init(ChunkRegion world, LivingEntity4 mob) {
      this.world = world;
      this.mob = mob;
      this.nodeCache.clear();
      // Rounds the size up by adding one before flooring: a width of 0.9 gives floor(1.9) = 1 and
      // a width of 1.4 gives 2. The next two lines round the same way, taking height from getDepth
      // and depth from getWidth.
      this.entityWidth = MathHelper.floor(mob.getWidth() + 1.0F);
      this.entityHeight = MathHelper.floor(mob.getDepth() + 1.0F);
      this.entityDepth = MathHelper.floor(mob.getWidth() + 1.0F);
   }

   public boolean getCanFloat() {
      return this.canFloat;
   }

   public boolean getCanOpenDoors() {
      return this.canOpenDoors;
   }
}
