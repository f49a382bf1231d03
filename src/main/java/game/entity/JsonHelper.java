/*
 * Adds nothing to GsonHelper, and the private constructor blocks instances.
 */
package game.entity;

/**
 * The JSON member readers under the name that some callers use; they live in GsonHelper.
 */
public class JsonHelper extends GsonHelper {
    private JsonHelper() {
    }
}
