/*
 * Defines the base registry: values are found by location, by resource key and by raw int id, and
 * each registry also serves as codec and key list for them. Static initialization creates the root
 * first, then builds each static registry through registerSimple or registerDefaulted, which adds
 * it to the root under its own key. The register helpers add entries under a key nested in the
 * registry's key and need the registry to be writable. Lookups are left to subclasses; the many
 * extra names forward to them or alias the same registry objects.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.Keyable;
import com.mojang.serialization.Lifecycle;

import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A registry: values under a resource location, a resource key and a raw int id. The static
 * registries of the game are made here, each registered in the root registry under its own key;
 * the tables (Blocks, Items, SoundEvents, ...) fill them through register. A registry is also the
 * codec of its values, written as their location.
 */
public abstract class Registry3<T> implements Codec<T>, Keyable, Iterable<T>, IndexedCollection<T> {
   protected static final Logger LOGGER = LogManager.getLogger();
   public static final ResourceLocation ROOT_REGISTRY = new ResourceLocation("root");
   /**
    * Must stay declared before every static registry, because the initializers below register into
    * it and static fields are set in declaration order.
    */
   protected static final WritableRegistry<WritableRegistry<?>> WRITABLE_REGISTRY = new MappedRegistry<>(ResourceKey.createRegistry(ROOT_REGISTRY), Lifecycle.experimental());
   /**
    * The same root object, exposed through the base type.
    */
   public static final Registry3<? extends Registry3<?>> REGISTRY = WRITABLE_REGISTRY;
   /**
    * Keys are declared ahead of the registries built from them; a registry initialized from a key
    * set later would receive null.
    */
   public static final ResourceKey<Registry3<Block>> BLOCK_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("block"));
   public static final ResourceKey<Registry3<Item>> ITEM_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("item"));
   public static final ResourceKey<Registry3<Widget>> FLUID_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("fluid"));
   public static final ResourceKey<Registry3<SoundEvent>> SOUND_EVENT_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("sound_event"));
   public static final ResourceKey<Registry3<EntityType<?>>> ENTITY_TYPE_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("entity_type"));
   public static final ResourceKey<Registry3<BlockEntityType<?>>> BLOCK_ENTITY_TYPE_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("block_entity_type"));
   public static final ResourceKey<Registry3<Enchantment>> ENCHANTMENT_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("enchantment"));
   public static final ResourceKey<Registry3<MenuType<?>>> MENU_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("menu"));
   public static final ResourceKey<Registry3<RecipeType<?>>> RECIPE_TYPE_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("recipe_type"));
   public static final ResourceKey<Registry3<RecipeSerializer<?>>> RECIPE_SERIALIZER_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("recipe_serializer"));
   public static final ResourceKey<Registry3<ComponentList>> POTION_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("potion"));
   public static final ResourceKey<Registry3<Feature<?>>> FEATURE_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("feature"));
   public static final ResourceKey<Registry3<ItemIcon>> MOB_EFFECT_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("mob_effect"));
   public static final ResourceKey<Registry3<Attribute>> ATTRIBUTE_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("attribute"));
   public static final ResourceKey<Registry3<PoiType>> POINT_OF_INTEREST_TYPE_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("point_of_interest_type"));
   public static final ResourceKey<Registry3<DimensionType>> DIMENSION_TYPE = ResourceKey.createRegistry(new ResourceLocation("dimension_type"));
   public static final ResourceKey<Registry3<WorldBase>> DIMENSION = ResourceKey.createRegistry(new ResourceLocation("dimension"));
   /**
    * DIMENSION_REGISTRY and LEVEL_REGISTRY are the same key object as DIMENSION.
    */
   public static final ResourceKey<Registry3<WorldBase>> DIMENSION_REGISTRY = DIMENSION;
   public static final ResourceKey<Registry3<WorldBase>> LEVEL_REGISTRY = DIMENSION;
   public static final ResourceKey<Registry3<Biome>> BIOME = ResourceKey.createRegistry(new ResourceLocation("biome"));
   public static final ResourceKey<Registry3<VillagerType>> VILLAGER_TYPE_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("villager_type"));
   public static final ResourceKey<Registry3<LevelType>> VILLAGER_PROFESSION_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("villager_profession"));
   public static final ResourceKey<Registry3<ResourceLocation>> CUSTOM_STAT_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("custom_stat"));
   public static final ResourceKey<Registry3<StatTypeRegistry<?>>> STAT_TYPE_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("stat_type"));
   public static final ResourceKey<Registry3<ParticleType<?>>> PARTICLE_TYPE_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("particle_type"));
   public static final ResourceKey<Registry3<ConditionType<?>>> CONDITION_TYPE_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("condition_type"));
   public static final ResourceKey<Registry3<PredicateType<?>>> PREDICATE_TYPE_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("predicate_type"));
   public static final ResourceKey<Registry3<PaintingVariant>> PAINTING_VARIANT_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("painting_variant"));
   /**
    * Each of these calls adds the new registry to the root during class initialization, in field
    * order.
    */
   public static final MappedRegistry<SoundEvent> SOUND_EVENT = registerSimple(SOUND_EVENT_REGISTRY);
   /**
    * The second argument names the default entry, which checkRegistry later looks for in the
    * filled registry.
    */
   public static final DefaultedRegistry<Widget> FLUID = registerDefaulted(FLUID_REGISTRY, "empty");
   /**
    * Aliases share one object, so registering through any of the names fills the same registry.
    */
   public static final DefaultedRegistry<Widget> WIDGET = FLUID;
   public static final DefaultedRegistry<Block> BLOCK = registerDefaulted(BLOCK_REGISTRY, "air");
   public static final DefaultedRegistry<Block> BLOCKS = BLOCK;
   public static final DefaultedRegistry<Block> blockRegistry = BLOCK;
   public static final DefaultedRegistry<Block> blocks = BLOCK;
   public static final MappedRegistry<Enchantment> ENCHANTMENT = registerSimple(ENCHANTMENT_REGISTRY);
   public static final MappedRegistry<MenuType<?>> MENU = registerSimple(MENU_REGISTRY);
   public static final MappedRegistry<RecipeType<?>> RECIPE_TYPE = registerSimple(RECIPE_TYPE_REGISTRY);
   public static final MappedRegistry<RecipeSerializer<?>> RECIPE_SERIALIZER = registerSimple(RECIPE_SERIALIZER_REGISTRY);
   public static final MappedRegistry<Enchantment> ENCHANTMENTS = ENCHANTMENT;
   public static final MappedRegistry<Enchantment> enchantments = ENCHANTMENT;
   public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = registerSimple(ENTITY_TYPE_REGISTRY);
   public static final MappedRegistry<EntityType<?>> ENTITY_TYPES = ENTITY_TYPE;
   public static final DefaultedRegistry<Item> ITEM = registerDefaulted(ITEM_REGISTRY, "air");
   public static final DefaultedRegistry<Item> ITEMS = ITEM;
   public static final MappedRegistry<ComponentList> POTION = registerSimple(POTION_REGISTRY);
   public static final MappedRegistry<ItemIcon> MOB_EFFECT = registerSimple(MOB_EFFECT_REGISTRY);
   public static final MappedRegistry<ItemIcon> EFFECTS = MOB_EFFECT;
   public static final MappedRegistry<Attribute> ATTRIBUTE = registerSimple(ATTRIBUTE_REGISTRY);
   public static final MappedRegistry<PoiType> POINT_OF_INTEREST_TYPE = registerSimple(POINT_OF_INTEREST_TYPE_REGISTRY);
   public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registerSimple(BLOCK_ENTITY_TYPE_REGISTRY);
   public static final MappedRegistry<Feature<?>> FEATURE = registerSimple(FEATURE_REGISTRY);
   public static final DefaultedRegistry<VillagerType> VILLAGER_TYPE = registerDefaulted(VILLAGER_TYPE_REGISTRY, "plains");
   public static final DefaultedRegistry<LevelType> VILLAGER_PROFESSION = registerDefaulted(VILLAGER_PROFESSION_REGISTRY, "none");
   public static final MappedRegistry<ResourceLocation> CUSTOM_STAT = registerSimple(CUSTOM_STAT_REGISTRY);
   public static final MappedRegistry<StatTypeRegistry<?>> STAT_TYPE = registerSimple(STAT_TYPE_REGISTRY);
   public static final MappedRegistry<StatTypeRegistry<?>> STAT_TYPES = STAT_TYPE;
   public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = registerSimple(PARTICLE_TYPE_REGISTRY);
   public static final MappedRegistry<ConditionType<?>> CONDITION_TYPE = registerSimple(CONDITION_TYPE_REGISTRY);
   public static final MappedRegistry<PredicateType<?>> PREDICATE_TYPE = registerSimple(PREDICATE_TYPE_REGISTRY);
   public static final MappedRegistry<PaintingVariant> PAINTING_VARIANT = registerSimple(PAINTING_VARIANT_REGISTRY);
   /**
    * Kinds such as biomes, configured features and noise settings get only a key here; this class
    * creates no registry for them.
    */
   public static final ResourceKey<Registry3<Biome>> BIOME_REGISTRY = BIOME;
   public static final ResourceKey<Registry3<ConfiguredFeature<?, ?>>> CONFIGURED_FEATURE = ResourceKey.createRegistry(new ResourceLocation("configured_feature"));
   public static final ResourceKey<Registry3<ConfiguredStructure<?, ?>>> CONFIGURED_FEATURES = ResourceKey.createRegistry(new ResourceLocation("configured_structure_feature"));
   public static final ResourceKey<Registry3<ConfiguredSurfaceBuilder<?>>> CONFIGURED_SURFACE_BUILDER_REGISTRY = ResourceKey.createRegistry(new ResourceLocation("configured_surface_builder"));
   public static final ResourceKey<Registry3<Biome>> biomeRegistryKey = BIOME;
   public static final ResourceKey<Registry3<Biome>> BIOME_KEY = BIOME;
   public static final MappedRegistry<ComponentList> ENTRIES = POTION;
   public static final MappedRegistry<ComponentList> COMPONENT_LIST = POTION;
   /**
    * Same key object as CONFIGURED_FEATURES, whose location is configured_structure_feature.
    */
   public static final ResourceKey<Registry3<ConfiguredStructure<?, ?>>> CONFIGURED_STRUCTURE_FEATURE = CONFIGURED_FEATURES;
   public static final MappedRegistry<FeatureSizeType<?>> TRUNK_PLACER_TYPE = registerSimple(ResourceKey.createRegistry(new ResourceLocation("trunk_placer_type")));
   public static final MappedRegistry<FeatureSizeType<?>> FEATURE_SIZE_TYPE = TRUNK_PLACER_TYPE;
   public static final MappedRegistry<TrunkPlacerType<?>> TRUNK_PLACER = registerSimple(ResourceKey.createRegistry(new ResourceLocation("trunk_placer")));
   public static final MappedRegistry<Codec<? extends TreeDecorator>> TREE_DECORATOR = registerSimple(ResourceKey.createRegistry(new ResourceLocation("tree_decorator")));
   public static final MappedRegistry<FoliagePlacerType<?>> FOLIAGE_PLACER_TYPE = registerSimple(ResourceKey.createRegistry(new ResourceLocation("foliage_placer_type")));
   public static final ResourceKey<Registry3<NoiseGeneratorSettings>> NOISE_GENERATOR_SETTINGS = ResourceKey.createRegistry(new ResourceLocation("noise_generator_settings"));
   public static final ResourceKey<Registry3<ConfiguredCarver<?>>> CONFIGURED_CARVER = ResourceKey.createRegistry(new ResourceLocation("configured_carver"));
   public static final ResourceKey<Registry3<ProcessorList>> PROCESSOR_LIST = ResourceKey.createRegistry(new ResourceLocation("processor_list"));
   public static final ResourceKey<Registry3<StructurePool>> TEMPLATE_POOL = ResourceKey.createRegistry(new ResourceLocation("template_pool"));
   public static final ResourceKey<Registry3<StructurePool>> STRUCTURE_TEMPLATE_POOL = TEMPLATE_POOL;
   public static final ResourceKey<Registry3<LevelStem>> LEVEL_STEM = ResourceKey.createRegistry(new ResourceLocation("dimension"));
   public static final MappedRegistry<WorldCarver<?>> CARVER = registerSimple(ResourceKey.createRegistry(new ResourceLocation("carver")));
   public static final MappedRegistry<SurfaceBuilder<?>> SURFACE_BUILDER = registerSimple(ResourceKey.createRegistry(new ResourceLocation("surface_builder")));
   public static final MappedRegistry<PlacementType<?>> PLACEMENT_TYPES = registerSimple(ResourceKey.createRegistry(new ResourceLocation("placement_types")));
   public static final MappedRegistry<StructureFeature<?>> STRUCTURE_FEATURES = registerSimple(ResourceKey.createRegistry(new ResourceLocation("structure_features")));
   public static final MappedRegistry<StructureFeature<?>> FEATURE_TYPES = STRUCTURE_FEATURES;
   public static final MappedRegistry<StructureFeature<?>> structureFeature = STRUCTURE_FEATURES;
   public static final MappedRegistry<StructurePoolElementType<?>> STRUCTURE_POOL_ELEMENT = registerSimple(ResourceKey.createRegistry(new ResourceLocation("structure_pool_element")));
   public static final MappedRegistry<PieceType> structurePiece = registerSimple(ResourceKey.createRegistry(new ResourceLocation("structure_piece")));
   public static final MappedRegistry<Codec<? extends BiomeSource>> BIOME_SOURCE = registerSimple(ResourceKey.createRegistry(new ResourceLocation("biome_source")));
   /**
    * This registry's key in the root; the register helpers nest each entry's name under it.
    */
   private final ResourceKey<? extends Registry3<T>> key;
   private final Lifecycle lifecycle;

   protected Registry3(ResourceKey<? extends Registry3<T>> key, Lifecycle lifecycle) {
      this.key = key;
      this.lifecycle = lifecycle;
   }

   /**
    * Every registry built here, like its entry in the root, gets an experimental lifecycle.
    */
   private static <T> MappedRegistry<T> registerSimple(ResourceKey<? extends Registry3<T>> key) {
      return internalRegister(key, new MappedRegistry<>(key, Lifecycle.experimental()));
   }

   /**
    * Same as registerSimple, except that the registry also carries the name of its default entry.
    */
   private static <T> DefaultedRegistry<T> registerDefaulted(ResourceKey<? extends Registry3<T>> key, String defaultName) {
      return internalRegister(key, new DefaultedRegistry<>(defaultName, key, Lifecycle.experimental()));
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   private static <T, R extends WritableRegistry<T>> R internalRegister(ResourceKey<? extends Registry3<T>> key, R registry) {
      ResourceKey rootKey = key;
      return (R) WRITABLE_REGISTRY.register(rootKey, registry, Lifecycle.experimental());
   }

   /**
    * Reports each registry that holds nothing, and each defaulted registry whose default entry was
    * never registered.
    */
   public static <T extends WritableRegistry<?>> void checkRegistry(WritableRegistry<T> root) {
      // Problems are only logged and loading goes on; root.getKey supplies the registry's name for
      // the message.
      root.forEach((registry) -> {
         if (registry.keySet().isEmpty()) {
            LOGGER.error("Registry '{}' was empty after loading", root.getKey(registry));
         }

         // The default entry is checked with containsKey like any other name, so a default that
         // was declared but never registered is reported here.
         if (registry instanceof DefaultedRegistry<?> defaulted) {
            ResourceLocation defaultKey = defaulted.getDefaultKey();
            if (!defaulted.containsKey(defaultKey)) {
               LOGGER.error("Missing default of DefaultedMappedRegistry: {}", defaultKey);
            }
         }
      });
   }

   public static <T> T register(Registry3<? super T> registry, String name, T value) {
      // The name string is parsed into a ResourceLocation; the result is returned so a table can
      // register and assign a constant in one expression.
      return register(registry, new ResourceLocation(name), value);
   }

   @SuppressWarnings("unchecked")
   public static <V, T extends V> T register(Registry3<V> registry, ResourceLocation name, T value) {
      // The entry key is this registry's key with the name nested in it. A registry that is not a
      // WritableRegistry fails the cast with ClassCastException.
      return ((WritableRegistry<V>) registry).register(ResourceKey.createNested(registry.key, name), value, Lifecycle.experimental());
   }

   @SuppressWarnings("unchecked")
   public static <V, T extends V> T register(Registry3<V> registry, int id, String name, T value) {
      // Same as the overload above, but passes an explicit raw id through registerWithId instead
      // of leaving the id to the registry.
      return ((WritableRegistry<V>) registry).registerWithId(id, ResourceKey.createNested(registry.key, new ResourceLocation(name)), value, Lifecycle.experimental());
   }

   public ResourceKey<? extends Registry3<T>> getRegistryKey() {
      return this.key;
   }

   public Lifecycle getLifecycle() {
      return this.lifecycle;
   }

   @Override
   public String toString() {
      return "Registry[" + this.key + " (" + this.lifecycle + ")]";
   }

   @Override
   public <U> DataResult<Pair<T, U>> decode(DynamicOps<U> ops, U input) {
      // Decodes a location first, then looks it up with get(ResourceLocation); a well-formed name
      // with no entry becomes an error result, while a found value is paired with the input left
      // over from the location decode.
      return ResourceLocation.CODEC.decode(ops, input).flatMap((pair) -> {
         T value = this.get(pair.getFirst());
         return value == null ? DataResult.error("Unknown registry key: " + pair.getFirst()) : DataResult.success(Pair.of(value, pair.getSecond()));
      });
   }

   @Override
   public <U> DataResult<U> encode(T input, DynamicOps<U> ops, U prefix) {
      ResourceLocation location = this.getKey(input);
      // Writes the value's location as a string merged into prefix; a value with no location gives
      // an error result instead of a null name.
      return location == null ? DataResult.error("Unknown registry element " + input) : ops.mergeToPrimitive(prefix, ops.createString(location.toString()));
   }

   /** The registered names, as strings of the given format. */
   @Override
   public <U> Stream<U> keys(DynamicOps<U> ops) {
      // Yields one string per registered location, in the order keySet iterates.
      return this.keySet().stream().map((location) -> ops.createString(location.toString()));
   }

   /**
    * encode treats a null result as an unregistered value.
    */
   public abstract ResourceLocation getKey(T value);

   public abstract Optional<ResourceKey<T>> getResourceKey(T value);

   public abstract int getRawId(T value);

   /**
    * getId, indexOf, the IndexedCollection get(int) and getById all reach getRawId or byId, so
    * subclasses override those two rather than the aliases.
    */
   public int getId(T value) {
      return this.getRawId(value);
   }

   public abstract T byId(int id);

   @Override
   public int indexOf(T value) {
      return this.getId(value);
   }

   @Override
   public T get(int id) {
      return this.byId(id);
   }

   public T getById(int id) {
      return this.byId(id);
   }

   public abstract T getValue(ResourceKey<T> key);

   public abstract T get2(ResourceLocation location);

   public T getOrThrow(ResourceKey<T> key) {
      // For cases where absence is a setup error; getValue itself returns whatever the subclass
      // gives, null included.
      T value = this.getValue(key);
      if (value == null) {
         throw new IllegalStateException("Missing: " + key);
      } else {
         return value;
      }
   }

   public T get(ResourceKey<T> key) {
      return this.getValue(key);
   }

   /**
    * Every lookup by location, including getValue and getOptional, ends in get2.
    */
   public T get(ResourceLocation location) {
      return this.get2(location);
   }

   public T getValue(ResourceLocation location) {
      return this.get2(location);
   }

   public Optional<T> getOptional(ResourceLocation location) {
      // A null from get becomes an empty Optional.
      return Optional.ofNullable(this.get(location));
   }

   public abstract Lifecycle getEntryLifecycle(T value);

   public abstract Set<ResourceLocation> keySet();

   public abstract Set<Map.Entry<ResourceKey<T>, T>> entrySet2();

   public abstract boolean containsKey(ResourceLocation location);

   public Stream<T> stream() {
      // Sequential stream in the iterator's order.
      return StreamSupport.stream(this.spliterator(), false);
   }

   @Override
   public abstract Iterator<T> iterator();
}
