/*
 * Declares one shared holder per loot parameter, each keyed by a ResourceLocation of its name,
 * which builders and rolls use to store and read values.
 */
package game.entity;

/**
 * The parameters a loot roll can carry.
 */
public class LootContextParams {
   public static final ParameterHolder<Entity> THIS_ENTITY = create("this_entity");
   public static final ParameterHolder<Entity> KILLER_ENTITY = create("killer_entity");
   public static final ParameterHolder<DamageSource> DAMAGE_SOURCE = create("damage_source");
   public static final ParameterHolder<Vec3> ORIGIN = create("origin");
   public static final ParameterHolder<BlockPos> BLOCK_POS = create("block_pos");
   public static final ParameterHolder<BlockStateImpl> BLOCK_STATE = create("block_state");
   public static final ParameterHolder<BlockEntity> BLOCK_ENTITY = create("block_entity");
   public static final ParameterHolder<ItemStack> TOOL = create("tool");
   public static final ParameterHolder<Float> EXPLOSION_RADIUS = create("explosion_radius");

   /**
    * T is inferred from the field the result is assigned to and nothing checks it at runtime, so
    * the field's declared type fixes the value type.
    */
   private static <T> ParameterHolder<T> create(String name) {
      return new ParameterHolder<>(new ResourceLocation(name));
   }
}
