/*
 * Names the two directions a packet can travel.
 */
package game.entity;

public enum PacketDirection {
   SERVERBOUND,
   CLIENTBOUND;
}
