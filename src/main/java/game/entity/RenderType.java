/*
 * Three render modes with no data or behavior of their own.
 */
package game.entity;

public enum RenderType {
INVISIBLE,

ENTITYBLOCK_ANIMATED,

MODEL;
}
