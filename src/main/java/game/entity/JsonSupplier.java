/*
 * Supplies a JSON element and also exposes a Block through getRegistryName.
 */
package game.entity;

import com.google.gson.JsonElement;

import java.util.function.Supplier;

public interface JsonSupplier extends Supplier<JsonElement>
   {
      Block getRegistryName();
   }
