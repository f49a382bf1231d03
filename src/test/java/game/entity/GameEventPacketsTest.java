// Guards: the server's game events for the player: the game mode and its abilities, demo, credits, no respawn block, immediate respawn, arrow hit and the elder guardian's curse.
package game.entity;

import static game.entity.ConnectionWorldTest.fromServer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class GameEventPacketsTest {
    /** The demo event opens the demo screen or puts its help in the chat, as a missing respawn block is told, the win event rolls the credits, the respawn rule sets whether a death shows its screen; the arrow hit and the elder guardian's curse, when it has its sound, play at the player. */
    @Test
    void gameEventsOpenTheirScreensSetTheRespawnRuleAndPlayTheirSounds() throws Exception {
        Minecraft client = Main.createClient();
        List<SoundInstance> played = new ArrayList<>();
        // The sound manager is swapped by reflection before the join, so every sound the handlers
        // play lands in the played list instead of reaching audio.
        Field soundManager = Minecraft.class.getDeclaredField("soundManager");
        soundManager.setAccessible(true);
        soundManager.set(client, new InputEvent() {
            @Override
            public void play(SoundInstance sound) {
                played.add(sound);
            }
        });
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        channel.writeInbound(gameEvent(TypedStrengthPacket.PROTECTED_TYPE, 0.0F));
        // Value 0.0 with the demo type opens the demo screen, read from slot 10 of the client's
        // fields.
        assertInstanceOf(DemoScreen.class, client.fields[10]);
        // The demo's help and the missing respawn block are told in the chat.
        channel.writeInbound(gameEvent(TypedStrengthPacket.PROTECTED_TYPE, 102.0F));
        channel.writeInbound(gameEvent(TypedStrengthPacket.IMPORT_TYPE, 0.0F));
        // Two history entries, one for each of the two events above; the demo screen opened
        // earlier adds none.
        assertEquals(2, ((List<?>) HudPacketsTest.read(((GameHud) client.fields[4]).getChatHud(), "chatHistory")).size());
        channel.writeInbound(gameEvent(TypedStrengthPacket.STATIC_TYPE, 1.0F));
        assertInstanceOf(CreditsScreen.class, client.fields[10]);

        // 1.0 turns the death screen off and 0.0 turns it back on, so both directions are checked.
        channel.writeInbound(gameEvent(TypedStrengthPacket.SUPER_TYPE, 1.0F));
        assertFalse(player.showsDeathScreen());
        channel.writeInbound(gameEvent(TypedStrengthPacket.SUPER_TYPE, 0.0F));
        assertTrue(player.showsDeathScreen());

        // Three events are sent, yet only two sounds are expected, in this order, so one of them
        // plays nothing.
        channel.writeInbound(gameEvent(TypedStrengthPacket.FINALLY_TYPE, 0.0F));
        channel.writeInbound(gameEvent(TypedStrengthPacket.CLASS_TYPE, 0.0F));
        channel.writeInbound(gameEvent(TypedStrengthPacket.CLASS_TYPE, 1.0F));
        assertEquals(List.of(SoundEvents.ENTITY_ARROW_HIT_PLAYER.getLocation(), SoundEvents.ENTITY_ELDER_GUARDIAN_CURSE.getLocation()),
                played.stream().map(SoundInstance::getLocation).toList());
        // The arrow hit plays in the players category and the curse in the hostile one.
        assertEquals(List.of(Context.PLAYERS, Context.HOSTILE), played.stream().map(SoundInstance::getCategory).toList());
        assertTrue(channel.isOpen());
    }

    /** The game-mode event sets the player's abilities: in creative a middle click in the player's own menu takes a full stack and the experience bar goes; a spectator takes none. */
    @Test
    void theGameModeEventSetsThePlayersAbilities() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        PlayerInteractionController controller = (PlayerInteractionController) client.fields[83];
        // The player's own menu and inventory come from its fields array; inventory slot 9 gets 2
        // redstone, which the clone click below reads through menu slot 9.
        PlayerInventoryMenu own = (PlayerInventoryMenu) player.playerFields[22];
        ((DataHolder) player.playerFields[21]).setItem(9, new ItemStack(Items.REDSTONE, 2));

        // Value 1.0 is the mode the test's doc calls creative, which also drops the experience
        // bar.
        channel.writeInbound(gameEvent(TypedStrengthPacket.VOLATILE_TYPE, 1.0F));
        assertFalse(controller.hasExperienceBar());
        // A clone click with button 2 on a stack of 2 yields a carried stack of 64, the item's
        // full stack, not a copy of the count.
        own.clicked(9, 2, ContainerClickType.CLONE, player);
        assertEquals(List.of(Items.REDSTONE, 64), List.of(own.getCarried().getItem(), own.getCarried().getCount()));

        // The carried stack is cleared, so the spectator click starts from empty.
        own.setCarried(ItemStack.EMPTY);
        // Value 3.0 is the spectator mode, in which the same click leaves nothing carried.
        channel.writeInbound(gameEvent(TypedStrengthPacket.VOLATILE_TYPE, 3.0F));
        own.clicked(9, 2, ContainerClickType.CLONE, player);
        assertTrue(own.getCarried().isEmpty());
        assertTrue(channel.isOpen());
    }

    private static TypedStrengthPacket gameEvent(TypedStrengthPacket.TypeTag type, float value) throws Exception {
        // Each event travels through fromServer with an empty packet, as the other tests do.
        return fromServer(new TypedStrengthPacket(type, value), new TypedStrengthPacket());
    }
}
