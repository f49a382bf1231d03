/*
 * Holds a ban entry's four optional fields and writes them to JSON. Only the non-null fields are
 * written, and each is read back under the same key. Both directions use one date pattern, so a
 * written date parses back to the same instant. Expiry is checked against the clock on each call,
 * not when the entry is stored.
 */
package game.entity;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A list entry with, each optional, the time it was made, who made it and why, and an end after
 * which it no longer counts. Absent fields are left out of the JSON.
 */
public abstract class BanListEntry<T> extends UserListEntry<T> {
   /**
    * The trailing Z writes and reads a numeric zone offset, so stored times keep their offset.
    */
   private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
   private final Date creation;
   private final String source;
   private final Date expires;
   private final String reason;

   public BanListEntry(T user, Date creation, String source, Date expires, String reason) {
      super(user);
      this.creation = creation;
      this.source = source;
      this.expires = expires;
      this.reason = reason;
   }

   /** Reads the fields that serialize writes; a missing or unreadable date counts as absent. */
   protected BanListEntry(T user, JsonObject json) {
      // A missing "source" or "reason" key becomes null, which serialize then leaves out again.
      this(user, readDate(json, "creation"), json.has("source") ? json.get("source").getAsString() : null, readDate(json, "expires"), json.has("reason") ? json.get("reason").getAsString() : null);
   }

   private static Date readDate(JsonObject json, String key) {
      if (!json.has(key)) {
         return null;
      }

      try {
         // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
         return new SimpleDateFormat(DATE_FORMAT).parse(json.get(key).getAsString());
      } catch (ParseException e) {
         // A malformed date becomes null. If that happens to "expires", the entry never expires.
         return null;
      }
   }

   public abstract TextComponent getDisplayName();

   @Override
   public boolean isExpired() {
      // With a null expiry this is always false, so the entry lasts until it is removed.
      return this.expires != null && this.expires.before(new Date());
   }

   @Override
   protected void serialize(JsonObject json) {
      SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
      if (this.creation != null) {
         json.addProperty("creation", format.format(this.creation));
      }

      if (this.source != null) {
         json.addProperty("source", this.source);
      }

      if (this.expires != null) {
         json.addProperty("expires", format.format(this.expires));
      }

      if (this.reason != null) {
         json.addProperty("reason", this.reason);
      }
   }
}
