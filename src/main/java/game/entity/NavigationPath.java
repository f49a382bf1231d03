/*
 * Holds a walk along a list of nodes, using a cursor (nodeIndex) that starts at 0, moves forward
 * with advance, and counts as finished once it passes the last node. The target, the reached flag
 * and distanceToTarget are fixed at construction, so setNode and truncate do not refresh them.
 * readPath rebuilds a path from a buffer, including the open and closed node arrays, the visited
 * set and the saved cursor. Many public methods are second names that delegate to another method
 * here.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

public class NavigationPath {
   private final List<PathNode> nodes;
   /**
    * These stay empty for a path built by the constructor; only readPath fills them.
    */
   private PathNode[] openNodes = new PathNode[0];
   private PathNode[] closedNodes = new PathNode[0];
   private Set<NearestHitResult> visitedNodes;
   private final BlockPos target;
   private final float distanceToTarget;
   private final boolean reached;
   private int nodeIndex;

   public PathNode getEndNode() {
      return !this.nodes.isEmpty() ? this.nodes.get(this.nodes.size() - 1) : null;
   }

   public PathNode getNode(int pIndex) {
      return this.nodes.get(pIndex);
   }

   public void setNodeIndex(int pNodeIndex) {
      this.nodeIndex = pNodeIndex;
   }

   public Vec3 getNodePosition(Entity pEntity, int pIndex) {
      PathNode pathpoint = this.nodes.get(pIndex);
      // Centres the point for the entity's width: (int)(width + 1) * 0.5. A width of 0.6 gives
      // (int)1.6 = 1, so 0.5 (the middle of the block); a width of 1.4 gives 2, so 1.0. The y
      // coordinate is not offset.
      double d0 = (double)pathpoint.x + (double)((int)(pEntity.getBbWidth() + 1.0F)) * 0.5D;
      double d1 = (double)pathpoint.y;
      double d2 = (double)pathpoint.z + (double)((int)(pEntity.getBbWidth() + 1.0F)) * 0.5D;
      return new Vec3(d0, d1, d2);
   }

   public boolean isAtStart() {
      // Uses <= rather than ==, so a negative index passed to setNodeIndex also counts as the
      // start.
      return this.nodeIndex <= 0;
   }

   public boolean isReached() {
      return this.reached;
   }

   public Vec3 getCurrentPosition(Entity pEntity) {
      // The cursor must be inside the list; once isFinished is true, the get call throws
      // IndexOutOfBoundsException.
      return this.getNodePosition(pEntity, this.nodeIndex);
   }

   public BlockPos getNodePos(int pIndex) {
      return this.nodes.get(pIndex).toVector();
   }

   public String toString() {
      return "Path(length=" + this.nodes.size() + ")";
   }

   public int getNodeCount() {
      return this.nodes.size();
   }

   public PathNode[] getOpenNodes() {
      return this.openNodes;
   }

   public BlockPos getTarget() {
      return this.target;
   }

   public boolean isFinished() {
      // An empty path is finished from the start, because index 0 >= size 0.
      return this.nodeIndex >= this.nodes.size();
   }

   public float getDistanceToTarget() {
      return this.distanceToTarget;
   }

   public PathNode getCurrentNode() {
      return this.nodes.get(this.nodeIndex);
   }

   public BlockPos getCurrentNodePos() {
      return this.nodes.get(this.nodeIndex).toVector();
   }

   public boolean reachesTarget() {
      return this.isReached();
   }

   /**
    * The "next" names below read the node at the cursor, the same one getCurrentNode returns;
    * advance is what moves it.
    */
   public int getNextNodeIndex() {
      return this.getNodeIndex();
   }

   public void setNextNodeIndex(int index) {
      this.setNodeIndex(index);
   }

   public BlockPos getNextPosition() {
      return this.getCurrentNodePos();
   }

   public boolean isDone() {
      return this.isFinished();
   }

   public Vec3 getEntityPosAtIndex(Entity entity, int index) {
      return this.getNodePosition(entity, index);
   }

   public Vec3 getEntityPosition(Entity entity) {
      return this.getCurrentPosition(entity);
   }

   public Vec3 getNextEntityPos(Entity entity) {
      return this.getCurrentPosition(entity);
   }

   public static NavigationPath readPath(PacketBuffer pBuffer) {
      // The buffer order is: reached flag, cursor, visited count and entries, target x/y/z, node
      // count and nodes, open nodes, closed nodes. Whatever writes a path must keep this order.
      boolean flag = pBuffer.readBoolean();
      int i = pBuffer.readInt();
      int j = pBuffer.readInt();
      Set<NearestHitResult> set = Sets.newHashSet();

      for(int k = 0; k < j; ++k) {
         set.add(NearestHitResult.read2(pBuffer));
      }

      BlockPos blockpos = new BlockPos(pBuffer.readInt(), pBuffer.readInt(), pBuffer.readInt());
      List<PathNode> list = Lists.newArrayList();
      int l = pBuffer.readInt();

      for(int i1 = 0; i1 < l; ++i1) {
         list.add(PathNode.read(pBuffer));
      }

      PathNode[] apathpoint1 = readNodes(pBuffer);
      PathNode[] apathpoint = readNodes(pBuffer);

      // The constructor computes the distance from the nodes just read; the fields below then
      // overwrite the defaults it left.
      NavigationPath path = new NavigationPath(list, blockpos, flag);
      path.openNodes = apathpoint1;
      path.closedNodes = apathpoint;
      path.visitedNodes = set;
      // The saved cursor is not checked against the node count.
      path.nodeIndex = i;
      return path;
   }

   private static PathNode[] readNodes(PacketBuffer pBuffer) {
      int count = pBuffer.readInt();
      List<PathNode> nodes = Lists.newArrayList();

      for(int i = 0; i < count; ++i) {
         nodes.add(PathNode.read(pBuffer));
      }

      return nodes.toArray(new PathNode[0]);
   }

   public PathNode[] getClosedNodes() {
      return this.closedNodes;
   }

   public PathNode getPreviousNode() {
      return this.nodeIndex > 0 ? this.nodes.get(this.nodeIndex - 1) : null;
   }

   /**
    * Compares only node coordinates, in order; the cursor, target, reached flag and node arrays
    * are ignored.
    */
   public boolean sameAs(NavigationPath pPathEntity) {
      if (pPathEntity == null) {
         return false;
      } else if (pPathEntity.nodes.size() != this.nodes.size()) {
         return false;
      } else {
         for(int i = 0; i < this.nodes.size(); ++i) {
            PathNode pathpoint = this.nodes.get(i);
            PathNode pathpoint1 = pPathEntity.nodes.get(i);
            if (pathpoint.x != pathpoint1.x || pathpoint.y != pathpoint1.y || pathpoint.z != pathpoint1.z) {
               return false;
            }
         }

         return true;
      }
   }

   public void advance() {
      ++this.nodeIndex;
   }

   public void setNode(int pIndex, PathNode pNode) {
      this.nodes.set(pIndex, pNode);
   }

   public int getNodeIndex() {
      return this.nodeIndex;
   }

   /**
    * Keeps the nodes before pIndex. The cursor is not moved, so it can end up past the new end,
    * which makes isFinished true.
    */
   public void truncate(int pIndex) {
      if (this.nodes.size() > pIndex) {
         this.nodes.subList(pIndex, this.nodes.size()).clear();
      }

   }

   public NavigationPath(List<PathNode> pNodes, BlockPos pTarget, boolean pReached) {
      // The list is stored, not copied, so setNode and truncate change the caller's list as well.
      this.nodes = pNodes;
      this.target = pTarget;
      // The Manhattan distance from the last node to the target, computed once here; an empty path
      // gets Float.MAX_VALUE.
      this.distanceToTarget = pNodes.isEmpty() ? Float.MAX_VALUE : this.nodes.get(this.nodes.size() - 1).manhattanDistanceToVector(this.target);
      this.reached = pReached;
   }
}
