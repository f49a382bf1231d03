/*
 * Callback contract that receives a text component with a UUID and exposes three flags. NONE is a
 * shared instance that reports every flag false and ignores every callback.
 */
package game.entity;

import java.util.UUID;

public interface UuidListener {
   UuidListener NONE = new UuidListener() {
      public void onUuidSet(TextComponent pComponent, UUID pUUID) {
      }

      public boolean isAvailable() {
         return false;
      }

      public boolean isEnabled() {
         return false;
      }

      public boolean isPersistent() {
         return false;
      }
   };

   boolean isEnabled();

   boolean isPersistent();

   boolean isAvailable();

   void onUuidSet(TextComponent pKey, UUID pValue);
}
