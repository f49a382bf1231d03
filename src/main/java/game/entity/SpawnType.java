/*
 * Tags each spawn with its cause; spawn checks such as checkSpawnRules receive this value.
 */
package game.entity;

/**
 * Why an entity was spawned.
 */
public enum SpawnType {
   NATURAL,
   CHUNK_GENERATION,
   SPAWNER,
   STRUCTURE,
   BREEDING,
   MOB_SUMMONED,
   JOCKEY,
   EVENT,
   CONVERSION,
   REINFORCEMENT,
   TRIGGERED,
   BUCKET,
   SPAWN_EGG,
   COMMAND,
   DISPENSER,
   PATROL;
}
