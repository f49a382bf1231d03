/*
 * Implemented by a widget so other code can reach the option it displays.
 */
package game.entity;

/** What shows one option: the option that it reads and changes. */
public interface OptionSource {
    Option<?> getOption();
}
