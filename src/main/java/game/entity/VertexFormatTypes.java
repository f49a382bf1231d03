/*
 * Aliases VertexFormats.POSITION_TEX_COLOR, so both names refer to one layout object.
 */
package game.entity;

/** The vertex layout the batched text draws write: position, texture coordinates, colour. */
public class VertexFormatTypes {
    public static final VertexFormat VERTEX_FORMAT_TYPE = VertexFormats.POSITION_TEX_COLOR;
}
