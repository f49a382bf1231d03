/*
 * Constants built with a name and scrollbar and title flags are the four creative tabs. The rest
 * use the no-argument constructor, so their name is null and both flags are false. A tab's
 * position is its index in TABS, and its column, row and right alignment follow from that index
 * with six tabs per row. Item listing runs every registered item's fillItemCategory against the
 * constant, and canEnchant decides for each constant whether an item fits that category.
 */
package game.entity;

/**
 * The categories that items are sorted into: the creative inventory's tabs, which list the items of
 * their category, and the kinds of item that an enchantment may go on.
 */
public enum EquipmentSlot {
   BUILDING_BLOCKS("buildingBlocks", true, true),
   SEARCH("search", true, true),
   HOTBAR("hotbar", true, false),
   INVENTORY("inventory", false, false),
   ARMOR,
   ARMOR_FEET,
   ARMOR_CHEST,
   ARMOR_HEAD,
   WEARABLE,
   WEAPON,
   DIGGER,
   BREAKABLE,
   BOW,
   CROSSBOW,
   TRIDENT,
   FISHING_ROD,
   VANISHABLE;

   /** Every category at once: the search tab, where an item with any category is listed. */
   public static final EquipmentSlot ANY = SEARCH;
   /** The creative inventory's tabs, indexed by their id. */
   public static final EquipmentSlot[] TABS = {BUILDING_BLOCKS, SEARCH, HOTBAR, INVENTORY};
   private static final int TABS_PER_ROW = 6;
   private static final EquipmentSlot[] NO_SLOTS = new EquipmentSlot[0];

   private final String name;
   private final boolean scrollbar;
   private final boolean title;

   EquipmentSlot() {
      this(null, false, false);
   }

   EquipmentSlot(String name, boolean scrollbar, boolean title) {
      this.name = name;
      this.scrollbar = scrollbar;
      this.title = title;
   }

   /** Position among the tabs; -1 for a category that is no tab. */
   public int getId() {
      // A linear search of TABS, so the position follows the array's order, and a constant absent
      // from it gets -1.
      for (int i = 0; i < TABS.length; ++i) {
         if (TABS[i] == this) {
            return i;
         }
      }
      return -1;
   }

   public int getColumn() {
      // Example: HOTBAR has id 2, so its column is 2. For -1 the Java remainder stays -1.
      return this.getId() % TABS_PER_ROW;
   }

   public boolean isTopRow() {
      // Ids 0 to 5 form the top row, and -1 also counts because it is below 6.
      return this.getId() < TABS_PER_ROW;
   }

   public boolean isAlignedRight() {
      // Column 5 is the rightmost, and none of the four tabs (ids 0 to 3) reaches it.
      return this.getColumn() == TABS_PER_ROW - 1;
   }

   public TextComponent getDisplayName() {
      return new TranslatableComponent("itemGroup." + this.name);
   }

   /** The first item listed under the tab, shown on it; empty when the tab lists none. */
   public ItemStack getIconItem() {
      // A fresh list is filled on every call, so each icon lookup walks the whole item registry.
      DefaultValueList<ItemStack> items = DefaultValueList.empty();
      this.fillItemList(items);
      return items.isEmpty() ? ItemStack.EMPTY : items.get(0);
   }

   public boolean hasTitle() {
      return this.title;
   }

   /** The file of the tab's background: the code names none, so it is the tab's own name. */
   public String getBackgroundSuffix() {
      return this.name + ".png";
   }

   public boolean hasScrollbar() {
      return this.scrollbar;
   }

   /** Adds every registered item of this category. */
   public void fillItemList(DefaultValueList<ItemStack> items) {
      for (Item item : Registry3.ITEM) {
         item.fillItemCategory(this, items);
      }
   }

   /**
    * The enchantment categories whose books the tab lists. None of these tabs sorts books by
    * category: search and ANY list every item, and the others list no books.
    */
   public EquipmentSlot[] getSlots() {
      return NO_SLOTS;
   }

   /** Whether the tab lists the enchanted books of the target category. */
   public boolean canApplyTo(EquipmentSlot target) {
      // getSlots returns the empty array for every constant, so this loop never runs and the
      // result is false. matchesTarget gives the same answer.
      for (EquipmentSlot slot : this.getSlots()) {
         if (slot == target) {
            return true;
         }
      }
      return false;
   }

   public boolean matchesTarget(EquipmentSlot target) {
      return this.canApplyTo(target);
   }

   /** Whether an enchantment of this category may go on the item. */
   public boolean canEnchant(Item item) {
      // ARMOR and WEARABLE accept any item whose equipment slot is of armor type, while the ARMOR_
      // pieces each require one exact slot. The tab constants fall to the default and accept
      // nothing.
      switch (this) {
         case ARMOR:
         case WEARABLE:
            return LivingEntity4.getEquipmentSlot(new ItemStack(item)).getType() == EquipmentSlot2.SlotType.ARMOR;
         case ARMOR_FEET:
            return LivingEntity4.getEquipmentSlot(new ItemStack(item)) == EquipmentSlot2.FEET;
         case ARMOR_CHEST:
            return LivingEntity4.getEquipmentSlot(new ItemStack(item)) == EquipmentSlot2.CHEST;
         case ARMOR_HEAD:
            return LivingEntity4.getEquipmentSlot(new ItemStack(item)) == EquipmentSlot2.HEAD;
         case WEAPON:
            return item instanceof WeaponItem;
         case DIGGER:
            return item instanceof AttributeTool;
         case BREAKABLE:
            return item.isDamageable();
         case BOW:
            return item == Items.BOW;
         case CROSSBOW:
            return item == Items.CROSSBOW;
         case TRIDENT:
            return item == Items.TRIDENT;
         case FISHING_ROD:
            return item == Items.FISHING_ROD;
         case VANISHABLE:
            // VANISHABLE takes the union, so a damageable item and a piece of armor both qualify.
            return item.isDamageable() || LivingEntity4.getEquipmentSlot(new ItemStack(item)).getType() == EquipmentSlot2.SlotType.ARMOR;
         default:
            return false;
      }
   }
}
