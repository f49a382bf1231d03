/*
 * Three fixed choices in declaration order, so their ordinals run from 0 for OFF to 2 for HOTBAR.
 */
package game.entity;

/** Where the attack indicator shows: nowhere, under the crosshair, or beside the hotbar. */
public enum HudType {
    OFF,
    CROSSHAIR,
    HOTBAR
}
