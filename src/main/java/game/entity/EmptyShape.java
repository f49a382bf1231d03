/*
 * Memberless Shape implementation exposing a shared instance through the EMPTY constant.
 */
package game.entity;

public class EmptyShape implements Shape {
    public static final EmptyShape EMPTY = new EmptyShape();

}
