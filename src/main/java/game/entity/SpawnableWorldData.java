/*
 * Extends the read-only world data with spawn setters; setSpawn splits a block position into the
 * three coordinate setters and then stores the angle.
 */
package game.entity;

public interface SpawnableWorldData extends ReadableWorldData
{
    void setSpawnZ(int spawnZ);

    void setSpawnAngle(float spawnAngle);

    default void setSpawn(BlockPos spawnPoint, float spawnAngle)
    {
        this.setSpawnX(spawnPoint.getX());
        this.setSpawnY(spawnPoint.getY());
        this.setSpawnZ(spawnPoint.getZ());
        this.setSpawnAngle(spawnAngle);
    }

    void setSpawnY(int spawnY);

    void setSpawnX(int spawnX);
}
