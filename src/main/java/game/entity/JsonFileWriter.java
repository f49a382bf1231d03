/*
 * Gives each data generator output a name and a way to write its files through an OutputCache.
 * writeJsonIfChanged turns a JSON tree into text with the given Gson and hands the path and text
 * to the cache.
 */
package game.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.nio.file.Path;

/**
 * A data generator's output: a named part that writes its JSON files through the cache.
 */
public interface JsonFileWriter {
   String getName();

   void write(OutputCache cache) throws IOException;

   /** Writes the JSON text to the path unless the file already holds exactly that text. */
   static void writeJsonIfChanged(Gson gson, OutputCache cache, JsonElement json, Path path) throws IOException {
      cache.writeIfChanged(path, gson.toJson(json));
   }
}
