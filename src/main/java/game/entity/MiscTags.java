/*
 * Registers the entity type tag set under "entity_type" when the class loads, declares the allies
 * tag from it, and getAllTags returns every tag created there.
 */
package game.entity;

/**
 * Named entity type tags, made through ALL_TAGS under the "entity_type" id.
 */
public final class MiscTags {
   /**
    * It is declared before ALLIES, so static initialisation creates it before createTag is called
    * on it.
    */
   protected static final TagRegistryKey<EntityType<?>> ALL_TAGS = TagRegistry.register(new ResourceLocation("entity_type"), SerializedSet::entityTypes);
   public static final ElementTag.NamedTag<EntityType<?>> ALLIES = ALL_TAGS.createTag("allies");

   public static java.util.List<? extends ElementTag.NamedTag<EntityType<?>>> getAllTags() {
      return ALL_TAGS.getAllTags();
   }
}
