/*
 * Callback taking a part name, its bytes and a raised error.
 */
package game.entity;

public interface SaveErrorListener {
    void onError(String part, byte[] data, Throwable error);
}
