// Guards: the server's smithing, crafting and blast furnace menus open their screens, which the server's slot and window packets fill; the enchanting table hands its stacks back on close, the grindstone's menu stays valid at a grindstone, and the cartography table previews the lock or the copy its menu makes.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class WorkstationScreensTest {
    @Test
    void theCraftingAndBlastFurnaceMenusOpenTheirScreensThatTheServersPacketsFill() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];

        open(channel, 4, MenuType.CRAFTING);
        DispenserScreen crafting = assertInstanceOf(DispenserScreen.class, client.fields[10]);
        assertSame(player.playerFields[11], crafting.getMenu());
        // The whole window at once: the grid's last slot and the hotbar's first.
        DefaultValueList<ItemStack> window = DefaultValueList.filled(45, ItemStack.EMPTY);
        window.set(8, new ItemStack(Items.GLOWSTONE, 3));
        window.set(36, new ItemStack(Items.REDSTONE, 2));
        channel.writeInbound(ConnectionWorldTest.fromServer(new TradeOffers(4, window), new TradeOffers()));
        assertEquals(3, crafting.getMenu().getSlot(8).getItem().getCount());
        assertEquals(2, ((DataHolder) player.playerFields[21]).getItem(0).getCount());

        open(channel, 5, MenuType.BLAST_FURNACE);
        BlastFurnaceScreen furnace = assertInstanceOf(BlastFurnaceScreen.class, client.fields[10]);
        assertSame(player.playerFields[11], furnace.getMenu());
        assertEquals(5, furnace.getMenu().containerId);
        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(5, 2, new ItemStack(Items.GLOWSTONE, 3)), new ScreenHandlerSlotUpdatePacket()));
        assertEquals(3, furnace.getMenu().getSlot(2).getItem().getCount());
        // The furnace's cook time, 100 of 200 ticks, arrives as window properties 2 and 3.
        channel.writeInbound(ConnectionWorldTest.fromServer(new StatusPacket(5, 2, 100), new StatusPacket()));
        channel.writeInbound(ConnectionWorldTest.fromServer(new StatusPacket(5, 3, 200), new StatusPacket()));
        assertEquals(12, furnace.getMenu().getCookProgress());
        assertTrue(channel.isOpen());
    }

    /** The smithing menu makes its result from the recipe the client got from the server, and only for a matching pair. */
    @Test
    void theSmithingMenuMakesTheResultOfAKnownRecipe() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        SmithingRecipe upgrade = new SmithingRecipe(new ResourceLocation("test", "upgrade"), Ingredient.of(new ItemStack(Items.DIAMOND_SWORD)), Ingredient.of(new ItemStack(Items.NETHERITE_INGOT)), new ItemStack(Items.STICK));
        channel.writeInbound(ConnectionWorldTest.fromServer(new RecipeListPacket(List.of(upgrade)), new RecipeListPacket()));

        open(channel, 6, MenuType.SMITHING);
        SmithingScreen screen = assertInstanceOf(SmithingScreen.class, client.fields[10]);
        TargetingGoal menu = assertInstanceOf(TargetingGoal.class, player.playerFields[11]);
        assertSame(menu, screen.getMenu());

        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(6, 0, new ItemStack(Items.DIAMOND_SWORD)), new ScreenHandlerSlotUpdatePacket()));
        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(6, 1, new ItemStack(Items.GLOWSTONE)), new ScreenHandlerSlotUpdatePacket()));
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(6, 1, new ItemStack(Items.NETHERITE_INGOT)), new ScreenHandlerSlotUpdatePacket()));
        assertSame(Items.STICK, menu.getSlot(2).getItem().getItem());
        assertTrue(menu.getSlot(2).mayPickup(player));
        // An addition that no longer matches clears the result, which may then not be taken.
        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(6, 1, new ItemStack(Items.GLOWSTONE)), new ScreenHandlerSlotUpdatePacket()));
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        assertFalse(menu.getSlot(2).mayPickup(player));
        assertTrue(channel.isOpen());
    }

    /** Closing the enchanting table hands its item and lapis back to the player. */
    @Test
    void closingTheEnchantingTableHandsItsStacksBack() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        DataHolder inventory = (DataHolder) player.playerFields[21];
        EnchantmentMenu menu = new EnchantmentMenu(2, inventory, WorldAccess.of((WorldBase) player.worldSlots[26], BlockPos.ZERO));
        menu.getSlot(0).set(new ItemStack(Items.DIAMOND_SWORD));
        menu.getSlot(1).set(new ItemStack(Items.LAPIS_LAZULI, 3));

        menu.removed(player);
        assertSame(Items.DIAMOND_SWORD, inventory.getItem(0).getItem());
        assertEquals(3, inventory.getItem(1).getCount());
        assertTrue(menu.getSlot(0).getItem().isEmpty());
    }

    /** The grindstone's menu, as its block makes it, stays usable beside the grindstone. */
    @Test
    void theGrindstonesMenuStaysValidAtAGrindstone() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        ClientLevel level = new ClientLevel(null, new ClientLevel.ClientLevelData(Difficulty.NORMAL, false, false), WorldBase.OVERWORLD,
                DimensionType.OVERWORLD, 8, client::getProfiler, null, false, 0L) {
            @Override
            public BlockStateImpl getBlockState(BlockPos pos) {
                return Blocks2.grindstone.getDefaultState();
            }
        };
        ContainerMenu2 menu = ((GrindstoneBlock) Blocks2.grindstone).getMenuProvider(null, level, player.blockPosition())
                .createMenu(1, (DataHolder) player.playerFields[21], player);
        assertTrue(menu.stillValid(player));
    }

    /** The cartography table previews what its menu makes: a glass pane locks the map, an empty map copies it. */
    @Test
    void theCartographyTablePreviewsTheLockForAGlassPaneAndTheCopyForAnEmptyMap() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        DataHolder inventory = (DataHolder) ((LocalPlayer) client.fields[24]).playerFields[21];
        CartographyTableMenu menu = new CartographyTableMenu(1, inventory);
        List<Integer> panels = new ArrayList<>();
        CartographyTableScreen screen = new CartographyTableScreen(menu, inventory, new LiteralText("Table")) {
            @Override
            public void blit(MatrixStack matrixStack, int x, int y, int u, int v, int width, int height) {
                panels.add(v);
            }
        };
        screen.init(client, 480, 270);
        menu.getSlot(1).set(new ItemStack(Items.GLASS_PANE));
        screen.drawBackground(new MatrixStack(), 0.0F, 0, 0);
        // The table, the map and the lock drawn over it.
        assertEquals(List.of(0, 0, 166), panels);
        panels.clear();
        menu.getSlot(1).set(new ItemStack(Items.EMPTY_MAP));
        screen.drawBackground(new MatrixStack(), 0.0F, 0, 0);
        // The table and two maps, one beside the other.
        assertEquals(List.of(0, 132, 132), panels);
    }

    private static void open(EmbeddedChannel channel, int id, MenuType<?> type) throws Exception {
        channel.writeInbound(ConnectionWorldTest.fromServer(new MenuOpenPacket(id, type, new LiteralText("Menu")), new MenuOpenPacket()));
    }
}
