/*
 * Each equipment slot carries a category (hand or armor), a position within that category, an
 * inventory slot number and a text key. The two static lookups scan values() in declaration order
 * and throw IllegalArgumentException when nothing matches.
 */
package game.entity;

public enum EquipmentSlot2
{
    MAINHAND(EquipmentSlot2.SlotType.HAND, 0, 0, "mainhand"),
    OFFHAND(EquipmentSlot2.SlotType.HAND, 1, 5, "offhand"),
    FEET(EquipmentSlot2.SlotType.ARMOR, 0, 1, "feet"),
    LEGS(EquipmentSlot2.SlotType.ARMOR, 1, 2, "legs"),
    CHEST(EquipmentSlot2.SlotType.ARMOR, 2, 3, "chest"),
    HEAD(EquipmentSlot2.SlotType.ARMOR, 3, 4, "head");

    private final EquipmentSlot2.SlotType type;
    /**
     * Counts within the slot's own type: hands use 0 to 1, and armor uses 0 to 3 from FEET up to
     * HEAD.
     */
    private final int index;
    /**
     * A separate numbering: MAINHAND is 0, the armor slots are 1 to 4, and OFFHAND is 5.
     */
    private final int inventorySlot;
    private final String key;

    private EquipmentSlot2(EquipmentSlot2.SlotType typeIn, int indexIn, int inventorySlotIn, String keyIn)
    {
        this.type = typeIn;
        this.index = indexIn;
        this.inventorySlot = inventorySlotIn;
        this.key = keyIn;
    }

    public EquipmentSlot2.SlotType getType()
    {
        return this.type;
    }

    public int getIndex()
    {
        return this.index;
    }

    public int getInventorySlot()
    {
        return this.inventorySlot;
    }

    public String getKey()
    {
        return this.key;
    }

    public static EquipmentSlot2 fromKey(String slotKey)
    {
        for (EquipmentSlot2 equipmentslottype : values())
        {
            // Exact, case-sensitive match. A null key matches no constant, so it reaches the
            // throw.
            if (equipmentslottype.getKey().equals(slotKey))
            {
                return equipmentslottype;
            }
        }

        throw new IllegalArgumentException("Invalid slot '" + slotKey + "'");
    }

    public static EquipmentSlot2 fromTypeAndIndex(EquipmentSlot2.SlotType typeIn, int indexIn)
    {
        for (EquipmentSlot2 equipmentslottype : values())
        {
            // Both parts must match. For example, (ARMOR, 2) gives CHEST, while (HAND, 2) matches
            // nothing and throws.
            if (equipmentslottype.getType() == typeIn && equipmentslottype.getIndex() == indexIn)
            {
                return equipmentslottype;
            }
        }

        throw new IllegalArgumentException("Invalid slot '" + typeIn + "': " + indexIn);
    }

    public static enum SlotType
    {
        HAND,
        ARMOR;
    }
}
