/*
 * A ban-list entry keyed by a game profile that reads from and writes to JSON with "uuid" and
 * "name" fields. The JSON constructor parses the profile before passing it to the superclass. The
 * display name falls back from the name to the id text.
 */
package game.entity;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public class GameProfileListEntry extends BanListEntry<GameProfile> {
   @Override
   public TextComponent getDisplayName() {
      GameProfile gameprofile = this.getValue();
      // With no name, the id is shown, or "(Unknown)" when the id is null too.
      return new LiteralComponent(gameprofile.getName() != null ? gameprofile.getName() : Objects.toString(gameprofile.getId(), "(Unknown)"));
   }

   public GameProfileListEntry(GameProfile profile) {
      this(profile, (Date)null, (String)null, (Date)null, (String)null);
   }

   private static GameProfile profileFromJson(JsonObject json) {
      // Both keys are required. A missing key or an unparsable UUID gives a null profile rather
      // than an exception, because Throwable is caught.
      if (json.has("uuid") && json.has("name")) {
         String s = json.get("uuid").getAsString();

         UUID uuid;
         try {
            uuid = UUID.fromString(s);
         } catch (Throwable throwable) {
            return null;
         }

         return new GameProfile(uuid, json.get("name").getAsString());
      } else {
         return null;
      }
   }

   public GameProfileListEntry(JsonObject json) {
      super(profileFromJson(json), json);
   }

   public GameProfileListEntry(GameProfile profile, Date creation, String source, Date expires, String reason) {
      super(profile, creation, source, expires, reason);
   }

   @Override
   protected void serialize(JsonObject json) {
      // An entry without a profile writes nothing, not even the superclass fields.
      if (this.getValue() != null) {
         json.addProperty("uuid", this.getValue().getId() == null ? "" : this.getValue().getId().toString());
         json.addProperty("name", this.getValue().getName());
         super.serialize(json);
      }

   }
}
