package game.entity;

import java.util.stream.Stream;

public class PaintingAtlas extends AbstractStitchUploader {
	private static final ResourceLocation BACK = new ResourceLocation("back");

	public PaintingAtlas(ModelBaker modelBaker) {
		super(modelBaker, new ResourceLocation("textures/atlas/paintings.png"), "painting");
	}

	public FloatMapper getBackSprite() {
		return this.uploadSprite(BACK);
	}

	public FloatMapper getSpriteFor(PaintingVariant paintingVariant) {
		return this.uploadSprite(Registry3.PAINTING_VARIANT.getKey(paintingVariant));
	}

	@Override
	protected Stream<ResourceLocation> spriteLocations() {
		// The back sprite is stitched alongside every registered variant, so getBackSprite
		// resolves in the same atlas.
		return Stream.concat(Registry3.PAINTING_VARIANT.keySet().stream(), Stream.of(BACK));
	}
}
