/*
 * Assigns each visible advancement in a tree a horizontal coordinate x and a depth, then writes
 * both into its display. The constructor wraps the tree, skipping invisible advancements and
 * attaching their visible descendants to the nearest visible ancestor. layout runs firstWalk, a
 * post-order pass that places each subtree relative to its parent and pushes overlapping sibling
 * subtrees apart. Shifts are deferred in shift, change and modOffset. secondWalk then adds the
 * accumulated offsets down each path and finds the smallest x, moveSubtree moves everything right
 * so nothing is negative, and finalizePositions stores the results.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

public class AdvancementPositioner {
   private final Advancement advancement;
   private final AdvancementPositioner parent;
   private final AdvancementPositioner leftSibling;
   /**
    * One-based position among the parent's visible children; spread divides by differences of
    * these values.
    */
   private final int index;
   private final List<AdvancementPositioner> children = Lists.newArrayList();
   /**
    * Set by apportion to the subtree root whose right contour passes through this node;
    * nextAncestor reads it back.
    */
   private AdvancementPositioner thread;
   /**
    * Lets a contour walk jump to a deeper subtree when this node has no children of its own to
    * continue on.
    */
   private AdvancementPositioner contourLink;
   private float x;
   /**
    * Added to every descendant's x, but not to this node's own x, during secondWalk.
    */
   private float modOffset;
   private int depth;
   private float change;
   private float shift;

   /**
    * Next node down the left contour: the contour link if one was set, otherwise the first child,
    * or null at a leaf.
    */
   private AdvancementPositioner getNextLeft() {
      if (this.contourLink != null) {
         return this.contourLink;
      } else {
         return !this.children.isEmpty() ? this.children.get(0) : null;
      }
   }

   private AdvancementPositioner getNextRight() {
      if (this.contourLink != null) {
         return this.contourLink;
      } else {
         return !this.children.isEmpty() ? this.children.get(this.children.size() - 1) : null;
      }
   }

   public AdvancementPositioner(Advancement advancement, AdvancementPositioner parent, AdvancementPositioner leftSibling, int index, int depth) {
      if (advancement.getDisplay() == null) {
         throw new IllegalArgumentException("Can't position an invisible advancement!");
      } else {
         this.advancement = advancement;
         this.parent = parent;
         this.leftSibling = leftSibling;
         this.index = index;
         this.thread = this;
         this.depth = depth;
         // Placeholder until firstWalk assigns the real coordinate.
         this.x = -1.0F;
         AdvancementPositioner hierarchynode = null;

         for(Advancement advancement1 : advancement.getChildren()) {
            hierarchynode = this.addChildren(advancement1, hierarchynode);
         }

      }
   }

   /**
    * Applies the deferred moves right to left: f is the running shift and f1 the running change.
    * Example: spread of 2 from the first to the third of three children leaves change -1 on the
    * third, +1 on the first, and x already moved on the third; this pass moves the middle child by
    * 1 and the first by 0, so the three stay evenly spaced.
    */
   private void executeShifts() {
      float f = 0.0F;
      float f1 = 0.0F;

      for(int i = this.children.size() - 1; i >= 0; --i) {
         AdvancementPositioner hierarchynode = this.children.get(i);
         hierarchynode.x += f;
         hierarchynode.modOffset += f;
         f1 += hierarchynode.change;
         f += hierarchynode.shift + f1;
      }

   }

   /**
    * Moves this node and all descendants directly, without modOffset, so it is only used after
    * secondWalk has folded the offsets into x.
    */
   private void moveSubtree(float x) {
      this.x += x;

      for(AdvancementPositioner hierarchynode : this.children) {
         hierarchynode.moveSubtree(x);
      }

   }

   /**
    * Moves target right by x and records +x/d and -x/d in change, where d is the index gap, so
    * executeShifts spreads the move over the siblings in between; with a gap of zero only target
    * moves.
    */
   private void spread(AdvancementPositioner target, float x) {
      float f = target.index - this.index;
      if (f != 0.0F) {
         target.change -= x / f;
         this.change += x / f;
      }

      target.shift += x;
      target.x += x;
      target.modOffset += x;
   }

   private void finalizePositions() {
      if (this.advancement.getDisplay() != null) {
         this.advancement.getDisplay().setLocation(this.depth, this.x);
      }

      if (!this.children.isEmpty()) {
         for(AdvancementPositioner hierarchynode : this.children) {
            hierarchynode.finalizePositions();
         }
      }

   }

   private AdvancementPositioner addChildren(Advancement advancement, AdvancementPositioner previous) {
      if (advancement.getDisplay() != null) {
         // The index children.size() + 1 keeps indices one-based and consecutive even when visible
         // children come from under invisible advancements.
         previous = new AdvancementPositioner(advancement, this, previous, this.children.size() + 1, this.depth + 1);
         this.children.add(previous);
      } else {
         // Invisible advancements are skipped, their children are positioned in their place
         for(Advancement advancement1 : advancement.getChildren()) {
            previous = this.addChildren(advancement1, previous);
         }
      }

      // Returning the last visible node created lets the next sibling take it as its left sibling.
      return previous;
   }

   private AdvancementPositioner nextAncestor(AdvancementPositioner node, AdvancementPositioner defaultAncestor) {
      // Uses the thread as the ancestor only when it is a child of node's parent, that is a
      // sibling subtree; otherwise the caller's default ancestor applies.
      return this.thread != null && node.parent.children.contains(this.thread) ? this.thread : defaultAncestor;
   }

   private void firstWalk() {
      if (this.children.isEmpty()) {
         if (this.leftSibling != null) {
            // A leaf sits one unit right of its left sibling, or at 0 when it is first.
            this.x = this.leftSibling.x + 1.0F;
         } else {
            this.x = 0.0F;
         }

      } else {
         AdvancementPositioner hierarchynode = null;

         for(AdvancementPositioner hierarchynode1 : this.children) {
            hierarchynode1.firstWalk();
            // The first child passes itself as default ancestor; afterwards each apportion result
            // is carried on to the next child.
            hierarchynode = hierarchynode1.apportion(hierarchynode == null ? hierarchynode1 : hierarchynode);
         }

         this.executeShifts();
         // The parent is centred over its outermost children. Example: children at 0 and 2 give 1;
         // with a left sibling at 3 the parent goes to 4 and modOffset becomes 3, moving the
         // children under it later.
         float f = (this.children.get(0).x + this.children.get(this.children.size() - 1).x) / 2.0F;
         if (this.leftSibling != null) {
            this.x = this.leftSibling.x + 1.0F;
            this.modOffset = this.x - f;
         } else {
            this.x = f;
         }

      }
   }

   /**
    * offset is the sum of all ancestors' modOffset; the returned value is the smallest x found in
    * this subtree or the minX passed in, whichever is lower.
    */
   private float secondWalk(float offset, int newDepth, float minX) {
      this.x += offset;
      this.depth = newDepth;
      if (this.x < minX) {
         minX = this.x;
      }

      for(AdvancementPositioner hierarchynode : this.children) {
         minX = hierarchynode.secondWalk(offset + this.modOffset, newDepth + 1, minX);
      }

      return minX;
   }

   /**
    * Compares, level by level, the right contour of the subtrees to the left (hierarchynode2) with
    * the left contour of this subtree (hierarchynode), using running offset sums f2 and f. f4 is
    * the overlap plus one unit of spacing; when it is positive this subtree is pushed right by
    * that amount. hierarchynode1 and hierarchynode3 trace this subtree's right contour and the
    * leftmost sibling's left contour, so their ends can be linked afterwards.
    */
   private AdvancementPositioner apportion(AdvancementPositioner defaultAncestor) {
      if (this.leftSibling == null) {
         return defaultAncestor;
      } else {
         AdvancementPositioner hierarchynode = this;
         AdvancementPositioner hierarchynode1 = this;
         AdvancementPositioner hierarchynode2 = this.leftSibling;
         AdvancementPositioner hierarchynode3 = this.parent.children.get(0);
         float f = this.modOffset;
         float f1 = this.modOffset;
         float f2 = hierarchynode2.modOffset;
         float f3 = hierarchynode3.modOffset;

         while(hierarchynode2.getNextRight() != null && hierarchynode.getNextLeft() != null) {
            hierarchynode2 = hierarchynode2.getNextRight();
            hierarchynode = hierarchynode.getNextLeft();
            hierarchynode3 = hierarchynode3.getNextLeft();
            hierarchynode1 = hierarchynode1.getNextRight();
            // Marks each node on this subtree's right contour so nextAncestor can later find this
            // subtree as the one to spread from.
            hierarchynode1.thread = this;
            float f4 = hierarchynode2.x + f2 - (hierarchynode.x + f) + 1.0F;
            if (f4 > 0.0F) {
               hierarchynode2.nextAncestor(this, defaultAncestor).spread(this, f4);
               f += f4;
               f1 += f4;
            }

            f2 += hierarchynode2.modOffset;
            f += hierarchynode.modOffset;
            f3 += hierarchynode3.modOffset;
            f1 += hierarchynode1.modOffset;
         }

         // When the left side is deeper, this subtree's last right-contour node is linked to it.
         // The modOffset adjustment f2 - f1 makes offsets summed along the linked path match the
         // left side.
         if (hierarchynode2.getNextRight() != null && hierarchynode1.getNextRight() == null) {
            hierarchynode1.contourLink = hierarchynode2.getNextRight();
            hierarchynode1.modOffset += f2 - f1;
         } else {
            // When this subtree is deeper, the leftmost sibling's left contour is extended into it
            // in the same way.
            if (hierarchynode.getNextLeft() != null && hierarchynode3.getNextLeft() == null) {
               hierarchynode3.contourLink = hierarchynode.getNextLeft();
               hierarchynode3.modOffset += f - f3;
            }

            defaultAncestor = this;
         }

         return defaultAncestor;
      }
   }

   public static void layout(Advancement advancement) {
      if (advancement.getDisplay() == null) {
         throw new IllegalArgumentException("Can't position children of an invisible root!");
      } else {
         AdvancementPositioner hierarchynode = new AdvancementPositioner(advancement, (AdvancementPositioner)null, (AdvancementPositioner)null, 1, 0);
         hierarchynode.firstWalk();
         // The root's own x seeds the minimum, so the result is never greater than it.
         float f = hierarchynode.secondWalk(0.0F, 0, hierarchynode.x);
         // A negative minimum moves the whole tree right so its leftmost node lands at 0.
         if (f < 0.0F) {
            hierarchynode.moveSubtree(-f);
         }

         hierarchynode.finalizePositions();
      }
   }
}
