/*
 * Takes a quad's facing, index and per-vertex float values, returns a VertexFormat, and offers
 * finish.
 */
package game.entity;

public interface QuadBuilder {
   void setFacing(Direction2 direction);

   void setIndex(int index);

   VertexFormat getTexture();

   void finish();

   void putVertex(int vertex, float... values);
}
