/*
 * Holds a block id, a meta value and an array of TypeMatcher quads, and answers queries by
 * scanning that array: quads whose type equals a face, the distinct types present, or whether any
 * quad accepts a block id and meta pair.
 */
package game.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BakedBlockModel {
   private int blockId;
   private TypeMatcher[] quads;
   private int meta;

   /**
    * Builds a new array in the original quad order, so an unmatched face yields an empty array
    * rather than null.
    */
   public TypeMatcher[] getQuadsForFace(int face) {
      List<TypeMatcher> list = new ArrayList();

      for(int i = 0; i < this.quads.length; ++i) {
         TypeMatcher tm = this.quads[i];
         if (tm.getType() == face) {
            list.add(tm);
         }
      }

      return list.toArray(new TypeMatcher[list.size()]);
   }

   @Override
   public String toString() {
      return "block." + this.blockId + ":" + this.meta + "=" + Config.arrayToString((Object[])this.quads);
   }

   /**
    * Leaves meta at its default of 0, and stores the caller's array itself, which getQuads later
    * hands back.
    */
   public BakedBlockModel(int blockId, TypeMatcher[] quads) {
      this.blockId = blockId;
      this.quads = quads;
   }

   public int getMeta() {
      return this.meta;
   }

   public BakedBlockModel(int blockId, int meta, TypeMatcher[] quads) {
      this.blockId = blockId;
      this.meta = meta;
      this.quads = quads;
   }

   public int getBlockId() {
      return this.blockId;
   }

   public TypeMatcher[] getQuads() {
      return this.quads;
   }

   /**
    * Gathers types through a HashSet, so duplicates collapse and output order follows the set, not
    * the quads; types 2, 2, 5 give two entries.
    */
   public int[] getUniqueFaces() {
      Set<Integer> result = new HashSet();

      for(int i = 0; i < this.quads.length; ++i) {
         TypeMatcher quad = this.quads[i];
         int type = quad.getType();
         result.add(type);
      }

      Integer[] arr = result.toArray(new Integer[result.size()]);
      return Config.toIntArray(arr);
   }

   /**
    * Stops at the first quad whose matches accepts the pair; an empty quad array returns false.
    */
   public boolean hasQuadAt(int blockId, int meta) {
      for(int i = 0; i < this.quads.length; ++i) {
         TypeMatcher quad = this.quads[i];
         if (quad.matches(blockId, meta)) {
            return true;
         }
      }

      return false;
   }
}
