/*
 * The four recipe book kinds: crafting, furnace, blast furnace, smoker.
 */
package game.entity;

public enum RecipeBookType {
   CRAFTING,
   FURNACE,
   BLAST_FURNACE,
   SMOKER;
}
