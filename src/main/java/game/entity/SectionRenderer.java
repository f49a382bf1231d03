/*
 * Reload task that builds a Section and then installs its results. createTask builds the Section
 * from the lookup using the current revision; upload closes any earlier compiled sections, stores
 * the new ones with the layer map, section indices and default layer, and rebuilds the block-model
 * shaper. The lookup methods read that state, so they rely on upload having run. close releases
 * the compiled sections.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Map;

public class SectionRenderer extends AbstractTask implements AutoCloseable {
   private final ModelBaker context;
   private final ItemColorRegistry sectionOffsets;
   private ProviderRegistry compiledSections;
   private Object2IntMap<BlockStateImpl> sectionIndices;
   private Map<ResourceLocation, Layer> layers;
   private Layer defaultLayer;
   private final BlockModelShaper compileTasks;
   /**
    * Passed to each new Section; setRevision only affects later createSection calls.
    */
   private int revision;

   public void setRevision(int revision) {
      this.revision = revision;
   }

   public SectionRenderer(ModelBaker context, ItemColorRegistry sectionOffsets, int revision) {
      this.context = context;
      this.sectionOffsets = sectionOffsets;
      this.revision = revision;
      // The shaper is given this renderer, and upload calls its rebuild.
      this.compileTasks = new BlockModelShaper(this);
   }

   @Override
public void close() {
      if (this.compiledSections != null) {
         this.compiledSections.close();
      }

   }

   @Override
protected void upload(Object object, Lookup lookup, Profiler reg) {
   	// Bridges the generic task signature; the cast relies on the object being the Section made by
   	// createTask.
   	this.upload((Section)object, lookup, reg);
   }

   protected void upload(Section section, Lookup lookup, Profiler reg) {
      reg.flush();
      reg.fatal("upload");
      // The previous compiled sections are closed before being replaced, so repeated uploads
      // release each one.
      if (this.compiledSections != null) {
         this.compiledSections.close();
      }

      this.compiledSections = section.build(this.context, reg);
      this.layers = section.getLayers();
      this.sectionIndices = section.getSectionIndices();
      // Lookups that miss the layer map fall back to this entry.
      this.defaultLayer = this.layers.get(Section.DEFAULT_KEY);
      reg.error("cache");
      // Rebuilt only after layers and indices are stored, so the shaper sees the new data.
      this.compileTasks.rebuild();
      reg.clear();
      reg.info();
   }

   public BlockModelShaper getCompileTasks() {
      return this.compileTasks;
   }

   /** The models by block state, under the name that the connected textures use. */
   public BlockModelShaper blockTags() {
      return this.getCompileTasks();
   }

   public Layer getLayer(ResourceLocationWithFragment id) {
      return this.layers.getOrDefault(id, this.defaultLayer);
   }

   public BoundTexture getSectionBuffer(ResourceLocation location) {
      return this.compiledSections.getProvider(location);
   }

   public Layer getDefaultLayer() {
      return this.defaultLayer;
   }

   /** The model at the location, or the default (missing) model when there is none. */
   public Layer getModel(ResourceLocationWithFragment location) {
      return this.layers.getOrDefault(location, this.defaultLayer);
   }

   /** The model at the location, or the default (missing) model when there is none. */
   public Layer getModel(ResourceLocation location) {
      return this.layers.getOrDefault(location, this.defaultLayer);
   }

   public Layer getDefaultModel() {
      return this.defaultLayer;
   }

   public boolean isSeparatedBy(BlockStateImpl first, BlockStateImpl second) {
      // The very same state is never separated from itself.
      if (first == second) {
         return false;
      } else {
         int i = this.sectionIndices.getInt(first);
         // An index of −1 counts as separated; equal indices are separated only when the render
         // groups differ, and different indices always are.
         if (i != -1) {
            int j = this.sectionIndices.getInt(second);
            if (i == j) {
               return first.getRenderGroup() != second.getRenderGroup();
            }
         }

         return true;
      }
   }

   @Override
protected Object createTask(Lookup lookup, Profiler logger) {
    return this.createSection(lookup, logger);
   }

   protected Section createSection(Lookup lookup, Profiler reg) {
      reg.flush();
      Section rendersectiondata = new Section(lookup, this.sectionOffsets, reg, this.revision);
      reg.info();
      return rendersectiondata;
   }
}
