/*
 * Looks up chunks by coordinates. The light update hook does nothing unless overridden.
 */
package game.entity;

public interface ChunkView {
   default void handleLightUpdate(LightType lightType, SectionPos pos) {
   }

   BlockCollisionView getChunk();

   BlockCollisionView getChunkAt(int x, int z);
}
