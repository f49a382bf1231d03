/*
 * A block whose AGE property, from 0 to 4, is raised by one by grow.
 */
package game.entity;

/**
 * A cauldron that fills step by step: AGE goes from 0 to 4, one step per fill.
 */
public class LevelledCauldronBlock extends Block {
   public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 4);

   public LevelledCauldronBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   /**
    * One step up; a full cauldron stays full.
    */
   public static void grow(WorldBase level, BlockPos pos, BlockState state) {
      int age = state.getValue(AGE);
      // At 4 nothing is written; age 2 becomes 3.
      if (age < 4) {
         level.setBlock(pos, state.setValue(AGE, age + 1), 3);
      }
   }
}
