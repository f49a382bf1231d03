/*
 * Declares an empty public class with no fields or methods.
 */
package game.entity;

public class UnusedMarker
{
}
