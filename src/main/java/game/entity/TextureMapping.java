/*
 * Maps texture slots to texture locations for block and item model templates. Static factories
 * derive locations from a block's or item's registry key through blockTexture, blockModel and
 * itemTexture, then fill slots with the chainable withTexture. getTexture resolves a slot by
 * walking its parent chain, so a slot can fall back to a more general one. Mappings are mutable:
 * withTexture and inherit change the instance, while copyWith returns a new one.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class TextureMapping {
   /**
    * Only inherit and copyWith add to this set; withTexture does not, so it lists just the slots
    * filled through inherit, not every key in textures.
    */
   private final Set<TextureSlot> addedSlots;
   /**
    * A slot can map to null when inherit copied from an unset slot; getTexture treats such an
    * entry as missing.
    */
   private final Map<TextureSlot, ResourceLocation> textures = Maps.newHashMap();

   public static TextureMapping particle(ResourceLocation texture) {
      return ofSlot(TextureSlot.PARTICLE, texture);
   }

   public static TextureMapping defaultTexture(Block block) {
      // Uses the block's _1 texture; defaultZero builds the same slot from _0.
      return new TextureMapping().withTexture(TextureSlot.DEFAULT, blockTexture(block, "_1"));
   }

   public static TextureMapping orientableWithTop(Block block) {
      ResourceLocation resourcelocation = blockModel(block);
      // BLOCK and SIDE share the plain block texture, and only END uses _top; blockTop builds the
      // same SIDE/END pair without BLOCK.
      return new TextureMapping()
              .withTexture(TextureSlot.BLOCK, resourcelocation)
              .withTexture(TextureSlot.SIDE, resourcelocation)
              .withTexture(TextureSlot.END, blockTexture(block, "_top"));
   }

   public static TextureMapping columnTextures(Block block) {
      return new TextureMapping()
              .withTexture(TextureSlot.SIDE, blockTexture(block, "_side"))
              .withTexture(TextureSlot.END, blockTexture(block, "_top"));
   }

   public static TextureMapping itemLayer(Item item) {
      return new TextureMapping().withTexture(TextureSlot.LAYER0, itemTexture(item));
   }

   /**
    * The copy gets the same slot entries and added slots, and key is then set on the copy alone,
    * leaving this mapping unchanged. The location references are shared, and key is not recorded
    * in the copy's added slots.
    */
   public TextureMapping copyWith(TextureSlot key, ResourceLocation value) {
      TextureMapping texturemapping = new TextureMapping();
      texturemapping.textures.putAll(this.textures);
      texturemapping.addedSlots.addAll(this.addedSlots);
      texturemapping.withTexture(key, value);
      return texturemapping;
   }

   /**
    * In this unlit variant SIDE_ON uses _front, while SIDE_OFF and FRONT_OFF use _side;
    * litFurnaceTextures instead gives SIDE_ON _side and FRONT_OFF _front. OTHER comes from the
    * second block's plain texture.
    */
   public static TextureMapping furnaceTextures(Block renderBlock, Block texturedBlock) {
      return new TextureMapping()
              .withTexture(TextureSlot.LAYER0, blockTexture(renderBlock, "_front"))
              .withTexture(TextureSlot.OTHER, blockModel(texturedBlock))
              .withTexture(TextureSlot.FURNACE_TOP, blockTexture(renderBlock, "_top"))
              .withTexture(TextureSlot.FRONT_ON, blockTexture(renderBlock, "_front"))
              .withTexture(TextureSlot.SIDE_ON, blockTexture(renderBlock, "_front"))
              .withTexture(TextureSlot.SIDE_OFF, blockTexture(renderBlock, "_side"))
              .withTexture(TextureSlot.FRONT_OFF, blockTexture(renderBlock, "_side"));
   }

   public static TextureMapping singleTexture(Block block) {
      return ofSlot(TextureSlot.PRIMARY, blockModel(block));
   }

   public static TextureMapping coverTexture(Block block) {
      return ofSlot(TextureSlot.COVER, blockModel(block));
   }

   public static TextureMapping sideTopBottom(Block block) {
      return new TextureMapping()
              .withTexture(TextureSlot.SIDE, blockTexture(block, "_side"))
              .withTexture(TextureSlot.TOP, blockTexture(block, "_top"))
              .withTexture(TextureSlot.BOTTOM, blockTexture(block, "_bottom"));
   }

   public static TextureMapping crossTexture(Block block) {
      return new TextureMapping().withTexture(TextureSlot.CROSS, blockModel(block));
   }

   /**
    * Keeps the registry key's namespace and builds the path as block/ plus the key's path plus the
    * suffix. For example, path oak_log with suffix _top gives block/oak_log_top.
    */
   public static ResourceLocation blockTexture(Block block, String suffix) {
      ResourceLocation resourcelocation = Registry3.BLOCKS.getKey(block);
      return new ResourceLocation(resourcelocation.getNamespace(), "block/" + resourcelocation.getPath() + suffix);
   }

   public static TextureMapping ofBlock(Block block) {
      return ofTexture(blockModel(block));
   }

   /**
    * LOG_LIT takes the block's _log_lit texture, and DEFAULT takes its _fire texture.
    */
   public static TextureMapping logTexture(Block block) {
      return new TextureMapping()
              .withTexture(TextureSlot.LOG_LIT, blockTexture(block, "_log_lit"))
              .withTexture(TextureSlot.DEFAULT, blockTexture(block, "_fire"));
   }

   /**
    * Streams only the added-slot set, so slots set through withTexture alone do not appear.
    */
   public Stream<TextureSlot> keys() {
      return this.addedSlots.stream();
   }

   public static TextureMapping cubeTopBottom(Block block) {
      return new TextureMapping()
              .withTexture(TextureSlot.TOP, blockTexture(block, "_top"))
              .withTexture(TextureSlot.BOTTOM, blockTexture(block, "_bottom"));
   }

   /**
    * Same as itemTexture, with the suffix appended after item/ and the registry path.
    */
   public static ResourceLocation itemTextureWithSuffix(Item item, String suffix) {
      ResourceLocation resourcelocation = Registry3.ITEMS.getKey(item);
      return new ResourceLocation(resourcelocation.getNamespace(), "item/" + resourcelocation.getPath() + suffix);
   }

   public static TextureMapping singleBlock(Block block) {
      return new TextureMapping().withTexture(TextureSlot.SINGLE, blockModel(block));
   }

   public static TextureMapping pillarTexture(Block block) {
      ResourceLocation resourcelocation = blockModel(block);
      return new TextureMapping()
              .withTexture(TextureSlot.BLOCK, resourcelocation)
              .withTexture(TextureSlot.SIDE, resourcelocation)
              .withTexture(TextureSlot.TOP, blockTexture(block, "_top"))
              .withTexture(TextureSlot.BOTTOM, blockTexture(block, "_bottom"));
   }

   public static TextureMapping ofTexture(ResourceLocation texture) {
      return new TextureMapping().withTexture(TextureSlot.TEXTURE, texture);
   }

   public static TextureMapping directionalTextures(Block block) {
      return new TextureMapping()
              .withTexture(TextureSlot.SIDE, blockTexture(block, "_side"))
              .withTexture(TextureSlot.FRONT, blockTexture(block, "_front"))
              .withTexture(TextureSlot.BACK, blockTexture(block, "_back"));
   }

   public static TextureMapping ofPlant(ResourceLocation texture) {
      return ofSlot(TextureSlot.PLANT, texture);
   }

   public static TextureMapping topOnly(Block block) {
      return new TextureMapping().withTexture(TextureSlot.TOP, blockTexture(block, "_top"));
   }

   /**
    * Builds item/ plus the registry path with no suffix; itemLayer and itemOf place this same
    * location in LAYER0 and SINGLE respectively.
    */
   public static ResourceLocation itemTexture(Item item) {
      ResourceLocation resourcelocation = Registry3.ITEMS.getKey(item);
      return new ResourceLocation(resourcelocation.getNamespace(), "item/" + resourcelocation.getPath());
   }

   public static TextureMapping faceTexture(Block block) {
      return ofSlot(TextureSlot.FACE, blockModel(block));
   }

   public static TextureMapping orientableSideFrontTop(Block block) {
      return new TextureMapping()
              .withTexture(TextureSlot.SIDE, blockTexture(block, "_side"))
              .withTexture(TextureSlot.FRONT, blockTexture(block, "_front"))
              .withTexture(TextureSlot.TOP, blockTexture(block, "_top"));
   }

   public static TextureMapping sideFrontTopBottom(Block block) {
      return new TextureMapping()
              .withTexture(TextureSlot.SIDE, blockTexture(block, "_side"))
              .withTexture(TextureSlot.FRONT, blockTexture(block, "_front"))
              .withTexture(TextureSlot.TOP, blockTexture(block, "_top"))
              .withTexture(TextureSlot.BOTTOM, blockTexture(block, "_bottom"));
   }

   /**
    * Replaces any earlier location for key and returns this for chaining, so every holder of the
    * instance sees the change; the added-slot set is left untouched.
    */
   public TextureMapping withTexture(TextureSlot key, ResourceLocation value) {
      this.textures.put(key, value);
      return this;
   }

   /**
    * Generic one-slot factory behind most of the single-slot block factories.
    */
   public static TextureMapping ofSlot(TextureSlot slot, ResourceLocation location) {
      return new TextureMapping().withTexture(slot, location);
   }

   public static TextureMapping ofCrossTexture(ResourceLocation texture) {
      return new TextureMapping().withTexture(TextureSlot.CROSS, texture);
   }

   public static TextureMapping litFurnaceTextures(Block renderBlock, Block texturedBlock) {
      return new TextureMapping()
              .withTexture(TextureSlot.LAYER0, blockTexture(renderBlock, "_front"))
              .withTexture(TextureSlot.OTHER, blockModel(texturedBlock))
              .withTexture(TextureSlot.FURNACE_TOP, blockTexture(renderBlock, "_top"))
              .withTexture(TextureSlot.FRONT_ON, blockTexture(renderBlock, "_front"))
              .withTexture(TextureSlot.SIDE_OFF, blockTexture(renderBlock, "_side"))
              .withTexture(TextureSlot.SIDE_ON, blockTexture(renderBlock, "_side"))
              .withTexture(TextureSlot.FRONT_OFF, blockTexture(renderBlock, "_front"));
   }

   public static TextureMapping ofOrientable(ResourceLocation location) {
      return ofSlot(TextureSlot.DIRECTIONAL, location);
   }

   /**
    * Equals blockTexture with an empty suffix: block/ plus the registry path, in the key's
    * namespace.
    */
   public static ResourceLocation blockModel(Block block) {
      ResourceLocation resourcelocation = Registry3.BLOCKS.getKey(block);
      return new ResourceLocation(resourcelocation.getNamespace(), "block/" + resourcelocation.getPath());
   }

   public TextureMapping() {
      // textures is created at its declaration, so each new instance starts with an empty map and
      // an empty slot set.
      this.addedSlots = Sets.newHashSet();
   }

   public static TextureMapping baseBlock(Block block) {
      return ofBase(blockModel(block));
   }

   public static TextureMapping pairOf(ResourceLocation side, ResourceLocation end) {
      return new TextureMapping().withTexture(TextureSlot.SIDE, side).withTexture(TextureSlot.END, end);
   }

   public static TextureMapping ofCover(ResourceLocation texture) {
      return ofSlot(TextureSlot.COVER, texture);
   }

   /**
    * Copies key's current location into inheritedKey and records inheritedKey as added. The value
    * is copied at call time, so later changes to key do not carry over. If key is unset, null is
    * stored, and getTexture then skips it and continues to inheritedKey's parents.
    */
   public TextureMapping inherit(TextureSlot key, TextureSlot inheritedKey) {
      this.textures.put(inheritedKey, this.textures.get(key));
      this.addedSlots.add(inheritedKey);
      return this;
   }

   public static TextureMapping fillBlock(Block block) {
      return ofSlot(TextureSlot.FILL, blockModel(block));
   }

   public static TextureMapping itemOf(Item item) {
      return new TextureMapping().withTexture(TextureSlot.SINGLE, itemTexture(item));
   }

   public static TextureMapping layer0Block(Block block) {
      return new TextureMapping().withTexture(TextureSlot.LAYER0, blockModel(block));
   }

   public static TextureMapping directionalBlock(Block block) {
      return ofSlot(TextureSlot.DIRECTIONAL, blockModel(block));
   }

   public static TextureMapping ofBase(ResourceLocation texture) {
      return new TextureMapping().withTexture(TextureSlot.BASE, texture);
   }

   /**
    * Checks the slot, then each parent in turn, and returns the first non-null location. For
    * example, an unset slot whose parent has a texture resolves to the parent's texture.
    */
   public ResourceLocation getTexture(TextureSlot slot) {
      TextureSlot textureslot = slot;

      while(textureslot != null) {
         ResourceLocation resourcelocation = this.textures.get(textureslot);
         if (resourcelocation != null) {
            return resourcelocation;
         }

         textureslot = textureslot.getParent();
      }

      // Reached only when neither the slot nor any ancestor has a non-null location; the message
      // names the slot originally requested.
      throw new IllegalStateException("Can't find texture for slot " + slot);
   }

   public static TextureMapping innerBlock(Block block) {
      return new TextureMapping().withTexture(TextureSlot.INNER, blockModel(block));
   }

   public static TextureMapping ofSingle(ResourceLocation texture) {
      return new TextureMapping().withTexture(TextureSlot.SINGLE, texture);
   }

   public static TextureMapping plantBlock(Block block) {
      return ofSlot(TextureSlot.PLANT, blockModel(block));
   }

   /**
    * PRIMARY and SECONDARY take the plain textures of two different blocks.
    */
   public static TextureMapping twoBlocks(Block primary, Block secondary) {
      return new TextureMapping()
              .withTexture(TextureSlot.PRIMARY, blockModel(primary))
              .withTexture(TextureSlot.SECONDARY, blockModel(secondary));
   }

   public static TextureMapping outerBlock(Block block) {
      return ofSlot(TextureSlot.OUTER, blockModel(block));
   }

   public static TextureMapping sideFrontEnd(Block block) {
      return new TextureMapping()
              .withTexture(TextureSlot.SIDE, blockTexture(block, "_side"))
              .withTexture(TextureSlot.FRONT, blockTexture(block, "_front"))
              .withTexture(TextureSlot.END, blockTexture(block, "_end"));
   }

   public static TextureMapping blockTop(Block block) {
      // SIDE takes the plain block texture rather than a _side texture, and END takes _top.
      return new TextureMapping()
              .withTexture(TextureSlot.SIDE, blockModel(block))
              .withTexture(TextureSlot.END, blockTexture(block, "_top"));
   }

   public static TextureMapping defaultZero(Block block) {
      return new TextureMapping().withTexture(TextureSlot.DEFAULT, blockTexture(block, "_0"));
   }

   /**
    * BODY uses the first block's plain texture, while SECOND_TOP uses the second block's _top
    * texture.
    */
   public static TextureMapping blockAndTop(Block multi, Block top) {
      return new TextureMapping()
              .withTexture(TextureSlot.BODY, blockModel(multi))
              .withTexture(TextureSlot.SECOND_TOP, blockTexture(top, "_top"));
   }

   public static TextureMapping ofLayer0(ResourceLocation texture) {
      return new TextureMapping().withTexture(TextureSlot.LAYER0, texture);
   }

   public static TextureMapping sideTop(Block block) {
      return new TextureMapping()
              .withTexture(TextureSlot.SIDE, blockTexture(block, "_side"))
              .withTexture(TextureSlot.TOP, blockTexture(block, "_top"));
   }

   /**
    * One-slot mappings of the plain block texture, for the templates that take only that slot.
    */
   public static TextureMapping elseBlock(Block block) {
      return ofSlot(TextureSlot.ALL, blockModel(block));
   }

   public static TextureMapping catchBlock(Block block) {
      return ofSlot(TextureSlot.LANTERN, blockModel(block));
   }

   public static TextureMapping thisBlock(Block block) {
      return ofSlot(TextureSlot.WOOL, blockModel(block));
   }

   public static TextureMapping newTexture(Block block) {
      return ofSlot(TextureSlot.FAN, blockModel(block));
   }

   public static TextureMapping charTexture(Block block) {
      return ofSlot(TextureSlot.PATTERN, blockModel(block));
   }

   /**
    * Fills PARTICLE from the block's plain texture, the same slot particle() fills from a given
    * location.
    */
   public static TextureMapping charBlock(Block block) {
      return ofSlot(TextureSlot.PARTICLE, blockModel(block));
   }
}
