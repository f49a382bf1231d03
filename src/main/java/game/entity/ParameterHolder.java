/*
 * Identifies a loot parameter by name only. It has no equals override, so two holders with the
 * same name are still different keys, and callers must share one instance.
 */
package game.entity;

/**
 * The key of one parameter of a loot roll, such as the entity that died or the tool used.
 */
public class ParameterHolder<T> {
   private final ResourceLocation name;

   public ParameterHolder(ResourceLocation name) {
      this.name = name;
   }

   public ResourceLocation getName() {
      return this.name;
   }

   @Override
   public String toString() {
      return "<parameter " + this.name + ">";
   }
}
