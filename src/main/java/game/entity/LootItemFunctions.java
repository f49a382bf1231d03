package game.entity;

/**
 * The kinds of loot function. A function's kind holds the codec that reads and writes it.
 */
public class LootItemFunctions {
   public static final ContainerWrapper SET_COUNT = register(new SetCountFunction.Serializer());
   public static final ContainerWrapper SET_CONTENTS = register(new SetContentsFunction.Serializer());
   public static final ContainerWrapper SKULL_OWNER = register(new SkullOwnerFunction.Serializer());
   public static final ContainerWrapper SET_LORE = register(new SetLoreFunction.Serializer());
   public static final ContainerWrapper COPY_NAME = register(new CopyNameFunction.Serializer());
   public static final ContainerWrapper SET_NBT = register(new SetNbtFunction.Serializer());
   public static final ContainerWrapper SMELT = register(new SmeltingProcessor.Serializer());
   public static final ContainerWrapper LIMIT_COUNT = register(new LimitCountFunction.Serializer());
   public static final ContainerWrapper ENCHANT_RANDOMLY = register(new EnchantRandomlyFunction.Serializer());

   @SuppressWarnings("unchecked")
   private static ContainerWrapper register(JsonCodec<?> codec) {
      return new ContainerWrapper((JsonCodec<? extends CombinableBiFunction>) codec);
   }
}
