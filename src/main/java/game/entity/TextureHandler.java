package game.entity;

/**
 * What a material format does with one of its extra textures.
 */
public interface TextureHandler {
}
