/*
 * An abstract Particle base that adds nothing and passes its position straight to Particle's
 * constructor.
 */
package game.entity;

/**
 * A particle that passes through blocks: it takes no part in collisions.
 */
public abstract class WaveEntity extends Particle {
    protected WaveEntity(ClientLevel world, double x, double y, double z) {
        super(world, x, y, z);
    }
}
