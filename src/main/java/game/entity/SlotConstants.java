package game.entity;

/**
 * Holds nine mutable static int slots, each starting at zero, with no logic attached.
 */
public class SlotConstants {
   public static int slotA;
   public static int slotB;
   public static int slotC;
   public static int slotD;
   public static int slotE;
   public static int slotF;
   public static int slotG;
   public static int slotH;
   public static int slotI;
}
