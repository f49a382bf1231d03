/*
 * Declares the container menu kinds as constants, each registered under its name in the menu
 * registry. The constants carry no state, so only their identity tells them apart. Java runs the
 * static initialisers in declaration order, so the first access to any constant registers all
 * eighteen, starting with anvil.
 */
package game.entity;

/**
 * The kind of a container menu. Each kind is registered in the menu registry, whose numeric id
 * the open-menu packet carries to the client.
 */
public class MenuType<T extends ContainerMenu2> {
   public static final MenuType<ContainerMenu2> ANVIL = register("anvil");
   public static final MenuType<ContainerMenu2> ARMOR = register("armor");
   public static final MenuType<ContainerMenu2> BLAST_FURNACE = register("blast_furnace");
   public static final MenuType<ContainerMenu2> BREWING_STAND = register("brewing_stand");
   public static final MenuType<ContainerMenu2> CARTOGRAPHY_TABLE = register("cartography_table");
   public static final MenuType<ContainerMenu2> CRAFTING = register("crafting");
   public static final MenuType<ContainerMenu2> ENCHANTMENT = register("enchantment");
   public static final MenuType<ContainerMenu2> FURNACE = register("furnace");
   public static final MenuType<ContainerMenu2> GENERIC_9X3 = register("generic_9x3");
   public static final MenuType<ContainerMenu2> GENERIC_9X6 = register("generic_9x6");
   public static final MenuType<ContainerMenu2> HOPPER = register("hopper");
   public static final MenuType<ContainerMenu2> LOOM = register("loom");
   public static final MenuType<ContainerMenu2> RABBIT = register("rabbit");
   public static final MenuType<ContainerMenu2> SHULKER_BOX = register("shulker_box");
   public static final MenuType<ContainerMenu2> SINGLE_SLOT = register("single_slot");
   public static final MenuType<ContainerMenu2> SMOKER = register("smoker");
   public static final MenuType<ContainerMenu2> SMITHING = register("smithing");
   public static final MenuType<ContainerMenu2> STONECUTTER = register("stonecutter");

   /**
    * Builds a fresh, stateless instance and returns whatever Registry3.register hands back for it,
    * which the constant then keeps.
    */
   private static MenuType<ContainerMenu2> register(String name) {
      return Registry3.register(Registry3.MENU, name, new MenuType<>());
   }
}
