package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Tests that the entity is a player, in the given game mode. NOT_SET accepts every game mode.
 */
public class PlayerPredicate {
   public static final PlayerPredicate ANY = new PlayerPredicate(GameMode.NOT_SET);
   private final GameMode gameMode;

   public PlayerPredicate(GameMode gameMode) {
      this.gameMode = gameMode;
   }

   public boolean matches(Entity entity) {
      // ANY is checked by identity and accepts any entity, non-players too. Another instance built
      // with NOT_SET still needs an Animal.
      if (this == ANY) {
         return true;
      } else if (!(entity instanceof Animal)) {
         return false;
      }
      // For example, a CREATIVE predicate accepts an Animal in creative mode and refuses one in
      // survival.
      return this.gameMode == GameMode.NOT_SET || this.gameMode == ((Animal)entity).getGameMode();
   }

   public static PlayerPredicate fromJson(JsonElement element) {
      // A missing or JSON-null element gives the shared ANY instance.
      if (element == null || element.isJsonNull()) {
         return ANY;
      }
      JsonObject json = GsonHelper.convertToJsonObject(element, "player");
      // A missing or unknown "gamemode" gives NOT_SET, but as a new instance rather than ANY, so
      // the result still requires a player.
      return new PlayerPredicate(GameMode.getByNameOr(GsonHelper.getAsString(json, "gamemode", ""), GameMode.NOT_SET));
   }

   public JsonElement toJson() {
      if (this == ANY) {
         // ANY becomes JSON null, which fromJson reads back as ANY.
         return JsonNull.INSTANCE;
      }
      JsonObject json = new JsonObject();
      // A NOT_SET instance other than ANY writes an empty object, which reads back as NOT_SET and
      // so still requires a player.
      if (this.gameMode != GameMode.NOT_SET) {
         json.addProperty("gamemode", this.gameMode.getName());
      }
      return json;
   }
}
