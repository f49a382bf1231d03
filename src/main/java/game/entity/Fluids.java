/*
 * Registers each named fluid as its static field initializes, in source order, and then, in the
 * static block, gives every state of every registered fluid an id in Widget.REGISTRY.
 */
package game.entity;

/**
 * The fluids that the code names, each registered in Registry3.FLUID. EMPTY is the registry's
 * default entry.
 */
public class Fluids {
   /**
    * Registered first, before any other fluid.
    */
   public static final EmptyFluid EMPTY = register("empty", new EmptyFluid());
   /**
    * Water: the source (AbstractTorchBlock.Wall, always a full source) and the flowing water
    * (AbstractTorchBlock.Standing, which keeps a level).
    */
   public static final FlowingFluid WATER = register("water", new AbstractTorchBlock.Wall());
   public static final FlowingFluid FLOWING_WATER = register("flowing_water", new AbstractTorchBlock.Standing());
   /**
    * The lower-case names refer to the same registered objects, not new registrations.
    */
   public static final FlowingFluid water = WATER;
   /**
    * Lava, source and flowing. No file holds the lava fluid, so each is a plain fluid that holds
    * nothing, registered under its name.
    */
   public static final EmptyFluid LAVA = register("lava", new EmptyFluid());
   /**
    * Also a separate EmptyFluid instance, distinct from EMPTY.
    */
   public static final EmptyFluid FLOWING_LAVA = register("flowing_lava", new EmptyFluid());
   public static final EmptyFluid lava = LAVA;

   private static <T extends Widget> T register(String name, T fluid) {
      return Registry3.register(Registry3.FLUID, name, fluid);
   }

   static {
      // Every state of every registered fluid gets an id, in registration order.
      for (Widget fluid : Registry3.FLUID) {
         for (FluidState state : fluid.getStateHolder().getPossibleStates()) {
            Widget.REGISTRY.add(state);
         }
      }
   }
}
