package game.entity;

/**
 * The stage of the shader pipeline that a program record belongs to.
 */
public class ProgramStage {
}
