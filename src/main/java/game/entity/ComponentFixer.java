/*
 * Rewrites a saved record. Dynamic.update changes the field only when it is present, and a value
 * that is not a string falls back to the default passed to asString.
 */
package game.entity;

import com.mojang.serialization.Dynamic;

/**
 * Turns the plain name kept under "CustomName" into the JSON form of a text component that holds
 * it.
 */
public final class ComponentFixer {
   private ComponentFixer() {
   }

   public static <T> Dynamic<T> convert(Dynamic<T> dynamic) {
      return dynamic.update("CustomName", (name) -> {
         return name.createString(TextComponent.Serializer.toJson(new LiteralText(name.asString(""))));
      });
   }
}
