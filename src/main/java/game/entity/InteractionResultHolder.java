/*
 * Pairs an InteractionResult with a value of any type, both fixed at construction. The plain
 * factories each fix one result and keep the given object. sidedSuccess and its aliases, the
 * two-argument success and create, take the result from InteractionResult.fromBoolean on the
 * client-side flag.
 */
package game.entity;

/**
 * The outcome of using something, with the object it leaves (for an item use, the stack that is
 * then in the hand).
 */
public class InteractionResultHolder<T> {
   private final InteractionResult result;
   private final T object;

   public InteractionResultHolder(InteractionResult result, T object) {
      this.result = result;
      this.object = object;
   }

   /**
    * The result, under the name that block items read it by.
    */
   public InteractionResult isConsume() {
      return this.getResult();
   }

   public InteractionResult getResult() {
      return this.result;
   }

   public T getObject() {
      return this.object;
   }

   /**
    * This returns SUCCESS on both sides; use sidedSuccess where the client and server must differ.
    */
   public static <T> InteractionResultHolder<T> success(T object) {
      return new InteractionResultHolder<>(InteractionResult.SUCCESS, object);
   }

   public static <T> InteractionResultHolder<T> consume(T object) {
      return new InteractionResultHolder<>(InteractionResult.CONSUME, object);
   }

   public static <T> InteractionResultHolder<T> pass(T object) {
      return new InteractionResultHolder<>(InteractionResult.PASS, object);
   }

   public static <T> InteractionResultHolder<T> fail(T object) {
      return new InteractionResultHolder<>(InteractionResult.FAIL, object);
   }

   /**
    * Success on the client side and consume on the server side, as InteractionResult.fromBoolean.
    */
   public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean clientSide) {
      return new InteractionResultHolder<>(InteractionResult.fromBoolean(clientSide), object);
   }

   /**
    * Identical to sidedSuccess; only the boolean argument separates it from the one-argument
    * success.
    */
   public static <T> InteractionResultHolder<T> success(T object, boolean clientSide) {
      return sidedSuccess(object, clientSide);
   }

   public static <T> InteractionResultHolder<T> create(T object, boolean clientSide) {
      return sidedSuccess(object, clientSide);
   }
}
