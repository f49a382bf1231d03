package game.entity;

/**
 * The types of clicks a player can make in a container.
 */
public enum ContainerClickType {
   /**
    * Ordinals follow declaration order, so inserting or reordering constants changes them.
    */
   PICKUP,
   QUICK_MOVE,
   SWAP,
   CLONE,
   THROW,
   QUICK_CRAFT,
   PICKUP_ALL;
}
