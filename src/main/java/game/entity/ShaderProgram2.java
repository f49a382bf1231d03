package game.entity;

/**
 * A program of the shader pipeline, as the pipeline's state keeps track of which one draws.
 */
public class ShaderProgram2 {
}
