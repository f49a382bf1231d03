package game.entity;

/** The vertex layouts under the name the HUD and block renderers use (see VertexFormats). */
public class DefaultVertexFormat extends VertexFormats {
}
