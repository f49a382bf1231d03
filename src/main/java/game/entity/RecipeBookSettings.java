/*
 * Keeps two flags per recipe book type in an EnumMap that the constructor fills for every type, so
 * every getter and setter finds an entry. copyFrom, write and read all walk the types in values()
 * order, which keeps what the writer sends in step with what the reader takes.
 */
package game.entity;

import java.util.EnumMap;
import java.util.Map;

/**
 * For each kind of recipe book, whether it is open and whether it shows only what can be made.
 */
public class RecipeBookSettings {
   /**
    * Each entry is a mutable TypeSettings owned by this object. copy builds a new object with its
    * own entries.
    */
   private final Map<RecipeBookType, RecipeBookSettings.TypeSettings> states = new EnumMap<>(RecipeBookType.class);

   public RecipeBookSettings() {
      for (RecipeBookType type : RecipeBookType.values()) {
         // Both flags start false for every type.
         this.states.put(type, new RecipeBookSettings.TypeSettings(false, false));
      }
   }

   public boolean isLoaded(RecipeBookType type) {
      // isLoaded reports the open flag and isForced the filtering flag. A null type finds no entry
      // and throws a NullPointerException.
      return this.states.get(type).open;
   }

   public void setLoaded(RecipeBookType type, boolean open) {
      this.states.get(type).open = open;
   }

   public boolean isForced(RecipeBookType type) {
      return this.states.get(type).filtering;
   }

   public void setForced(RecipeBookType type, boolean filtering) {
      this.states.get(type).filtering = filtering;
   }

   public RecipeBookSettings copy() {
      RecipeBookSettings settings = new RecipeBookSettings();
      // copy relies on copyFrom overwriting every type, so none of the constructor's defaults
      // remain.
      settings.copyFrom(this);
      return settings;
   }

   public void copyFrom(RecipeBookSettings other) {
      for (RecipeBookType type : RecipeBookType.values()) {
         this.setLoaded(type, other.isLoaded(type));
         this.setForced(type, other.isForced(type));
      }
   }

   /**
    * Two flags for each kind, in the kinds' order: open, then filtering.
    */
   public void write(PacketBuffer buffer) {
      for (RecipeBookType type : RecipeBookType.values()) {
         buffer.writeBoolean(this.isLoaded(type));
         buffer.writeBoolean(this.isForced(type));
      }
   }

   /**
    * Reads back exactly what write sends, type by type in values() order, open before filtering.
    * With two types that is four booleans, and a sender with a different set of types would shift
    * every later flag.
    */
   public static RecipeBookSettings read(PacketBuffer buffer) {
      RecipeBookSettings settings = new RecipeBookSettings();
      for (RecipeBookType type : RecipeBookType.values()) {
         settings.setLoaded(type, buffer.readBoolean());
         settings.setForced(type, buffer.readBoolean());
      }
      return settings;
   }

   /**
    * Holds the two mutable flags of one type.
    */
   static class TypeSettings {
      boolean open;
      boolean filtering;

      TypeSettings(boolean open, boolean filtering) {
         this.open = open;
         this.filtering = filtering;
      }
   }
}
