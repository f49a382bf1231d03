/*
 * Kinds of action an item use can show, with NONE for no special action.
 */
package game.entity;

public enum UseAction {
   NONE,
   EAT,
   DRINK,
   BLOCK,
   BOW,
   SPEAR,
   CROSSBOW
}
