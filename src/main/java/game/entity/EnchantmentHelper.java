/*
 * Reads enchantment levels from a stack's tag list by registry id and writes a map back as that
 * list. Over an entity's equipment it keeps the highest level. The combat hooks and damage bonus
 * walk getEnchantments, so every stored enchantment contributes. For the table, getEnchantmentCost
 * sets each row's level. selectEnchantment turns a level into picks drawn from
 * getAvailableEnchantments by pickWeighted, and enchantItem applies them. All randomness comes
 * from the Random passed in, except in getEquippedWithEnchantment, which uses the entity's own.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Reads and writes the enchantments stored in a stack's "Enchantments" list, sums their effects
 * over an entity's equipment and picks random enchantments for the enchanting table and loot.
 */
public class EnchantmentHelper {

    /**
     * The registry key as text; both writing and matching use it, so stored ids and lookups agree
     * on the form.
     */
    private static String idOf(Enchantment enchantment) {
        return String.valueOf(Registry3.ENCHANTMENT.getKey(enchantment));
    }

    /**
     * Scans the registry linearly and compares text ids. It returns null for an id that no
     * enchantment has, and getEnchantments skips such entries.
     */
    private static Enchantment byId(String id) {
        for (Enchantment enchantment : Registry3.ENCHANTMENT) {
            if (idOf(enchantment).equals(id)) {
                return enchantment;
            }
        }
        return null;
    }

