/*
 * Registers six sound events as static constants when the class first initializes. register builds
 * a ResourceLocation from the name, wraps it in a SoundEvent and registers it under that same
 * location in Registry3.SOUND_EVENT.
 */
package game.entity;

/**
 * The sounds a piglin makes in each of its moods, registered under their names like the sounds of
 * SoundEvents.
 */
public final class PiglinSounds {
    public static final SoundEvent ADMIRING = register("piglin.admiring_item");
    public static final SoundEvent AMBIENT = register("piglin.ambient");
    public static final SoundEvent ANGRY = register("piglin.angry");
    public static final SoundEvent CELEBRATE = register("piglin.celebrate");
    public static final SoundEvent JEALOUS = register("piglin.jealous");
    public static final SoundEvent RETREAT = register("piglin.retreat");

    /**
     * The constructor is private because the class only holds constants.
     */
    private PiglinSounds() {
    }

    private static SoundEvent register(String name) {
        ResourceLocation location = new ResourceLocation(name);
        return Registry3.register(Registry3.SOUND_EVENT, location, new SoundEvent(location));
    }
}
