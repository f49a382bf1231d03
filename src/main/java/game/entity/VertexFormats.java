/*
 * Defines each vertex element once as a shared constant and builds the named layouts from them in
 * a fixed order. The order of each ImmutableList is the order of the attributes inside a vertex.
 * Elements with usage UV are told apart by their index, so texture, overlay and light can all be
 * UV and still stay distinct. Every layout reuses the same element objects.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * The vertex layouts that the renderers write: position as three floats, colour as four bytes,
 * texture coordinates as two floats (UV set 0), overlay and light as two shorts (UV sets 1 and 2),
 * the normal as three bytes, padded to whole ints.
 */
public class VertexFormats {
    public static final VertexFormatElement POSITION_ELEMENT = new VertexFormatElement(0, VertexFormatElement.Type.FLOAT, VertexFormatElement.Usage.POSITION, 3);
    public static final VertexFormatElement COLOR_ELEMENT = new VertexFormatElement(0, VertexFormatElement.Type.UBYTE, VertexFormatElement.Usage.COLOR, 4);
    public static final VertexFormatElement TEXTURE_ELEMENT = new VertexFormatElement(0, VertexFormatElement.Type.FLOAT, VertexFormatElement.Usage.UV, 2);
    public static final VertexFormatElement OVERLAY_ELEMENT = new VertexFormatElement(1, VertexFormatElement.Type.SHORT, VertexFormatElement.Usage.UV, 2);
    public static final VertexFormatElement LIGHT_ELEMENT = new VertexFormatElement(2, VertexFormatElement.Type.SHORT, VertexFormatElement.Usage.UV, 2);
    public static final VertexFormatElement NORMAL_ELEMENT = new VertexFormatElement(0, VertexFormatElement.Type.BYTE, VertexFormatElement.Usage.NORMAL, 3);
    public static final VertexFormatElement PADDING_ELEMENT = new VertexFormatElement(0, VertexFormatElement.Type.BYTE, VertexFormatElement.Usage.PADDING, 1);

    /**
     * BLOCK takes 12 + 4 + 8 + 4 + 3 + 1 = 32 bytes per vertex; the single padding byte rounds the
     * three normal bytes up to a whole int.
     */
    public static final VertexFormat BLOCK = new VertexFormat(ImmutableList.of(POSITION_ELEMENT, COLOR_ELEMENT, TEXTURE_ELEMENT, LIGHT_ELEMENT, NORMAL_ELEMENT, PADDING_ELEMENT));
    public static final VertexFormat POSITION = new VertexFormat(ImmutableList.of(POSITION_ELEMENT));
    public static final VertexFormat POSITION_COLOR = new VertexFormat(ImmutableList.of(POSITION_ELEMENT, COLOR_ELEMENT));
    public static final VertexFormat POSITION_TEX = new VertexFormat(ImmutableList.of(POSITION_ELEMENT, TEXTURE_ELEMENT));
    /**
     * Has the same elements as POSITION_COLOR_TEX but puts texture before colour, so the two
     * layouts are not interchangeable. Both are 12 + 8 + 4 = 24 bytes, but colour sits at offset
     * 20 here and at offset 12 there.
     */
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat(ImmutableList.of(POSITION_ELEMENT, TEXTURE_ELEMENT, COLOR_ELEMENT));
    public static final VertexFormat POSITION_COLOR_TEX = new VertexFormat(ImmutableList.of(POSITION_ELEMENT, COLOR_ELEMENT, TEXTURE_ELEMENT));
    /**
     * Here too the padding follows the normal: 12 + 4 + 3 + 1 = 20 bytes.
     */
    public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat(ImmutableList.of(POSITION_ELEMENT, COLOR_ELEMENT, NORMAL_ELEMENT, PADDING_ELEMENT));
    public static final VertexFormat POSITION_TEX_COLOR_LIGHTMAP = new VertexFormat(ImmutableList.of(POSITION_ELEMENT, TEXTURE_ELEMENT, COLOR_ELEMENT, LIGHT_ELEMENT));
    public static final VertexFormat TEXT = new VertexFormat(ImmutableList.of(POSITION_ELEMENT, COLOR_ELEMENT, TEXTURE_ELEMENT, LIGHT_ELEMENT));
}
