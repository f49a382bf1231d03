/*
 * Declares one accessor that yields a ModelPart2 from implementing types.
 */
package game.entity;

public interface HasVector {
    ModelPart2 getVector();
}
