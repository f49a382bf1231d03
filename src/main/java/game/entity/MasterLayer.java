/*
 * Sound instance fixed to the master sound event in the MASTER context.
 */
package game.entity;

public class MasterLayer extends AbstractSoundInstance {
    public MasterLayer() {
        super(SoundEvents.masterSound, Context.MASTER);
    }
}
