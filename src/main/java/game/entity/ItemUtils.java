/*
 * Reads and writes potion data on stacks and tags, combines a stack's effects and derives its
 * tooltip lines and colour. The stack methods delegate to the tag methods, and getMobEffects
 * merges the named potion's effects with the custom list, feeding both addPotionTooltip and
 * getColor. Several public methods are plain aliases of getPotion or setPotion under other names.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

/**
 * Potion data on items and in tags: the registered potion under "Potion", extra effects under
 * "CustomPotionEffects", and the colour that the effects give.
 */
public final class ItemUtils {
   private ItemUtils() {
   }

   public static ComponentList getPotion(ItemStack stack) {
      return getPotion(stack.getTag());
   }

   /** The potion named in the tag; EMPTY when there is none or the name is unknown. */
   public static ComponentList getPotion(CompoundTag tag) {
      // Type 8 requires a string entry; a missing tag, a missing entry or an entry of another type
      // all give EMPTY.
      if (tag == null || !tag.contains("Potion", 8)) {
         return Potions.EMPTY;
      }
      ResourceLocation name = ResourceLocation.tryParse(tag.getString("Potion"));
      // A name that does not parse skips the registry lookup.
      ComponentList potion = name == null ? null : Registry3.POTION.get(name);
      return potion == null ? Potions.EMPTY : potion;
   }

   public static ComponentList getItemSource(ItemStack stack) {
      return getPotion(stack);
   }

   public static ComponentList getComponentList(ItemStack stack) {
      return getPotion(stack);
   }

   public static ComponentList getComponents(ItemStack stack) {
      return getPotion(stack);
   }

   /** Names the potion in the stack's tag; EMPTY removes it. Returns the stack. */
   public static ItemStack setPotion(ItemStack stack, ComponentList potion) {
      if (potion == Potions.EMPTY) {
         // Removal on a stack without a tag is skipped, so no empty tag is created.
         if (stack.hasTag()) {
            stack.getTag().remove("Potion");
         }
      } else {
         // The potion is stored as its registry key string, the form that getPotion parses back.
         stack.getOrCreateTag().putString("Potion", Registry3.POTION.getKey(potion).toString());
      }
      return stack;
   }

   public static ItemStack enchantWithEntry(ItemStack stack, ComponentList potion) {
      return setPotion(stack, potion);
   }

   public static ItemStack withPotion(ItemStack stack, ComponentList potion) {
      return setPotion(stack, potion);
   }

   public static ItemStack withContents(ItemStack stack, ComponentList potion) {
      return setPotion(stack, potion);
   }

   public static ItemStack applyComponents(ItemStack stack, ComponentList potion) {
      return setPotion(stack, potion);
   }

   public static List<EffectInstance> getCustomEffects(ItemStack stack) {
      return getCustomEffects(stack.getTag());
   }

   /** The extra effects listed in the tag, skipping entries whose effect is unknown. */
   public static List<EffectInstance> getCustomEffects(CompoundTag tag) {
      List<EffectInstance> effects = Lists.newArrayList();
      // Type 9 is a list, and its entries are read as compounds (type 10).
      if (tag != null && tag.contains("CustomPotionEffects", 9)) {
         ListTag list = tag.getList("CustomPotionEffects", 10);
         for (int i = 0; i < list.size(); ++i) {
            EffectInstance effect = EffectInstance.load(list.getCompound(i));
            if (effect != null) {
               effects.add(effect);
            }
         }
      }
      return effects;
   }

   /** Lists the effects in the stack's tag, replacing any listed before; none removes the list. Returns the stack. */
   public static ItemStack setCustomEffects(ItemStack stack, Collection<EffectInstance> effects) {
      if (effects.isEmpty()) {
         if (stack.hasTag()) {
            stack.getTag().remove("CustomPotionEffects");
         }
      } else {
         // A fresh list is built on each call, so earlier entries are replaced rather than
         // appended to.
         ListTag list = new ListTag();
         for (EffectInstance effect : effects) {
            list.add(effect.save(new CompoundTag()));
         }
         stack.getOrCreateTag().put("CustomPotionEffects", list);
      }
      return stack;
   }

