// Guards: an experience orb's spawn packet carries its entity id and, apart, its value.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class OrbSpawnPacketTest {
    /** Entities over the wire: an experience orb's spawn packet names the orb by its entity id, under which the client adds it, and carries its value apart. */
    @Test
    void anOrbsSpawnPacketCarriesItsIdAndItsValue() throws Exception {
        // The level comes from ConnectionWorldTest and has no connection, so only the packet
        // itself is exercised.
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        ExperienceOrb orb = new ExperienceOrb(level, 3.5, 64.0, -9.25, 5);
        // The id is set explicitly so the id read back can be told apart from the orb's value, 5.
        orb.setEntityId(31);
        // The values checked come from the freshly made snapshot handed to fromServer, not from
        // the orb's own packet object.
        EntitySnapshot received = ConnectionWorldTest.fromServer((EntitySnapshot) orb.createSpawnPacket(), new EntitySnapshot());
        // As asserted, getType holds the entity id and getCount holds the orb's value.
        assertEquals(List.of(31, 5), List.of(received.getType(), received.getCount()));
        assertEquals(List.of(3.5, 64.0, -9.25), List.of(received.getX(), received.getY(), received.getZ()));
    }
}
