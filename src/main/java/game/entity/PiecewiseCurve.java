/*
 * Step function over points sorted by integer weight: evaluate returns the chance of the last
 * point whose weight is at most time. Times before the first point take the last point's chance.
 * cursor remembers the last matched index, so ascending queries resume the scan there.
 */
package game.entity;

import com.google.common.collect.Lists;

import it.unimi.dsi.fastutil.ints.Int2ObjectAVLTreeMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectSortedMap;

import java.util.List;

public class PiecewiseCurve {
   private final List<WeightedChance> points = Lists.newArrayList();
   private int cursor;

   public PiecewiseCurve addPoint(int weight, float chance) {
      this.points.add(new WeightedChance(weight, chance));
      this.sortPoints();
      return this;
   }

   private void sortPoints() {
     // The sorted map orders points by weight and keeps only the later-added point for a repeated
     // weight.
     Int2ObjectSortedMap<WeightedChance> sorted = new Int2ObjectAVLTreeMap<>();
      this.points.forEach((point) -> {
    	  WeightedChance replaced = sorted.put(point.getWeight(), point);
      });
      this.points.clear();
      this.points.addAll(sorted.values());
      // Indices may have shifted, so the cached position restarts at 0.
      this.cursor = 0;
   }

   public float evaluate(int time) {
      if (this.points.size() <= 0) {
         return 0.0F;
      } else {
         WeightedChance current = this.points.get(this.cursor);
         WeightedChance last = this.points.get(this.points.size() - 1);
         // With points (10, 0.2) and (20, 0.8): evaluate(5) returns 0.8, evaluate(15) returns 0.2
         // and evaluate(25) returns 0.8.
         boolean flag = time < current.getWeight();
         int i = flag ? 0 : this.cursor;
         float f = flag ? last.getChance() : current.getChance();

         for(int j = i; j < this.points.size(); ++j) {
            WeightedChance point = this.points.get(j);
            if (point.getWeight() > time) {
               break;
            }

            this.cursor = j;
            f = point.getChance();
         }

         return f;
      }
   }
}
