/*
 * A sound instance whose category, volume, pitch, position, delay, attenuation and relative flag
 * are fixed at construction. The constructors funnel into the first one, which sets the inherited
 * fields, and the static factories fill in the usual cases. Positioned sounds use linear
 * attenuation at absolute coordinates. Master, ambient, music and client sounds use no
 * attenuation, relative mode and the origin.
 */
package game.entity;

public class Sound extends AbstractSoundInstance
{
    public Sound(ResourceLocation location, Context category, float volume, float pitch, boolean stopped, int delay, Attenuation attenuation, double x, double y, double z, boolean relative)
    {
        super(location, category);
        this.volume = volume;
        this.pitch = pitch;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.stopped = stopped;
        this.delay = delay;
        this.attenuation = attenuation;
        this.relative = relative;
    }

    public Sound(ResourceHolder soundEvent, Context category, float volume, float pitch, double x, double y, double z)
    {
        this(soundEvent, category, volume, pitch, false, 0, Attenuation.LINEAR, x, y, z);
    }

    public Sound(ResourceHolder soundEvent, Context category, float volume, float pitch, BlockPos pos)
    {
        // Adds 0.5 on each axis so the sound comes from the block's centre; for example, block (3,
        // 64, -2) plays at (3.5, 64.5, -1.5).
        this(soundEvent, category, volume, pitch, (double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D);
    }

    private Sound(ResourceHolder soundEvent,
            Context category,
            float volume,
            float pitch,
            boolean startAutomatically,
            int delay,
            Attenuation attenuationType,
            double x,
            double y,
            double z)
    {
        // The relative flag is fixed to false here, so every sound built through this constructor
        // is non-relative.
        this(soundEvent.getLocation(), category, volume, pitch, startAutomatically, delay, attenuationType, x, y, z, false);
    }

    public static Sound applyStyleEffectAtLocation(ResourceHolder soundEvent, double x, double y, double z)
    {
        return new Sound(soundEvent, Context.AMBIENT, 1.0F, 1.0F, false, 0, Attenuation.LINEAR, x, y, z);
    }

    public static Sound atPosition(ResourceHolder soundEvent, double x, double y, double z)
    {
        return applyStyleEffectAtLocation(soundEvent, x, y, z);
    }

    /**
     * The float given here becomes the pitch, and the volume is fixed at 0.25.
     */
    public static Sound withVolume(ResourceHolder soundEvent, float pitchE)
    {
        return withVolumeAndPitch(soundEvent, pitchE, 0.25F);
    }
    
    /**
     * soundPlayed is passed as the volume and pitchE as the pitch.
     */
    public static Sound withVolumeAndPitch(ResourceHolder soundEvent, float pitchE, float soundPlayed)
    {
        return new Sound(soundEvent.getLocation(), Context.MASTER, soundPlayed, pitchE, false, 0, Attenuation.NONE, 0.0D, 0.0D, 0.0D, true);
    }


    public static Sound ambientDefault(ResourceHolder soundEvent)
    {
        return ambient(soundEvent, 1.0F, 1.0F);
    }

    public static Sound ambient(ResourceHolder soundEvent, float pitchE, float soundPlayed)
    {
        return new Sound(soundEvent.getLocation(), Context.AMBIENT, soundPlayed, pitchE, false, 0, Attenuation.NONE, 0.0D, 0.0D, 0.0D, true);
    }

    public static Sound music(ResourceHolder musicEvent)
    {
        return new Sound(musicEvent.getLocation(), Context.MUSIC, 1.0F, 1.0F, false, 0, Attenuation.NONE, 0.0D, 0.0D, 0.0D, true);
    }

    public static Sound record(ResourceHolder soundEvent, double x, double y, double z)
    {
        // Records play at volume 4.0 with linear attenuation from the given point.
        return new Sound(soundEvent, Context.RECORDS, 4.0F, 1.0F, false, 0, Attenuation.LINEAR, x, y, z);
    }

    public static Sound client(ResourceHolder soundEvent, float soundPlayed, float pitchE)
    {
        // Here the first float is the volume and the second is the pitch, the reverse of the
        // ambient factory's order.
        return new Sound(soundEvent.getLocation(), Context.CLIENT, soundPlayed, pitchE, false, 0, Attenuation.NONE, 0.0D, 0.0D, 0.0D, true);
    }
    
}
