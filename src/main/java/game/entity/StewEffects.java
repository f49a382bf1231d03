package game.entity;

/**
 * Writes the effects that a suspicious stew gives into the stew's tag, one entry a line of the
 * "Effects" list, under the keys that the mushroom cow keeps its own effect by.
 */
public class StewEffects {
   public static void addEffect(ItemStack stew, ItemIcon effect, int duration) {
      CompoundTag tag = stew.getOrCreateTag();
      ListTag effects = tag.getList("Effects", 10);
      CompoundTag entry = new CompoundTag();
      entry.putByte("EffectId", (byte)ItemIcon.getId(effect));
      entry.putInt("EffectDuration", duration);
      effects.add(entry);
      tag.put("Effects", effects);
   }
}
