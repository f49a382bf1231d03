/*
 * Tracks one criterion as a nullable date: null means not done, grant stamps the current time and
 * revoke clears it. The same state is written to a packet buffer and to JSON, and the matching
 * read methods rebuild it.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

/**
 * Whether one criterion of an advancement is done, and since when.
 */
public class CriterionProgress {
   /**
    * null is the not-done state, and isDone and every writer test for it.
    */
   private Date obtained;

   public boolean isDone() {
      return this.obtained != null;
   }

   public void grant() {
      this.obtained = new Date();
   }

   public void revoke() {
      this.obtained = null;
   }

   public Date getObtainedDate() {
      return this.obtained;
   }

   /**
    * A done flag, then the time in milliseconds when done.
    */
   public void writeToBuffer(PacketBuffer buffer) {
      // Readers must read the flag first, because the long follows only when the flag is true.
      buffer.writeBoolean(this.obtained != null);
      if (this.obtained != null) {
         buffer.writeLong(this.obtained.getTime());
      }
   }

   public static CriterionProgress readFromBuffer(PacketBuffer buffer) {
      CriterionProgress progress = new CriterionProgress();
      if (buffer.readBoolean()) {
         progress.obtained = new Date(buffer.readLong());
      }
      return progress;
   }

   public JsonElement serializeToJson() {
      JsonObject json = new JsonObject();
      // A criterion that is not done writes an empty object, which deserialize reads back as not
      // done.
      if (this.obtained != null) {
         json.addProperty("obtained", this.obtained.getTime());
      }
      return json;
   }

   public static CriterionProgress deserialize(JsonObject json) {
      CriterionProgress progress = new CriterionProgress();
      if (json.has("obtained")) {
         // The value is milliseconds since the epoch, as Date.getTime gives it.
         progress.obtained = new Date(json.get("obtained").getAsLong());
      }
      return progress;
   }
}
