/*
 * Tracks per-item cooldowns against an internal tick counter. addCooldown stores the start and end
 * tick, tick advances the counter and drops entries whose end has been reached, and
 * getCooldownProgress reports the remaining fraction. onAdd and onExpire are hooks for subclasses.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

public class CooldownTracker {
   private int currentTick;
   private final Map<Item, CooldownTracker.Expiry> expiries = Maps.newHashMap();

   public void remove(Item item) {
      this.expiries.remove(item);
      // onExpire runs even when the item had no entry.
      this.onExpire(item);
   }

   public boolean isOnCooldown(Item item) {
      return this.isCoolingDown(item);
   }

   public boolean isCoolingDown(Item item) {
      return this.getCooldownProgress(item, 0.0F) > 0.0F;
   }

   /**
    * Called when this item is "added" to the cooldown tracker.
    */
   protected void onAdd(Item item, int ticks) {
   }

   public void addCooldown(Item item, int ticks) {
      // Replaces any existing cooldown for the item rather than extending it.
      this.expiries.put(item, new CooldownTracker.Expiry(this.currentTick, this.currentTick + ticks));
      this.onAdd(item, ticks);
   }

   public float getCooldownProgress(Item item, float partialTicks) {
      PlayerFloat event = ModuleManager.dispatchModule(new PlayerFloat(item));
      // Any nonzero value from the dispatched event overrides the tracked cooldown.
      if (event.getValue() != 0.0F) {
         return event.getValue();
      } else {
         CooldownTracker.Expiry cooldown = this.expiries.get(item);
         if (cooldown != null) {
            float f = cooldown.expiry - cooldown.start;
            // Example: start 100, expiry 120, currentTick 110 and partialTicks 0.5 give (120 -
            // 110.5) / 20 = 0.475; once past the expiry the value clamps to 0.
            return MathHelper.clamp((cooldown.expiry - (this.currentTick + partialTicks)) / f, 0.0F, 1.0F);
         } else {
            return 0.0F;
         }
      }
   }

   public void tick() {
      ++this.currentTick;
      if (!this.expiries.isEmpty()) {
         Iterator<Map.Entry<Item, CooldownTracker.Expiry>> iterator = this.expiries.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<Item, CooldownTracker.Expiry> entry = iterator.next();
            if (entry.getValue().expiry <= this.currentTick) {
               iterator.remove();
               this.onExpire(entry.getKey());
            }
         }
      }

   }

   /**
    * Called when this item is "removed" from the cooldown tracker.
    */
   protected void onExpire(Item item) {
   }

   class Expiry {
      final int expiry;
      final int start;

      Expiry(int start, int expiry) {
         this.start = start;
         this.expiry = expiry;
      }
   }
}
