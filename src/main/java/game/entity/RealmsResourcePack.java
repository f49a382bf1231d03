/*
 * Leaves locating files to subclasses through the three abstract methods and adds two wrappers
 * that forward unchanged. getRootFile calls getFile(String) and findResources calls getResources,
 * so overriding the abstract methods changes both wrappers. LOGGER is protected and shared by
 * every subclass.
 */
package game.entity;

import java.io.File;
import java.util.Collection;
import java.util.function.Predicate;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The files behind the client's own resources: the file of each resource location, the files at
 * the root, and the resources under a directory of a namespace.
 */
public abstract class RealmsResourcePack {
	protected static final Logger LOGGER = LogManager.getLogger();

	public abstract File getFile(ResourceLocation location);

	public abstract File getFile(String fileName);

	public abstract Collection<ResourceLocation> getResources(String directory, String namespace, int maxDepth, Predicate<String> predicate);

	public File getRootFile(String path) {
		return this.getFile(path);
	}

	public Collection<ResourceLocation> findResources(String directory, String namespace, int maxDepth, Predicate<String> predicate) {
		return this.getResources(directory, namespace, maxDepth, predicate);
	}
}
