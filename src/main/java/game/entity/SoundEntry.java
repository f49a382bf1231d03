/*
 * Immutable description of one playable sound: a resource name plus volume, pitch, selection
 * weight, kind, streaming and preload flags, and attenuation distance. As a WeightedEntry it
 * returns itself from getEntry and reports its weight. resolve passes it on to a SoundResolver
 * only when preload is set.
 */
package game.entity;

public class SoundEntry implements WeightedEntry {
	private final float volume;
	private final boolean preload;
	private final float pitch;
	private final int attenuationDistance;
	private final SoundType type;
	private final boolean streaming;
	private final ResourceLocation name;
	private final int weight;

	public SoundEntry get() {
		return this;
	}

	public ResourceLocation getName() {
		return this.name;
	}

	public SoundEntry(String s, float volume, float pitch, int weight, SoundType type, boolean streaming, boolean preload, int attenuationDistance) {
		this.name = new ResourceLocation(s);
		this.volume = volume;
		this.pitch = pitch;
		this.weight = weight;
		this.type = type;
		this.streaming = streaming;
		this.preload = preload;
		this.attenuationDistance = attenuationDistance;
	}

	public SoundType getType() {
		return this.type;
	}

	public ResourceLocation getFile() {
		// Maps the name to an asset path in the same namespace; a path of ambient/rain becomes
		// sounds/ambient/rain.ogg.
		return new ResourceLocation(this.name.getNamespace(), "sounds/" + this.name.getPath() + ".ogg");
	}

	@Override
	public Object getEntry() {
		return this.get();
	}

	public float getVolume() {
		return this.volume;
	}

	public float getPitch() {
		return this.pitch;
	}

	public ResourceLocation getSoundLocation() {
		return this.name;
	}

	public boolean isPreload() {
		return this.preload;
	}

	@Override
	public void resolve(SoundResolver resolver) {
		if (this.preload) {
			resolver.resolve(this);
		}

	}

	public int getAttenuationDistance() {
		return this.attenuationDistance;
	}

	@Override
	public int getWeight() {
		return this.weight;
	}

	@Override
	public String toString() {
		return "Sound{name=" + this.name + ", volume=" + this.volume + ", pitch=" + this.pitch + ", weight=" + this.weight + ", type=" + this.type + ", streaming=" + this.streaming + ", preload=" + this.preload + ", attenuationDistance=" + this.attenuationDistance + "}";
	}

	public boolean isStreaming() {
		return this.streaming;
	}

	public enum SoundType {
		FILE("file"), SOUND_EVENT("event");

		private final String value;

		SoundType(String value) {
			this.value = value;
		}

		/**
		 * Matches on the lower-case value, not the constant name: "file" gives FILE and "event"
		 * gives SOUND_EVENT. Anything else, including null, returns null.
		 */
		public static SoundType fromName(String s) {
			for (SoundType soundType : values()) {
				if (soundType.value.equals(s)) {
					return soundType;
				}
			}

			return null;
		}
	}
}