    public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        // An empty stack reports 0 without its tag being read.
        if (stack.isEmpty3()) {
            return 0;
        }
        String id = idOf(enchantment);
        NbtList list = stack.getEnchantmentTags();
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag entry = list.getCompound(i);
            if (id.equals(entry.getString("id"))) {
                // The first matching entry wins, and its level is clamped to 0..255, so a stored
                // -3 reads as 0 and 300 reads as 255.
                return Math.max(0, Math.min(255, entry.getInt("lvl")));
            }
        }
        return 0;
    }

    /**
     * Keeps list order, drops unknown ids and doesn't clamp levels. A repeated id keeps the place
     * of its first entry and the level of its last.
     */
    public static Map<Enchantment, Integer> getEnchantments(ItemStack stack) {
        Map<Enchantment, Integer> map = Maps.newLinkedHashMap();
        NbtList list = stack.getEnchantmentTags();
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag entry = list.getCompound(i);
            Enchantment enchantment = byId(entry.getString("id"));
            if (enchantment != null) {
                map.put(enchantment, entry.getInt("lvl"));
            }
        }
        return map;
    }

    /**
     * Replaces the stack's enchantment list with the given map; an empty map removes the list.
     */
    public static void setEnchantments(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        NbtList list = new NbtList();
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            // Null keys are skipped. If every key is null, the list is empty and the tag key is
            // removed, as for an empty map.
            if (entry.getKey() != null) {
                CompoundTag tag = new CompoundTag();
                tag.putString("id", idOf(entry.getKey()));
                // The level is narrowed to a short, which keeps the low 16 bits: 40000 is stored
                // as -25536, which getItemEnchantmentLevel then reads as 0.
                tag.putShort("lvl", (short) (int) entry.getValue());
                list.add(tag);
            }
        }
        if (list.size() == 0) {
            stack.removeTagKey("Enchantments");
        } else {
            stack.getOrCreateTag().put("Enchantments", list);
        }
    }

    /** The level of the enchantment on the stack, under the name some callers use. */
    public static int getEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        return getItemEnchantmentLevel(enchantment, stack);
    }

    /** The highest level of the enchantment on any of the entity's items that it applies to. */
    public static int getEnchantmentLevel(Enchantment enchantment, Entity2 entity) {
        // Starting at 0 means an entity with none of the enchantment, or no items in the map,
        // gives 0.
        int level = 0;
        for (ItemStack stack : enchantment.getItemsBySlot(entity).values()) {
            level = Math.max(level, getItemEnchantmentLevel(enchantment, stack));
        }
        return level;
    }

    /** The looting level of the entity, used by the loot functions that scale with it. */
    public static int getEnchantmentLevel(Entity2 entity) {
        return getEnchantmentLevel(Enchantments.LOOTING, entity);
    }

    public static float getDamageBonus(ItemStack stack, Mode mode) {
        // Adds every enchantment's bonus at its unclamped level; a stack with no enchantments
        // gives 0.
        float bonus = 0.0F;
        for (Map.Entry<Enchantment, Integer> entry : getEnchantments(stack).entrySet()) {
            bonus += entry.getKey().getDamageBonus(entry.getValue(), mode);
        }
        return bonus;
    }

    public static float getItemAttackDamage(ItemStack stack, Mode mode) {
        return getDamageBonus(stack, mode);
    }

    /** Runs each enchantment on the hurt entity's equipment against the attacker. */
    public static void applyPostHurtEffects(Entity2 user, Entity attacker) {
        // Walks every equipment slot in EquipmentSlot2 order, and each enchantment there runs with
        // its own level.
        for (EquipmentSlot2 slot : EquipmentSlot2.values()) {
            for (Map.Entry<Enchantment, Integer> entry : getEnchantments(user.getItemBySlot(slot)).entrySet()) {
                entry.getKey().doPostHurt(user, attacker, entry.getValue());
            }
        }
    }

    /** Runs each enchantment on the attacker's equipment against the target. */
    public static void applyPostAttackEffects(Entity2 user, Entity target) {
        for (EquipmentSlot2 slot : EquipmentSlot2.values()) {
            for (Map.Entry<Enchantment, Integer> entry : getEnchantments(user.getItemBySlot(slot)).entrySet()) {
                entry.getKey().doPostAttack(user, target, entry.getValue());
            }
        }
    }

    public static int getKnockbackBonus(Entity2 entity) {
        return getEnchantmentLevel(Enchantments.KNOCKBACK, entity);
    }

    public static int getFireAspect(Entity2 entity) {
        return getEnchantmentLevel(Enchantments.FIRE_ASPECT, entity);
    }

    public static int getLootingBonus(Entity2 entity) {
        return getEnchantmentLevel(Enchantments.LOOTING, entity);
    }

    public static int getMobLooting(Entity2 entity) {
        return getEnchantmentLevel(Enchantments.LOOTING, entity);
    }

    public static int getLoyalty(ItemStack stack) {
        return getItemEnchantmentLevel(Enchantments.LOYALTY, stack);
    }

    public static int getRiptideLevel(ItemStack stack) {
        return getItemEnchantmentLevel(Enchantments.RIPTIDE, stack);
    }

    public static boolean hasChanneling(ItemStack stack) {
        return getItemEnchantmentLevel(Enchantments.CHANNELING, stack) > 0;
    }

    public static boolean hasBindingCurse(ItemStack stack) {
        return getItemEnchantmentLevel(Enchantments.BINDING_CURSE, stack) > 0;
    }

    public static boolean hasVanishingCurse(ItemStack stack) {
        return getItemEnchantmentLevel(Enchantments.VANISHING_CURSE, stack) > 0;
    }

    public static int getFishingSpeedBonus(ItemStack stack) {
        return getItemEnchantmentLevel(Enchantments.LURE, stack);
    }

    public static int getFishingLuckBonus(ItemStack stack) {
        return getItemEnchantmentLevel(Enchantments.LUCK_OF_THE_SEA, stack);
    }

    public static Map.Entry<EquipmentSlot2, ItemStack> getRandomItemWith(Enchantment enchantment, Entity2 entity) {
        return getEquippedWithEnchantment(enchantment, entity, stack -> true);
    }

    /**
     * A random one of the entity's items that carries the enchantment and passes the filter, with
     * its slot; null when there is none.
     */
    public static Map.Entry<EquipmentSlot2, ItemStack> getEquippedWithEnchantment(Enchantment enchantment, Entity2 entity, Predicate<ItemStack> filter) {
        List<Map.Entry<EquipmentSlot2, ItemStack>> found = Lists.newArrayList();
        for (Map.Entry<EquipmentSlot2, ItemStack> entry : enchantment.getItemsBySlot(entity).entrySet()) {
            ItemStack stack = entry.getValue();
            if (getItemEnchantmentLevel(enchantment, stack) > 0 && filter.test(stack)) {
                found.add(entry);
            }
        }
        // Chooses uniformly among the matches with the entity's own Random.
        return found.isEmpty() ? null : found.get(entity.getRandom().nextInt(found.size()));
    }

    /**
     * The level the enchanting table asks for in the given row (0 to 2), from the number of
     * bookshelves around it (at most 15). Items that can't be enchanted cost 0.
     */
    public static int getEnchantmentCost(Random random, int row, int bookshelves, ItemStack stack) {
        if (stack.getItem().getEnchantmentValue() <= 0) {
            return 0;
        }
        bookshelves = Math.min(bookshelves, 15);
        // With 15 bookshelves, base is (1..8) + 7 + (0..15), giving 8..30. For base 30, row 0
        // costs 10, row 1 costs 21 and row 2 costs 30. Any row other than 0 or 1 takes the last
        // branch, which never falls below twice the bookshelves.
        int base = random.nextInt(8) + 1 + (bookshelves >> 1) + random.nextInt(bookshelves + 1);
        if (row == 0) {
            return Math.max(base / 3, 1);
        }
        return row == 1 ? base * 2 / 3 + 1 : Math.max(base, bookshelves * 2);
    }

    public static ItemStack enchantRandomly(Random random, ItemStack stack, int level, boolean treasure) {
        return enchantItem(random, stack, level, treasure);
    }

    /** Adds the enchantments that selectEnchantment picks for this level to the stack. */
    public static ItemStack enchantItem(Random random, ItemStack stack, int level, boolean treasure) {
        for (ContainerDataSlot choice : selectEnchantment(random, stack, level, treasure)) {
            stack.enchant(choice.enchantment, choice.level);
        }
        return stack;
    }

    /**
     * Picks enchantments and their levels for the given power: the first by rarity weight among
     * those the item takes, then more with falling chance, each compatible with those before.
     */
    public static List<ContainerDataSlot> selectEnchantment(Random random, ItemStack stack, int level, boolean treasure) {
        List<ContainerDataSlot> chosen = Lists.newArrayList();
        int enchantability = stack.getItem().getEnchantmentValue();
        if (enchantability <= 0) {
            return chosen;
        }
        // Enchantability 10 adds 1 plus two draws of 0..2 each, so a level of 30 becomes 31..35.
        level = level + 1 + random.nextInt(enchantability / 4 + 1) + random.nextInt(enchantability / 4 + 1);
        // The sum of two uniform floats minus 1 lies between -1 and 1 and peaks at 0; it is scaled
        // to ±0.15. Level 33 with spread 0.1 becomes round(36.3) = 36, and the floor is 1.
        float spread = (random.nextFloat() + random.nextFloat() - 1.0F) * 0.15F;
        level = Math.max(Math.round((float) level + (float) level * spread), 1);
        List<ContainerDataSlot> available = getAvailableEnchantments(level, stack, treasure);
        // Each round picks one candidate and drops from the pool every candidate incompatible with
        // that pick. It continues with chance (level+1)/50, capped at 1, then halves the level: at
        // 36 the draw 0..49 continues on 0..36, 37 times in 50. The pool is built once, so later
        // picks keep the levels set by the first power.
        while (!available.isEmpty()) {
            ContainerDataSlot pick = pickWeighted(random, available);
            chosen.add(pick);
            Iterator<ContainerDataSlot> iterator = available.iterator();
            while (iterator.hasNext()) {
                if (!pick.enchantment.isCompatibleWith(iterator.next().enchantment)) {
                    iterator.remove();
                }
            }
            if (random.nextInt(50) > level) {
                break;
            }
            level /= 2;
        }
        return chosen;
    }

    /**
     * Yields at most one entry per enchantment: its highest level whose minimum cost the power
     * reaches, searching down from the maximum. Treasure enchantments enter only when asked for,
     * and undiscoverable or inapplicable ones never do. One whose lowest level costs more than the
     * power is left out.
     */
    private static List<ContainerDataSlot> getAvailableEnchantments(int power, ItemStack stack, boolean treasure) {
        List<ContainerDataSlot> list = Lists.newArrayList();
        for (Enchantment enchantment : Registry3.ENCHANTMENT) {
            if ((treasure || !enchantment.isTreasure()) && enchantment.isDiscoverable() && enchantment.canEnchant(stack)) {
                for (int level = enchantment.getMaxLevel(); level >= enchantment.getMinLevel(); --level) {
                    if (power >= enchantment.getMinCost(level)) {
                        list.add(new ContainerDataSlot(enchantment, level));
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Roulette choice by rarity weight. With weights 10, 5 and 1 the total is 16; a roll of 12
     * passes the first (12-10=2) and stops at the second (2-5<0). A total of zero makes nextInt
     * throw, which an empty pool never reaches, since the caller loops only while it has
     * candidates.
     */
    private static ContainerDataSlot pickWeighted(Random random, List<ContainerDataSlot> choices) {
        int total = 0;
        for (ContainerDataSlot choice : choices) {
            total += choice.enchantment.getRarity().getWeight();
        }
        int roll = random.nextInt(total);
        for (ContainerDataSlot choice : choices) {
            roll -= choice.enchantment.getRarity().getWeight();
            if (roll < 0) {
                return choice;
            }
        }
        // Reached only if no choice brings the roll below zero; it then returns the last choice.
        return choices.get(choices.size() - 1);
    }
}
