/*
 * Declares an advancement trigger: it has an id, turns JSON into a criterion instance, and keeps
 * listeners for each player's advancement tracker. A Listener pairs an instance with its
 * advancement and criterion name. Running the listener awards that criterion through the tracker
 * passed in.
 */
package game.entity;

import com.google.gson.JsonObject;

public interface CriterionTrigger<T extends RabbitDataSource> {
   /**
    * Listeners are registered per tracker, so removeAllListeners clears only that tracker's
    * listeners.
    */
   void addListener(PlayerAdvancements manager, CriterionTrigger.Listener<T> listener);

   void removeAllListeners(PlayerAdvancements manager);

   ResourceLocation getId();

   T deserialize(JsonObject json, AdvancementCriteria context);

   void removeListener(PlayerAdvancements manager, CriterionTrigger.Listener<T> listener);

   /**
    * Links a criterion instance to the advancement and the id to award when it fires.
    */
   public static class Listener<T extends RabbitDataSource> {
      private final Advancement holder;
      private final String advancementId;
      private final T instance;

      public T getInstance() {
         return instance;
      }

      /**
       * Equality and hashCode use the same three fields, which keeps them consistent for
       * hash-based collections.
       */
      @Override
      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (o != null && this.getClass() == o.getClass()) {
            // getClass equality rather than instanceof, so a subclass listener never equals a
            // plain one.
            Listener<?> listener = (Listener)o;
            if (!instance.equals(listener.instance)) {
               return false;
            } else {
               return !holder.equals(listener.holder) ? false : advancementId.equals(listener.advancementId);
            }
         } else {
            return false;
         }
      }

      /**
       * The argument order differs from the field order: instance, holder, then id.
       */
      public Listener(T instance, Advancement holder, String advancementId) {
         this.instance = instance;
         this.holder = holder;
         this.advancementId = advancementId;
      }

      @Override
      public int hashCode() {
         // Each step multiplies the running result by 31 and adds the next field. All three fields
         // must be non-null, or hashCode throws.
         int result = instance.hashCode();
         result = 31 * result + holder.hashCode();
         result = 31 * result + advancementId.hashCode();
         return result;
      }

      /**
       * Awards advancementId on holder through the given tracker.
       */
      public void runCallback(PlayerAdvancements advancements) {
         advancements.award(holder, advancementId);
      }
   }
}
