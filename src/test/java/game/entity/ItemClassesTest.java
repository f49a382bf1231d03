// Guards: the item table's entries are the classes that the code shows for them, so their own rules run: armour's slot, defence and wear, dyed leather, a tool's tier and kind, the spawn egg's entity, the book's enchanting and the block items' blocks.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ItemClassesTest {
    static List<Double> amounts(ItemStack stack, EquipmentSlot2 slot, Attribute attribute) {
        return stack.getAttributeModifiers(slot).get(attribute).stream().map(AttributeModifier::getAmount).toList();
    }

    /** A diamond chestplate is worn on the chest, adds its material's defence there alone and lasts as long as the material makes a chestplate last; leather armour that a villager offers comes dyed. */
    @Test
    void armourIsWornInItsSlotWithItsMaterialsDefenceAndLeatherIsDyed() {
        ItemStack chestplate = new ItemStack(Items.DIAMOND_CHESTPLATE);
        assertSame(EquipmentSlot2.CHEST, LivingEntity4.getEquipmentSlot(chestplate));
        assertEquals(List.of(8.0), amounts(chestplate, EquipmentSlot2.CHEST, Attributes.ARMOR));
        assertEquals(List.of(), amounts(chestplate, EquipmentSlot2.HEAD, Attributes.ARMOR));
        assertEquals(16 * 33, chestplate.getMaxDamage());

        ItemStack helmet = new VillagerTrades.RandomizedItemTrade(Items.LEATHER_HELMET, 5, 12, 5).createOffer(null, new Random(3)).getSellItem();
        assertSame(EquipmentSlot2.HEAD, LivingEntity4.getEquipmentSlot(helmet));
        assertNotEquals(-1, ((Renderable) helmet.getItem()).getColor(helmet));
    }

    /** An iron sword and shovel are of the iron tier: they last its uses, the sword adds its damage bonus in the main hand, and each takes the enchantments of its kind. */
    @Test
    void toolsTakeTheirTierAndKind() {
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        assertEquals(250, sword.getMaxDamage());
        assertEquals(List.of(2.0), amounts(sword, EquipmentSlot2.MAINHAND, Attributes.ATTACK_DAMAGE));
        assertTrue(EquipmentSlot.WEAPON.canEnchant(Items.IRON_SWORD));
        assertTrue(EquipmentSlot.DIGGER.canEnchant(Items.IRON_SHOVEL));
        assertFalse(EquipmentSlot.WEAPON.canEnchant(Items.IRON_SHOVEL));
    }

    /** A shovel used on the top of a grass block with air above it flattens the grass into a path. */
    @Test
    void aShovelFlattensGrassUnderAir() throws Exception {
        ClientLevel level = BlockTableTest.joinedLevel();
        BlockPos grass = new BlockPos(18, 4, -13);
        level.setBlockStateDefault(grass, Blocks2.GRASS_BLOCK.getDefaultState(), 2);
        ItemUseContext use = new ItemUseContext(level, null, Hand.MAIN_HAND, new ItemStack(Items.IRON_SHOVEL), new BlockCacheResult(Vec3.atCenterOf(grass), Direction2.UP, grass, false));
        assertSame(InteractionResult.SUCCESS, Items.IRON_SHOVEL.useOn(use));
    }

    /** The ray from the player's point of view starts at the eye: a player above the stone at (18, 4, -13), looking down, hits that stone. */
    @Test
    void theViewRayStartsAtThePlayersEye() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client).writeInbound(ConnectionWorldTest.stoneChunk());
        LocalPlayer player = (LocalPlayer) client.fields[24];
        player.moveTo(18.5, 5.0, -12.5, 0.0F, 90.0F);
        assertEquals(new BlockPos(18, 4, -13), Item.getPlayerPOVHitResult((ClientLevel) client.fields[16], player, ClipContext.Fluid.NONE).getPos());
    }

    /** The one spawn egg that the code holds, the armor stand, is what the dispenser and the item colours find among the eggs, and it spawns armor stands. */
    @Test
    void theArmorStandIsTheSpawnEggOfArmorStands() {
        assertEquals(List.of(Items.ARMOR_STAND), Lists.newArrayList(SpawnEggItem.getEggs()));
        assertSame(EntityType.ARMOR_STAND, ((SpawnEggItem) Items.ARMOR_STAND).getType(new CompoundTag()));
    }

    /** A single book can be enchanted, a stack of two not; a block finds its item, a head on the wall the same item as the standing head. */
    @Test
    void aSingleBookIsEnchantableAndBlocksFindTheirItems() {
        assertTrue(new ItemStack(Items.BOOK).isEnchantable());
        assertFalse(new ItemStack(Items.BOOK, 2).isEnchantable());
        assertSame(Items.CACTUS, Blocks2.CACTUS.asItem());
        assertSame(Items.PLAYER_HEAD, Blocks2.playerWallHead.asItem());
    }
}
