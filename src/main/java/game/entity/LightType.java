/*
 * Picks which engine a caller reads, as LightUpdatePacket does per section.
 */
package game.entity;

/**
 * The two kinds of light a level tracks: light from the sky and light from blocks.
 */
public enum LightType {
   SKY,
   BLOCK;
}
