/*
 * A JSON-backed list of GameProfile entries: each JSON object becomes a GameProfileHolder, and
 * each profile is keyed by its id string.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;

public class GameProfileList extends JsonEntryList
{
   public GameProfileList(File file)
   {
      super(file);
   }

   @Override
   protected JsonEntry<GameProfile> parseEntry(JsonObject object)
   {
      return new GameProfileHolder(object);
   }

   public boolean contains(GameProfile profile)
   {
      return super.contains(profile);
   }

   @Override
   protected String toKey(Object obj)
   {
      return this.getKey((GameProfile)obj);
   }

   @Override
   public String[] getKeys()
   {
      String[] astring = new String[this.getEntries().size()];
      int i = 0;

      for(JsonEntry<GameProfile> jsonentry : (Iterable<JsonEntry<GameProfile>>) this.getEntries())
      {
         astring[i++] = jsonentry.getKey().getName();
      }

      return astring;
   }

   protected String getKey(GameProfile profile)
   {
      return profile.getId().toString();
   }
}
