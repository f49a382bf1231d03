/*
 * Two getters the preprocessor reads; implementations decide both strings.
 */
package game.entity;

/**
 * A line that the shader preprocessor adds after any source line containing its pattern.
 */
public interface Define {
   String getPattern();

   String getText();
}
