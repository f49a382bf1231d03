/*
 * Single-method factory producing an IdSetCloseable from a given Lookup.
 */
package game.entity;

public interface EntityMapper {
   IdSetCloseable create(Lookup lookup);
}
