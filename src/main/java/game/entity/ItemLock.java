/*
 * Guards a container with a name key: matches accepts a stack whose custom name equals the key,
 * and writeToNbt and fromNbt carry the key under "Lock" so that a saved lock reads back the same.
 */
package game.entity;

/**
 * The key of a locked container: an item named with the key opens it. The empty key locks nothing.
 */
public class ItemLock {
   public static final ItemLock NO_LOCK = new ItemLock("");
   private final String key;

   public ItemLock(String key) {
      this.key = key;
   }

   public boolean matches(ItemStack stack) {
      // An empty key accepts any stack, even an empty one; otherwise the name must match exactly,
      // so a stack named "Key" does not open a lock keyed "key".
      return this.key.isEmpty() || !stack.isEmpty() && stack.hasCustomName() && this.key.equals(stack.getHoverName().getString());
   }

   public void writeToNbt(CompoundTag tag) {
      if (!this.key.isEmpty()) {
         tag.putString("Lock", this.key);
      }
   }

   public static ItemLock fromNbt(CompoundTag tag) {
      // Type 8 asks for a string entry; a missing or non-string "Lock" gives NO_LOCK, which
      // matches what writeToNbt skips for an empty key.
      return tag.contains("Lock", 8) ? new ItemLock(tag.getString("Lock")) : NO_LOCK;
   }
}
