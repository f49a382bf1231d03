package game.entity;

public enum ArmSide implements StringIdentifiable {
   LEFT,
   RIGHT;

   /**
    * Both toString and getName give the lowercase names "left" and "right".
    */
   @Override
   public String toString() {
      return this.getName();
   }

   @Override
   public String getName() {
      return this == LEFT ? "left" : "right";
   }
}
