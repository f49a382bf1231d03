/*
 * Names a criterion and gives its default answers: editable scores, shown as integers. Subclasses
 * may override either answer.
 */
package game.entity;

/**
 * What a scoreboard objective counts, named by a string; statistics are criteria too.
 */
public class StatBase {
   public static final StatBase DUMMY = new StatBase("dummy");
   private final String name;

   public StatBase(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   /**
    * Scores of a read-only criterion change only through the game, never by hand.
    */
   public boolean isReadOnly() {
      // The base criterion is never read-only.
      return false;
   }

   public StatBase.RenderType getRenderType() {
      // The base criterion always renders as an integer, never as hearts.
      return StatBase.RenderType.INTEGER;
   }

   public static enum RenderType {
      INTEGER,
      HEARTS;
   }
}
