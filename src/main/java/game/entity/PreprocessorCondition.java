/*
 * isTrue treats any non-zero value, negative ones too, as true; only 0 is false.
 */
package game.entity;

/**
 * The condition of a preprocessor directive: an integer value, true when it is not zero.
 */
public interface PreprocessorCondition {
   int getValue();

   static boolean isTrue(int value) {
      return value != 0;
   }
}
