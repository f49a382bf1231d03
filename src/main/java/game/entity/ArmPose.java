/*
 * Names the arm poses an entity can take, one per constant.
 */
package game.entity;

public enum ArmPose {
   ATTACKING_WITH_MELEE_WEAPON,
   CROSSBOW_HOLD,
   CROSSBOW_CHARGE,
   ADMIRING_ITEM,
   DANCING,
   DEFAULT;
}
