/*
 * Factory that builds a particle of a given type at a position with speeds.
 */
package game.entity;

public interface Creator<T extends CommandArgumentType> {
   Particle create(T type, ClientLevel world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);
}
