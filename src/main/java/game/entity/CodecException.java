/*
 * Checked exception built from a cause throwable, passed straight to Exception.
 */
package game.entity;

public class CodecException extends Exception {
    public CodecException(Throwable cause) {
        super(cause);
    }
}
