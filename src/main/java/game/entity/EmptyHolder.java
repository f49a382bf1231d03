/*
 * Class with no declared members beyond those inherited from Object.
 */
package game.entity;

public class EmptyHolder {
}
