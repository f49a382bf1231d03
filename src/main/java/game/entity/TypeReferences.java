/*
 * Gives every kind of saved data one shared DSL.TypeReference, whose typeName is the string its
 * lambda returns, so the schemas that register a type and the fixes that rewrite it point at the
 * same constant. Each field is a lambda for TypeReference's single method, and the private
 * constructor keeps the class a holder of constants that is never built.
 */
package game.entity;

import com.mojang.datafixers.DSL;

/**
 * The kinds of saved data that the schemas register and the fixes rewrite, each named by its
 * type name.
 */
public final class TypeReferences {
   public static final DSL.TypeReference BIOME = () -> "biome";
   public static final DSL.TypeReference BLOCK_ENTITY = () -> "block_entity";
   public static final DSL.TypeReference BLOCK_STATE = () -> "block_state";
   public static final DSL.TypeReference CHUNK = () -> "chunk";
   public static final DSL.TypeReference ENTITY = () -> "entity";
   public static final DSL.TypeReference ENTITY_TREE = () -> "entity_tree";
   public static final DSL.TypeReference ITEM_NAME = () -> "item_name";
   public static final DSL.TypeReference ITEM_STACK = () -> "item_stack";
   public static final DSL.TypeReference LEVEL = () -> "level";
   public static final DSL.TypeReference OBJECTIVE = () -> "objective";
   public static final DSL.TypeReference PLAYER = () -> "player";
   public static final DSL.TypeReference STRUCTURE_FEATURE = () -> "structure_feature";
   public static final DSL.TypeReference TARGET_TYPE = () -> "target_type";
   public static final DSL.TypeReference TEAM = () -> "team";

   private TypeReferences() {
   }
}
