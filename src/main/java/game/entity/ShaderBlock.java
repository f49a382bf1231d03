/*
 * Callers drive a block through refresh, setIndex and reset; implementers decide what each one
 * does.
 */
package game.entity;

/**
 * A block of shader uniforms that a uniform group drives: it reads its values again on refresh,
 * switches to the program of an index, and goes back to its starting state on reset.
 */
public interface ShaderBlock {
	void refresh();

	void setIndex(int index);

	void reset();
}
