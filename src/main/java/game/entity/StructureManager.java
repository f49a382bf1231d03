package game.entity;

/**
 * Loads and keeps structure templates by name.
 */
public class StructureManager {
}
