/*
 * upload walks a result's batches in order. For each batch it binds the texture, copies the vertex
 * and texture-coordinate ints into two shared buffers and issues one multi-draw call with the
 * given mode. With debug on it also sets the texture filter from the neighbouring slots' indices
 * and may record the slot's area. The buffers and the flag are static and reused, so uploads must
 * run one at a time.
 */
package game.entity;

import java.nio.IntBuffer;

public class MultiTextureUploader {

    /**
     * False until the first upload sets it.
     */
    private static    boolean   debug        = false;
    /**
     * Both buffers are shared by every upload and always replaced together, so they keep equal
     * capacity.
     */
    private static  IntBuffer  vertexBuffer      = Config.createIntBuffer(1024);
    private static  IntBuffer  texCoordBuffer = Config.createIntBuffer(1024);
    
    private static void uploadBatch(int usageForm, IntArrayPair dataset)
    {
        FloatMapper slot           = dataset.getSource();
        int[]      usageVertices  = dataset.getLeft();
        int[]      usageTexCoords = dataset.getRight();

        GlState.bindTexture(slot.index);
        if(debug)
        {
            // A missing neighbour slot counts as index 0.
            int prevFilter = slot.prev != null ? slot.prev.index : 0;
            int nextFilter = slot.next != null ? slot.next.index : 0;
            BoundTexture controller = slot.getAtlas();
            TextureUtil.setTextureFilter(prevFilter, nextFilter, controller.skipNormalFilter(), controller.skipSpecularFilter(), controller.mipmap());
            if(TextureSettings.current.isEnabled())
            TextureSettings.current.record(slot.getOriginX(), slot.getOriginY(), slot.getWidth(), slot.getHeight());
        }
        
        // Growth checks only the vertex count, so a batch's texture coordinates must be no longer
        // than its vertices. The size is rounded up to a power of two, e.g. 1500 to 2048.
        if(vertexBuffer.capacity() < usageVertices.length)
        {
            int size = MathHelper.roundUpPow2(usageVertices.length);
            vertexBuffer = Config.createIntBuffer(size);
            texCoordBuffer = Config.createIntBuffer(size);
        }
        vertexBuffer.clear();
        texCoordBuffer.clear();
        vertexBuffer.put(usageVertices);
        texCoordBuffer.put(usageTexCoords);
        // flip limits each buffer to this batch's ints, so leftovers from a larger earlier batch
        // are not drawn.
        vertexBuffer.flip();
        texCoordBuffer.flip();
        // Both buffers now hold exactly this batch's data, starting at position 0.
        GlState.multiDrawArrays(usageForm, vertexBuffer, texCoordBuffer);
    }

    public static void upload(int usageForm, BatchResult result) 
    {
        // Read once per upload, and every batch of the result follows it.
        debug = Config.isDebugEnabled();
        // An empty batch array draws nothing, though debug has already been updated.
        IntArrayPair[] batches = result.getBatches();
        for(int i = 0; i < batches.length; i++)
        {
            uploadBatch(usageForm, batches[i]);
        }
    }

}
