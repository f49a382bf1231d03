/*
 * With one abstract method, run, it can be implemented by a lambda.
 */
package game.entity;

/**
 * Something that is run once each time its owner asks, through run().
 */
public interface Tickable3 {
    void run();
}
