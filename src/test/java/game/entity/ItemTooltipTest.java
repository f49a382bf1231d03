// Guards: an item stack's tooltip as the client's screen builds it: name, enchantments, modifiers, lore, durability, the hide flags and a fish bucket's variant.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Builds tooltips for stacks made by hand through the inventory screen of a freshly joined client,
 * and compares their lines with translation keys rather than translated text. inventoryScreen
 * joins a new client and opens the screen. lines flattens a tooltip to its strings, while the
 * first test keeps the components so it can check colour, italics and arguments. Each test asks
 * for its own client, and the second one turns on advanced tooltips on the options of that client
 * only.
 */
class ItemTooltipTest {
    /** The client joined, showing the player's inventory screen, which builds the tooltips. */
    static Screen inventoryScreen() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        // The screen is built on the player read after the join, and the screen returned is read
        // back from the client, so the test uses whatever setScreen installed.
        client.setScreen(new InventoryCraftingScreen((LocalPlayer) client.fields[24]));
        return (Screen) client.fields[10];
    }

    /**
     * Flattening to strings drops all styling; the test that checks colours works on the
     * components instead.
     */
    static List<String> lines(Screen screen, ItemStack stack) {
        return screen.getTooltipFromItem(stack).stream().map(TextComponent::getString).toList();
    }

    /** A named, enchanted sword with modifiers, lore and the unbreakable flag, each line in its order and colour. */
    @Test
    void aStacksTagGivesItsNameEnchantmentsModifiersAndLore() throws Exception {
        Screen screen = inventoryScreen();
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD, 1);
        sword.setHoverName(new LiteralText("Edge"));
        sword.enchant(Enchantments.SHARPNESS, 3);
        sword.enchant(Enchantments.BINDING_CURSE, 1);
        sword.addAttributeModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier("x", 2.0, AttributeModifier.Operation.ADDITION), EquipmentSlot2.MAINHAND);
        sword.addAttributeModifier(Attributes.MOVEMENT_SPEED, new AttributeModifier("y", -0.15, AttributeModifier.Operation.MULTIPLY_BASE), EquipmentSlot2.MAINHAND);
        ListTag lore = new ListTag();
        lore.add(StringTag.valueOf(TextComponent.Serializer.toJson(new LiteralText("old"))));
        sword.getOrCreateTagElement("display").put("Lore", lore);
        sword.getOrCreateTag().putBoolean("Unbreakable", true);

        List<TextComponent> tooltip = screen.getTooltipFromItem(sword);
        List<String> lines = tooltip.stream().map(TextComponent::getString).toList();
        // The expected order is the name, then the enchantments in the order they were added, then
        // the lore, a blank separator and the main-hand heading. The lore is stored as JSON text
        // under display/Lore, so the tooltip has to parse it back to "old".
        assertEquals(List.of("Edge", "enchantment.minecraft.sharpness enchantment.level.3", "enchantment.minecraft.binding_curse", "old", "",
                "item.modifiers.mainhand"), lines.subList(0, 6));
        // The modifiers of two attributes come in the order of the item's hash map of attributes.
        assertEquals(Set.of("attribute.modifier.plus.0", "attribute.modifier.take.1"), Set.copyOf(lines.subList(6, 8)));
        // Unbreakable sits at index 8: six fixed lines plus the two modifier lines come before it.
        assertEquals("item.unbreakable", lines.get(8));
        // An enchanted common item shows as rare, and a name the player gave in italics.
        assertEquals(TextColor.fromHandle(ChatColor.AQUA), tooltip.get(0).getStyle().getColor());
        assertTrue(tooltip.get(0).getStyle().isItalic());
        // Index 2 is the binding curse, in red; index 3 is the lore line, in dark purple.
        assertEquals(TextColor.fromHandle(ChatColor.RED), tooltip.get(2).getStyle().getColor());
        assertEquals(TextColor.fromHandle(ChatColor.DARK_PURPLE), tooltip.get(3).getStyle().getColor());
        // The removing modifier shows its share as a percentage.
        TranslatableText take = (TranslatableText) tooltip.get(lines.indexOf("attribute.modifier.take.1"));
        // The argument is the amount times 100 as a string, so -0.15 gives "15"; the take key
        // carries the sign.
        assertEquals("15", take.getArgs()[0]);
    }

    /** Hide flags 3 leave out the enchantments and modifiers; the advanced view adds durability, but not for an unbreakable item. */
    @Test
    void hideFlagsLeaveOutSectionsAndTheAdvancedViewAddsDurability() throws Exception {
        Screen screen = inventoryScreen();
        // An item built here is not in the item table, so its name line is air's key and, further
        // down, its id reads minecraft:air.
        ItemStack blade = new ItemStack(new Item(new Item.Builder().durability(250)));
        blade.enchant(Enchantments.SHARPNESS, 1);
        blade.addAttributeModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier("x", 2.0, AttributeModifier.Operation.ADDITION), null);
        // 3 is binary 11, the two lowest flag bits; with both set, only the name line is left.
        blade.getOrCreateTag().putInt("HideFlags", 3);
        blade.setDamageValue(10);
        assertEquals(List.of("item.minecraft.air"), lines(screen, blade));

        ((GameOptions) screen.minecraft.fields[67]).advancedItemTooltips = true;
        List<TextComponent> advanced = screen.getTooltipFromItem(blade);
        TranslatableText durability = (TranslatableText) advanced.get(1);
        assertEquals("item.durability", durability.getKey());
        // A damage of 10 out of 250 shows as 240 left of 250.
        assertEquals(List.of(240, 250), List.of(durability.getArgs()));
        // The advanced view appends the durability line, then the id, then a line for the stack's
        // tag.
        assertEquals(List.of("item.minecraft.air", "item.durability", "minecraft:air", "item.nbt_tags"), lines(screen, blade));

        // The unbreakable line takes the durability line's place, even though HideFlags is still
        // 3.
        blade.getOrCreateTag().putBoolean("Unbreakable", true);
        assertEquals(List.of("item.minecraft.air", "item.unbreakable", "minecraft:air", "item.nbt_tags"), lines(screen, blade));
    }

    /** A tropical fish bucket names its fish and both colours; hide flag 32 leaves the variant out. */
    @Test
    void aTropicalFishBucketShowsItsVariant() throws Exception {
        Screen screen = inventoryScreen();
        ItemStack bucket = new ItemStack(Items.TROPICAL_FISH_BUCKET);
        // The two colour indices are packed into the top bytes: orange's shifted by 16, yellow's
        // by 24, with the low two bytes left zero. The tooltip reads them back in that order,
        // orange then yellow.
        bucket.getOrCreateTag().putInt("BucketVariantTag", DyeColor.ORANGE.getIndex() << 16 | DyeColor.YELLOW.getIndex() << 24);
        assertEquals(List.of("item.minecraft.tropical_fish_bucket", EntityType.TROPICAL_FISH.getDescriptionId(),
                "color.minecraft.orange, color.minecraft.yellow"), lines(screen, bucket));

        // 32 is a single flag bit, and it removes both the fish line and the colour line.
        bucket.getOrCreateTag().putInt("HideFlags", 32);
        assertEquals(List.of("item.minecraft.tropical_fish_bucket"), lines(screen, bucket));
    }
}
