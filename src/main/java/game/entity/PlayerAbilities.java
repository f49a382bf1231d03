/*
 * Network packet holding a player's four ability flags and two speeds. write packs the flags into
 * one byte and then writes flySpeed and walkSpeed, and read consumes them in the same order. The
 * ChangeInfo constructor fills a packet for sending, and the empty constructor creates one for
 * read to fill. accept passes the packet to handleAbilities.
 */
package game.entity;

import java.io.IOException;

public class PlayerAbilities implements PacketCodec<PacketVisitor> {
	private boolean invulnerable;
	private boolean flying;
	private boolean mayfly;
	private boolean instabuild;
	private float flySpeed;
	private float walkSpeed;

	@Override
	public void write(PacketBuffer buf) throws IOException {
		// Bits: 1 invulnerable, 2 flying, 4 mayfly, 8 instabuild. For example, flying plus mayfly
		// gives 6.
		byte b = 0;
		if (this.invulnerable) {
			b = (byte) (b | 1);
		}

		if (this.flying) {
			b = (byte) (b | 2);
		}

		if (this.mayfly) {
			b = (byte) (b | 4);
		}

		if (this.instabuild) {
			b = (byte) (b | 8);
		}

		buf.writeByte(b);
		buf.writeFloat(this.flySpeed);
		buf.writeFloat(this.walkSpeed);
	}

	public float getFlySpeed() {
		return this.flySpeed;
	}

	public boolean isInstabuild() {
		return this.instabuild;
	}

	public boolean isMayfly() {
		return this.mayfly;
	}

	public PlayerAbilities(ChangeInfo abilities) {
		this.invulnerable = abilities.invulnerable;
		this.flying = abilities.flying;
		this.mayfly = abilities.mayFly;
		this.instabuild = abilities.instabuild;
		this.flySpeed = abilities.getFlySpeed();
		this.walkSpeed = abilities.getWalkSpeed();
	}

	public PlayerAbilities() {
	}

	public boolean isInvulnerable() {
		return this.invulnerable;
	}

	public boolean isFlying() {
		return this.flying;
	}

	public float getWalkSpeed() {
		return this.walkSpeed;
	}

	@Override
	public void read(PacketBuffer buf) throws IOException {
		// Uses the same bit masks as write. Any higher bits in the byte are ignored.
		byte b0 = buf.readByte();
		this.invulnerable = (b0 & 1) != 0;
		this.flying = (b0 & 2) != 0;
		this.mayfly = (b0 & 4) != 0;
		this.instabuild = (b0 & 8) != 0;
		this.flySpeed = buf.readFloat();
		this.walkSpeed = buf.readFloat();
	}

	@Override
	public void accept(PacketVisitor networkHandlerIn) {
		networkHandlerIn.handleAbilities(this);
	}
}
