/*
 * Looks up the buffer for a drawing kind; Textured keys are equal by name and texture.
 */
package game.entity;

/** The buffers by render layer, under the name that the render stages take them by. */
public interface BufferBuilderStorage {
    Buffer getBuffer(BufferKeys key);
}
