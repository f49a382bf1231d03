/*
 * Each format builds a texture handler per target and reports its names and whether it has
 * normals.
 */
package game.entity;

/**
 * A format of the normal and specular textures that sit beside a block's colour texture.
 */
public interface PbrMaterial {
    TextureHandler createHandler(TextureType target);

    String getFileSafeName();

    String getFormatName();

    boolean hasNormals(TextureType format);
}
