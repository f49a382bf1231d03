/*
 * Static wrappers that send info and warning messages through one Log4j logger named "Shaders";
 * the private constructor prevents instances.
 */
package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The log of the shader pipeline, with its own logger name.
 */
public class ShaderLog {
    private static final Logger LOGGER = LogManager.getLogger("Shaders");

    private ShaderLog() {
    }

    public static void info(String message) {
        LOGGER.info(message);
    }

    public static void warn(String message) {
        LOGGER.warn(message);
    }
}
