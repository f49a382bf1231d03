/*
 * Lists the three media, land, water and air, in a fixed order.
 */
package game.entity;

/**
 * The medium a path is computed through.
 */
public enum PathNodeType {
   LAND,
   WATER,
   AIR;
}
