package game.entity;

/**
 * The handler of a specular texture.
 */
public class SpecularHandler implements TextureHandler {
}
