/*
 * Makes reputation event kinds as bare objects whose only behaviour is returning their id from
 * toString.
 */
package game.entity;

/**
 * An event that changes what villagers think of an entity, named by its id.
 */
public interface ReputationEventType {
   ReputationEventType ZOMBIE_VILLAGER_CURED = register("zombie_villager_cured");

   /**
    * Each call builds a new anonymous instance, so two registrations of the same name are never
    * equal.
    */
   static ReputationEventType register(String name) {
      return new ReputationEventType() {
         @Override
         public String toString() {
            return name;
         }
      };
   }
}
