/*
 * Fixed registry of named wood types, kept in a shared set that stream exposes.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.ObjectArraySet;

import java.util.Set;
import java.util.stream.Stream;

public class WoodType {
   /**
    * Must stay declared above the constants: static fields initialise in text order, and register
    * would otherwise throw a NullPointerException adding to a null set.
    */
   private static final Set<WoodType> VALUES = new ObjectArraySet<>();
   public static final WoodType OAK = register(new WoodType("oak"));
   public static final WoodType SPRUCE = register(new WoodType("spruce"));
   public static final WoodType BIRCH = register(new WoodType("birch"));
   public static final WoodType ACACIA = register(new WoodType("acacia"));
   public static final WoodType JUNGLE = register(new WoodType("jungle"));
   public static final WoodType DARK_OAK = register(new WoodType("dark_oak"));
   public static final WoodType CRIMSON = register(new WoodType("crimson"));
   public static final WoodType WARPED = register(new WoodType("warped"));
   private final String name;

   /**
    * Protected, so subclasses may exist, but only types passed to the private register appear in
    * stream.
    */
   protected WoodType(String name) {
      this.name = name;
   }

   private static WoodType register(WoodType type) {
      // Membership is by identity, since equals is not overridden. ObjectArraySet keeps insertion
      // order, so stream yields oak first and warped last.
      VALUES.add(type);
      return type;
   }

   public String getName() {
      return this.name;
   }

   public static Stream<WoodType> stream() {
      return VALUES.stream();
   }
}
