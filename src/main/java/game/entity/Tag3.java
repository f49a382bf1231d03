/*
 * Empty interface with no members, so implementing it adds nothing to a class.
 */
package game.entity;

public interface Tag3
{
}
