/*
 * Resolves client resources across an ordered list of packs. The supplier is called on every
 * operation, so a changed pack list takes effect without rebuilding the lookup. Single-answer
 * lookups walk the list backwards and take the first hit, so later packs override earlier ones.
 * All-answer lookups walk forwards and collect, so a caller that layers the results applies the
 * top pack last. Each opened resource is paired with its ".mcmeta" file when the same pack holds
 * one.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * The client's resources, read from the packs that the supplier names at each call, the last on
 * top: a resource that several packs hold is found in each, the top one last.
 */
public class PackLookup implements Lookup {
   private final Supplier<? extends List<? extends ResourcePack2>> packs;

   public PackLookup(Supplier<? extends List<? extends ResourcePack2>> packs) {
      this.packs = packs;
   }

   @Override
   public Set<String> names() {
      // LinkedHashSet keeps the order in which packs first name a namespace and drops namespaces
      // that several packs share.
      Set<String> names = new LinkedHashSet<>();
      this.packs.get().forEach((pack) -> names.addAll(pack.getNamespaces(ResourceType.CLIENT_RESOURCES)));
      return names;
   }

   @Override
   public Stream<ResourcePack2> streamEntries() {
      return this.packs.get().stream().map(ResourcePack2.class::cast);
   }

   /** The resource of each pack that holds it. */
   @Override
   public List<ResourcePack> findAll(ResourceLocation id) throws IOException {
      ImmutableList.Builder<ResourcePack> resources = ImmutableList.builder();
      for (ResourcePack2 pack : this.packs.get()) {
         if (pack.hasResource(ResourceType.CLIENT_RESOURCES, id)) {
            // Results come bottom pack first; an empty list means that no pack holds the id.
            resources.add(open(pack, id));
         }
      }
      return resources.build();
   }

   @Override
   public boolean contains(ResourceLocation id) {
      // Stops at the first pack that holds the id.
      return this.packs.get().stream().anyMatch((pack) -> pack.hasResource(ResourceType.CLIENT_RESOURCES, id));
   }

   @Override
   public Collection<ResourceLocation> search(String directory, Predicate<String> filenamePredicate) {
      // An id found in several packs appears once, at its first position.
      Set<ResourceLocation> found = new LinkedHashSet<>();
      for (ResourcePack2 pack : this.packs.get()) {
         for (String namespace : pack.getNamespaces(ResourceType.CLIENT_RESOURCES)) {
            // Integer.MAX_VALUE lets the search go to any depth under the directory.
            found.addAll(pack.findResources(ResourceType.CLIENT_RESOURCES, namespace, directory, Integer.MAX_VALUE, filenamePredicate));
         }
      }
      return found;
   }

   /** The resource of the top pack that holds it. */
   @Override
   public ResourcePack find(ResourceLocation id) throws IOException {
      // Lists.reverse gives a reversed view, so the top pack is checked first.
      for (ResourcePack2 pack : Lists.reverse(this.packs.get())) {
         if (pack.hasResource(ResourceType.CLIENT_RESOURCES, id)) {
            return open(pack, id);
         }
      }
      // When no pack holds the id, the id becomes the exception message.
      throw new FileNotFoundException(id.toString());
   }

   /** The pack's resource, with the resource's metadata file where the pack has one. */
   private static ResourcePack open(ResourcePack2 pack, ResourceLocation id) throws IOException {
      // The metadata id appends to the full path: "textures/a.png" looks for
      // "textures/a.png.mcmeta" in the same namespace.
      ResourceLocation metadata = new ResourceLocation(id.getNamespace(), id.getPath() + ".mcmeta");
      // The metadata stream is null when this pack lacks the file; a metadata file in a different
      // pack is never paired with this resource.
      return new PackResource(pack.getName(), id, pack.openResource(ResourceType.CLIENT_RESOURCES, id),
            pack.hasResource(ResourceType.CLIENT_RESOURCES, metadata) ? pack.openResource(ResourceType.CLIENT_RESOURCES, metadata) : null);
   }
}
