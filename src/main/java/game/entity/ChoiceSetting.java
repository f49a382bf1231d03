/*
 * Holds a named choice: an array of Define values plus the index of the default entry, all set
 * once in the constructor and then only read back.
 */
package game.entity;

public class ChoiceSetting {
   private int defaultIndex;
   private Define[] values;
   private String name;

   public int getDefaultIndex() {
      return this.defaultIndex;
   }

   public Define[] getValues() {
      return this.values;
   }

   public String getName() {
      return this.name;
   }

   /**
    * The default index is stored as given, with no check that it falls inside the values array.
    */
   public ChoiceSetting(String name, Define[] values, int defaultIndex) {
      this.name = name;
      this.values = values;
      this.defaultIndex = defaultIndex;
   }
}
