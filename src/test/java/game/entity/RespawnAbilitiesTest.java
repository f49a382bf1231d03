// Guards: the abilities packet sets the player's flying and speeds; a respawn elsewhere makes a new level holding a new player under the old one's id; the player's sneak follows the shift key and its sprint what set it, and the respawned player keeps the sprint.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class RespawnAbilitiesTest {
    @Test
    void abilitiesReachThePlayerAndARespawnElsewhereGivesANewLevelAndPlayer() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        ClientLevel overworld = (ClientLevel) client.fields[16];
        LocalPlayer player = (LocalPlayer) client.fields[24];

        ChangeInfo sent = new ChangeInfo();
        sent.flying = true;
        sent.mayFly = true;
        sent.setFlySpeed(0.1F);
        sent.setWalkSpeed(0.2F);
        channel.writeInbound(ConnectionWorldTest.fromServer(new PlayerAbilities(sent), new PlayerAbilities()));
        ChangeInfo abilities = (ChangeInfo) player.playerFields[5];
        assertEquals(List.of(true, true, false, 0.1F, 0.2F),
                List.of(abilities.flying, abilities.mayFly, abilities.instabuild, abilities.getFlySpeed(), abilities.getWalkSpeed()));

        // The respawn's step after the new player enters the level reads a constant table that stays empty here.
        channel.writeInbound(ConnectionWorldTest.fromServer(new WorldSettings(DimensionType.NETHER, WorldBase.netherKey, 42L, GameMode.SURVIVAL,
                GameMode.NOT_SET, false, false, false), new WorldSettings()));
        ClientLevel nether = (ClientLevel) client.fields[16];
        LocalPlayer respawned = (LocalPlayer) client.fields[24];
        assertNotSame(overworld, nether);
        assertSame(WorldBase.netherKey, nether.getDimensionKey());
        assertNotSame(player, respawned);
        assertSame(respawned, nether.getEntityById(player.getEntityId()));
        assertSame(nether, respawned.getLevel());
    }

    @Test
    void thePlayersSneakAndSprintFollowTheShiftKeyAndSprintingAndPassToTheRespawnedPlayer() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];

        // The join hands the player its keyboard input after a step that reads a constant table that stays empty here; it is handed as the join does.
        player.playerFields[33] = new KeyboardInput((GameOptions) client.fields[67]);
        ((GameOptions) client.fields[67]).keyShift.setPressed(true);
        ((MovementInput) player.playerFields[33]).tickMovement(false);
        player.setSprinting(true);
        assertEquals(List.of(true, true, true), List.of(player.isShiftKeyDown(), player.isSneaking(), player.isSprinting()));

        channel.writeInbound(ConnectionWorldTest.fromServer(new WorldSettings(DimensionType.NETHER, WorldBase.netherKey, 42L, GameMode.SURVIVAL,
                GameMode.NOT_SET, false, false, false), new WorldSettings()));
        assertEquals(true, ((LocalPlayer) client.fields[24]).isSprinting());
    }
}
