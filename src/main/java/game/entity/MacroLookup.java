/*
 * A single-method interface, so a lambda or method reference can serve as the lookup.
 */
package game.entity;

/**
 * Gives the expression that a name in a shader expression stands for.
 */
public interface MacroLookup {
   Expression resolve(String name);
}
