/*
 * Holds server properties loaded from one path and writes them back to that same path; modify
 * replaces the held properties with the mutator's result, saves at once and returns this for
 * chaining.
 */
package game.entity;

import java.nio.file.Path;
import java.util.function.UnaryOperator;

public class OptionsFile {
    private final Path path;
    private ServerProperties store;

    public ServerProperties getStore() {
        return this.store;
    }

    public OptionsFile modify(UnaryOperator<ServerProperties> mutator) {
        this.store = mutator.apply(this.store);
        this.store.save(this.path);
        return this;
    }

    public OptionsFile(RegistryAccess registryAccess, Path path) {
        this.path = path;
        this.store = ServerProperties.fromFile(registryAccess, path);
    }

    public void save() {
        this.store.save(this.path);
    }
}
