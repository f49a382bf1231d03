package game.entity;

/**
 * The particle kinds under the name that part of the code uses; see {@link ParticleTypes}.
 */
public class CodecHolder extends ParticleTypes {
}
