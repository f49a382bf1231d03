/*
 * Describes a model before baking: callers first gather what it needs through getDependencies and
 * getTextures, then bake turns it into a Layer.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;

import java.util.Collection;
import java.util.Set;
import java.util.function.Function;

/**
 * A model as read from its JSON, before it is baked into quads.
 */
public interface UnbakedModel {
   /**
    * The materials the model needs, with those of the models it names; references that cannot be
    * resolved are added to unresolvedTextureReferences.
    */
   Collection<Material> getDependencies(Function<ResourceLocation, UnbakedModel> unbakedModelGetter, Set<Pair<String, String>> unresolvedTextureReferences);

   /**
    * Returns the baked Layer for modelId, asking textureGetter for the FloatMapper of each
    * Material the model uses.
    */
   Layer bake(ModelBaker loader, Function<Material, FloatMapper> textureGetter, RotationContainer rotationContainer, ResourceLocation modelId);

   /** The locations of the models this one names. */
   Collection<ResourceLocation> getTextures();
}
