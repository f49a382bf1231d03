/*
 * Picks the model to render for an item stack from a list of override entries, falling back to a
 * supplied default. The public constructors bake each entry's model once and store entries and
 * baked results in reversed order at matching indexes. select returns the first match, so the last
 * entry of the input list takes precedence. With more than 65 entries, a SelectorLookup remembers
 * the index a stack resolved to, which lets select skip the linear scan.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ChainedSelector {
   /**
    * Created only for lists of more than 65 entries: 66 entries get one, 65 do not. While it is
    * null, select always scans linearly.
    */
   private SelectorLookup lookup;
   /**
    * Holds no entries, so select on it always returns the default it is given.
    */
   public static final ChainedSelector INSTANCE = new ChainedSelector();
   /**
    * Baked models indexed in step with entries. A null slot marks an entry whose model resolves to
    * the owner, and select returns the default for it.
    */
   private final List<Layer> results;
   /**
    * Static, so every instance shares it. Each select call overwrites it while Config caching is
    * on, leaving the matched model location or null.
    */
   public static ResourceLocation lastKey = null;
   private final List<ModelOverride> entries = Lists.newArrayList();

   public ImmutableList<ModelOverride> getEntries() {
      return ImmutableList.copyOf(this.entries);
   }

   public ChainedSelector(ModelBaker modelBakery, Layer owner, Function<ResourceLocation, Layer> bakedModels, Function<Material, FloatMapper> textures, List<ModelOverride> entries) {
      this.results = entries.stream().<Layer>map((entry) -> {
         // An entry whose model maps back to the owner is not baked into the owner's own override
         // list and keeps a null slot instead.
         return Objects.equals(bakedModels.apply(entry.getModel()), owner) ? null : modelBakery.bake(entry.getModel(), Corner.X0_Y0, textures);
      }).collect(Collectors.toList());
      // Reversing both lists in step keeps results index i paired with entries index i.
      Collections.reverse(this.results);

      for(int i = entries.size() - 1; i >= 0; --i) {
         this.entries.add(entries.get(i));
      }

      if (this.entries.size() > 65) {
         this.lookup = SelectorLookup.create(this.entries);
      }

   }

   private ChainedSelector() {
      this.results = Collections.emptyList();
   }

   public Layer select(Layer standard, ItemStack itemStack, ClientLevel world, Entity2 entity) {
      boolean cache = Config.cacheEnabled();
      if (cache) {
         lastKey = null;
      }

      if (!this.entries.isEmpty()) {
         if (this.lookup != null) {
            Integer cachedChoice = this.lookup.find(itemStack, world, entity);
            if (cachedChoice != null) {
               int cached = cachedChoice;
               // Any index outside results, such as a negative one, returns the default and leaves
               // lastKey null.
               if (cached < 0 || cached >= this.results.size()) {
                  return standard;
               }

               if (cache) {
                  lastKey = this.entries.get(cached).getModel();
               }

               Layer resolved = this.results.get(cached);
               if (resolved != null) {
                  return resolved;
               }

               return standard;
            }
         }

         // First match wins. Because the lists were reversed, this is the match nearest the end of
         // the input list.
         for(int i = 0; i < this.entries.size(); ++i) {
            ModelOverride entry = this.entries.get(i);
            if (entry.matches(itemStack, world, entity)) {
               Layer resultModel = this.results.get(i);
               if (cache) {
                  lastKey = entry.getModel();
               }

               if (this.lookup != null) {
                  this.lookup.record(itemStack, world, entity, i);
               }

               if (resultModel == null) {
                  return standard;
               }

               return resultModel;
            }
         }

         if (this.lookup != null) {
            // Records the no-match outcome too, so the lookup holds an answer for stacks that
            // match nothing.
            this.lookup.record(itemStack, world, entity, SelectorLookup.NONE);
         }
      }

      return standard;
   }

   public ChainedSelector(ModelBaker modelBakery, Layer owner, Function<ResourceLocation, Layer> bakedModels, List<ModelOverride> entries) {
      // Uses the bakery's sprite mapper as the texture function.
      this(modelBakery, owner, bakedModels, modelBakery.getBakery()::getSpriteMapper, entries);
   }
}
