/*
 * Data provider that fills the water and lava fluid tags, each with its still and flowing fluid,
 * and writes them out as JSON tag files.
 */
package game.entity;

import java.nio.file.Path;

public class FluidTagsProvider extends TagsProvider<Widget> {
    public FluidTagsProvider(ServerContext generator) {
        super(generator, Registry3.FLUID);
    }

    @Override
	public String getName() {
        return "Fluid Tags";
    }

    @Override
    protected void registerTags() {
        this.tag(FluidTags.WATER).add(Fluids.WATER, Fluids.FLOWING_WATER);
        this.tag(FluidTags.LAVA).add(Fluids.LAVA, Fluids.FLOWING_LAVA);
    }

    @Override
	protected Path getPath(ResourceLocation location) {
        // For example, location ns:water resolves to data/ns/tags/fluids/water.json under the
        // generator's output folder.
        return this.generator.getOutputFolder().resolve("data/" + location.getNamespace() + "/tags/fluids/" + location.getPath() + ".json");
    }
}
