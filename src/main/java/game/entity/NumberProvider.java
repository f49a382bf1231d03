/*
 * Base for numeric tags, which must expose their value as each primitive number type and as a
 * Number.
 */
package game.entity;

public abstract class NumberProvider implements Tag {
   public abstract byte asByte();

   public abstract long asLong();

   protected NumberProvider() {
   }

   public abstract short asShort();

   public abstract Number asNumber();

   public abstract double asDouble();

   public abstract int asInt();

   public abstract float asFloat();
}
