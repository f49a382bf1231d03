/*
 * Lists the sound groups, each paired with a fixed lower-case key.
 */
package game.entity;

/**
 * The group a sound plays in; each group has its own volume setting, named by getName.
 */
public enum Context {
   MASTER("master"),
   MUSIC("music"),
   RECORDS("record"),
   WEATHER("weather"),
   BLOCKS("block"),
   HOSTILE("hostile"),
   NEUTRAL("neutral"),
   PLAYERS("player"),
   AMBIENT("ambient"),
   CLIENT("client");

   /**
    * The key given at construction. It is not name(): RECORDS, BLOCKS and PLAYERS use singular
    * keys.
    */
   private final String name;

   Context(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }
}