   /** The potion's effects followed by the extra ones. */
   public static List<EffectInstance> mergeEffects(ComponentList potion, Collection<EffectInstance> effects) {
      List<EffectInstance> all = Lists.newArrayList();
      // The potion's effects come first, so tooltip lines list them before the extra ones.
      all.addAll(potion.getEffects());
      all.addAll(effects);
      return all;
   }

   /** Every effect the stack gives: its potion's, then its extra ones. */
   public static List<MobEffectInstance> getMobEffects(ItemStack stack) {
      List<MobEffectInstance> all = Lists.newArrayList();
      for (EffectInstance effect : mergeEffects(getPotion(stack), getCustomEffects(stack))) {
         // Entries that are not already a MobEffectInstance are wrapped in a new one.
         all.add(effect instanceof MobEffectInstance ? (MobEffectInstance) effect : new MobEffectInstance(effect));
      }
      return all;
   }

   public static List<MobEffectInstance> getEffects(ItemStack stack) {
      return getMobEffects(stack);
   }

   /**
    * One line for each effect that the stack gives: its name, its level from the second on, and,
    * for an effect that lasts, its duration scaled by durationFactor.
    */
   public static void addPotionTooltip(ItemStack stack, List<TextComponent> tooltip, float durationFactor) {
      for (MobEffectInstance effect : getMobEffects(stack)) {
         BaseComponent line = new TranslatableText(effect.getDescriptionId());
         // Amplifier 0 shows no number; amplifier 1 appends " 2" and amplifier 2 appends " 3".
         if (effect.getAmplifier() > 0) {
            line.append(new LiteralText(" " + (effect.getAmplifier() + 1)));
         }

         // A duration of 20 or less gets no bracketed time.
         if (effect.getDuration() > 20) {
            line.append(new LiteralText(" (" + PotionEffectUtil.formatDamage(effect, durationFactor) + ")"));
         }

         tooltip.add(line);
      }
   }

   /** A colour set on the stack under "CustomPotionColor" wins; else the colour of its effects. */
   public static int getColor(ItemStack stack) {
      CompoundTag tag = stack.getTag();
      // Type 99 accepts any numeric entry.
      if (tag != null && tag.contains("CustomPotionColor", 99)) {
         return tag.getInt("CustomPotionColor");
      }
      return calculateColor(getMobEffects(stack));
   }

   public static int getColor(ComponentList potion) {
      return calculateColor(potion.getEffects());
   }

   /**
    * The effects' colours mixed channel by channel, each counted once per level (amplifier + 1);
    * -1 when there is no effect to take a colour from.
    */
   public static int calculateColor(Collection<? extends EffectInstance> effects) {
      float red = 0.0F, green = 0.0F, blue = 0.0F;
      int weight = 0;
      for (EffectInstance effect : effects) {
         int color = effect.getEffect().getColor();
         int levels = effect.getAmplifier() + 1;
         // Each channel is taken from the packed RGB and weighted by levels. For example, red
         // 0xFF0000 at amplifier 0 and blue 0x0000FF at amplifier 1 give red 255, blue 510 and
         // weight 3, so the mix is 0x5500AA.
         red += (float) (color >> 16 & 255) * levels;
         green += (float) (color >> 8 & 255) * levels;
         blue += (float) (color & 255) * levels;
         weight += levels;
      }
      // This also keeps the division below from being by zero.
      if (weight == 0) {
         return -1;
      }
      // The averages are truncated to ints before they are packed back as RGB; no alpha bits are
      // set.
      return (int) (red / weight) << 16 | (int) (green / weight) << 8 | (int) (blue / weight);
   }
}
