/*
 * Plays a looping ambient sound with no distance falloff, whose volume follows a minecart's speed
 * while a given rider is in it. update sets the volume on each call. It ends the sound once the
 * cart's flag at index 18 is true, or the rider dies or leaves this cart; isAvailable also stops
 * it once the cart is removed.
 */
package game.entity;

public class ProgressIndicator extends AbstractToggleableEntity
{
    private final AbstractMinecart menu;
    private final Animal stack;

    @Override
    public boolean isAnimated()
    {
        return true;
    }

    @Override
    public void update()
    {
        boolean flag = ((Boolean)this.menu.flags[18]).booleanValue();

        if (!flag && this.stack.isAlive() && this.stack.getVehicle() == this.menu)
        {
            float f = MathHelper.abs(Entity.getSpeed(this.menu.getDeltaMovement()));

            // A speed of 0.5 gives volume 0.375, and speeds of 1 or more cap at 0.75; below 0.01
            // the sound is silent.
            if (f >= 0.01D)
            {
                this.volume = 0.0F + MathHelper.clamp(f, 0.0F, 1.0F) * 0.75F;
            }
            else
            {
                this.volume = 0.0F;
            }
        }
        else
        {
            this.setDone();
        }
    }

    public ProgressIndicator(Animal stack, AbstractMinecart menu)
    {
        super(SoundEvents.AMBIENT, Context.NEUTRAL);
        this.stack = stack;
        this.menu = menu;
        this.attenuation = SoundInstance.Attenuation.NONE;
        this.looping = true;
        this.delay = 0;
        this.volume = 0.0F;
    }

    @Override
    public boolean isAvailable()
    {
        return !this.menu.isRemoved();
    }
}
