/*
 * Packet naming a sound event, a Context source, the id of an entity, a volume and a pitch,
 * delivered to a PacketVisitor's handlePlaySound. The sound travels as its SOUND_EVENT registry id
 * in a varint, and read and write use the same field order.
 */
package game.entity;

import java.io.IOException;

import org.apache.commons.lang3.Validate;

public class PlaySoundPacket implements PacketCodec<PacketVisitor> {
	private ResourceHolder sound;
	private Context source;
	private int sourceId;
	private float volume;
	private float pitch;

	@Override
	public void accept(PacketVisitor visitor) {
		visitor.handlePlaySound(this);
	}

	public int getSourceId() {
		return this.sourceId;
	}

	public ResourceHolder getSound() {
		return this.sound;
	}

	public Context getSource() {
		return this.source;
	}

	public float getVolume() {
		return this.volume;
	}

	public float getPitch() {
		return this.pitch;
	}

	public PlaySoundPacket() {
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		this.sound = Registry3.SOUND_EVENT
				.byId(buffer.readVarInt());
		this.source = buffer.readContext(Context.class);
		this.sourceId = buffer.readVarInt();
		this.volume = buffer.readFloat();
		this.pitch = buffer.readFloat();
	}

	/**
	 * Keeps only the entity's id; the sound must be non-null, since Validate.notNull throws
	 * otherwise, and the entity must be non-null for getId.
	 */
	public PlaySoundPacket(ResourceHolder sound, Context source,
			Entity entity, float volume, float pitch) {
		Validate.notNull(sound, "sound");
		this.sound = sound;
		this.source = source;
		this.sourceId = entity.getId();
		this.volume = volume;
		this.pitch = pitch;
	}

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		// The cast requires the held sound to be a SoundEvent for the registry id lookup.
		buffer.writeVarInt(Registry3.SOUND_EVENT.getId((SoundEvent)this.sound));
		buffer.writeContext(this.source);
		buffer.writeVarInt(this.sourceId);
		buffer.writeFloat(this.volume);
		buffer.writeFloat(this.pitch);
	}
}
