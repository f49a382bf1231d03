/*
 * Builds one texture atlas for a subclass. The constructor creates a BoundTexture from the plate
 * location and registers it with the ModelBaker under its id. runTask stitches every location from
 * spriteLocations, each moved under the path prefix, and hands the result to finish, which uploads
 * it. uploadSprite looks sprites up with the same prefix, so callers pass unprefixed locations.
 * close releases the stitcher.
 */
package game.entity;

import java.util.stream.Stream;

/**
 * Task that owns a texture stitcher, stitches the sprites it lists and uploads
 * the result.
 */
public abstract class AbstractStitchUploader extends AbstractTask implements AutoCloseable {

	private final BoundTexture stitcher;
	private final String prefix;

	/**
	 * Keeps the namespace and puts the prefix before the path: prefix "mobs" turns ns:a/b into
	 * ns:mobs/a/b.
	 */
	private ResourceLocation withPrefix(ResourceLocation from) {
		return new ResourceLocation(from.getNamespace(), this.prefix + "/" + from.getPath());
	}

	/**
	 * Locations of every sprite to stitch; the path prefix is added by this class.
	 */
	protected abstract Stream<ResourceLocation> spriteLocations();

	protected FloatMapper uploadSprite(ResourceLocation location) {
		return this.stitcher.getSprite(this.withPrefix(location));
	}

	public AbstractStitchUploader(ModelBaker factory, ResourceLocation plate, String pathFragment) {
		this.prefix = pathFragment;
		this.stitcher = new BoundTexture(plate);
		factory.register(this.stitcher.getId(), this.stitcher);
	}

	@Override
	protected Object runTask(Lookup level, Profiler reporter) {
		return this.stitch(level, reporter);
	}

	@Override
	public void close() {
		this.stitcher.release();
	}

	protected void finish(BoundTexture.Result stitchResult, Lookup level, Profiler reporter) {
		reporter.flush();
		reporter.fatal("upload");
		this.stitcher.upload(stitchResult);
		reporter.clear();
		reporter.info();
	}

	@Override
	protected void finish(Object data, Lookup level, Profiler reporter) {
		this.finish((BoundTexture.Result) data, level, reporter);
	}

	protected BoundTexture.Result stitch(Lookup level, Profiler reporter) {
		reporter.flush();
		reporter.fatal("stitching");
		BoundTexture.Result stitchResult = this.stitcher.stitchSprites(level, this.spriteLocations().map(this::withPrefix), reporter,
			0
		);
		reporter.clear();
		reporter.info();
		return stitchResult;
	}
}
