package game.entity;

/**
 * Implemented by the button of the shader options that leads to getting shader packs; its
 * tooltip is fixed.
 */
public interface ShaderOptionWidget {
}
