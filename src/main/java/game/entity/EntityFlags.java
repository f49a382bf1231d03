/*
 * Holds tag-name constants shared by the code that tags entities and the code that looks for those
 * tags.
 */
package game.entity;

/**
 * Names of the tags (Entity.getTags) that mark an entity for the blocks that look for it.
 */
public final class EntityFlags {
   /**
    * An entity that a bell shows to the players near it.
    */
   public static final String TARGETABLE = "targetable";

   /**
    * Never instantiated; the class only holds constants.
    */
   private EntityFlags() {
   }
}
