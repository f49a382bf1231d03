/*
 * Resource pack backed by a folder on disk: each namespace is a subfolder of the root, and files
 * are found by walking that subfolder. Locations map to files by turning their separator into a
 * path step.
 */
package game.entity;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DirectoryResourcePack extends RealmsResourcePack {
	private final File root;

	@Override
	public File getFile(String fileName) {
		return new File(this.root, fileName);
	}

	public DirectoryResourcePack(File root) {
		this.root = root;
	}

	@Override
	public Collection<ResourceLocation> getResources(String directory, String namespace, int maxDepth,
			Predicate<String> predicate) {
		// Root of the namespace; found paths are made relative to it, so the directory prefix
		// stays in the result.
		Path path = this.root.toPath().resolve(namespace);

		// Walks at most maxDepth levels below the directory. Only regular files count, .mcmeta
		// files are skipped, and the predicate sees just the file name. Example:
		// root/ns/textures/a.png gives location ns with path textures/a.png.
		try (Stream<Path> stream = Files.walk(path.resolve(directory), maxDepth, new FileVisitOption[0])) {
			return stream.filter((file) -> {
				return Files.isRegularFile(file);
			}).filter((file) -> {
				return !file.toString().endsWith(".mcmeta");
			}).filter((file) -> {
				return predicate.test(file.getFileName().toString());
			}).map((file) -> {
				// Backslash separators are turned into forward slashes so locations look the same
				// on every platform.
				return new ResourceLocation(namespace, path.relativize(file).toString().replaceAll("\\\\", "/"));
			}).collect(Collectors.toList());
		} catch (NoSuchFileException nosuchfileexception) {
			// a missing directory simply has no resources
		} catch (IOException ioexception) {
			LOGGER.warn("Unable to getFiles on {}", directory, ioexception);
		}

		// Reached when the walk fails; the caller gets an empty list rather than an exception.
		return Collections.emptyList();
	}

	@Override
	public File getFile(ResourceLocation location) {
		// Replaces every ':' with '/', so ns:dir/a.png maps to root/ns/dir/a.png.
		return new File(this.root, location.toString().replace(':', '/'));
	}
}
