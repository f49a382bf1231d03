/*
 * Base for a named shader uniform whose location is cached per program slot. setSlot grows the
 * cache and notifies the subclass. getLocation queries a slot's location once and then reuses it.
 * reset drops the cache and asks the subclass to clear its stored value through clearValue.
 */
package game.entity;

import java.util.Arrays;

import org.lwjgl.opengl.ARBShaderObjects;

public abstract class Uniform {
   private int slot = 0;
   private static final int UNCACHED = Integer.MIN_VALUE;
   private String name;
   private static final int ABSENT = -1;
   /**
    * Indexed by slot; getLocation never reads entry 0 because it treats slots at or below zero as
    * absent.
    */
   private int[] locationCache = new int[] { ABSENT };

   /**
    * Returns to slot 0 with a one-entry cache, so the next positive setSlot reallocates the cache
    * and every location is queried again.
    */
   public void reset() {
      slot = 0;
      locationCache = new int[] { ABSENT };
      clearValue();
   }

   protected void bindIfFound() {
      // Writing -1 rather than the unqueried marker makes later getLocation calls return -1
      // without querying again.
      if(TextureSettings.getLocationIndex(name) != 0) {
         markAbsent();
      }

   }

   protected abstract void clearValue();

   public String getName() {
      return name;
   }

   public Uniform(String name) {
      this.name = name;
   }

   public boolean hasLocation() {
      return getLocation() >= 0;
   }

   public void setSlot(int slot) {
      // Setting the same slot again does nothing, so the subclass hook runs only on a real change.
      if(this.slot != slot) {
         this.slot = slot;
         ensureCapacity();
         onSlotChanged(slot);
      }

   }

   public int getLocation() {
      if(slot <= 0) {
         return ABSENT;
      } else {
         int location = locationCache[slot];
         // Integer.MIN_VALUE marks a location that has not been queried yet
         if(location == Integer.MIN_VALUE) {
            location = ARBShaderObjects.glGetUniformLocationARB(slot, name);
            locationCache[slot] = location;
         }

         return location;
      }
   }

   /**
    * Grows to twice the slot, fills every entry with the not-yet-queried marker, then copies the
    * old entries over. For slot 5 with a length-1 cache the new length is 10.
    */
   private void ensureCapacity() {
      if(slot >= locationCache.length) {
         int[] newCache = new int[slot * 2];
         Arrays.fill(newCache, Integer.MIN_VALUE);
         System.arraycopy(locationCache, 0, newCache, 0, locationCache.length);
         locationCache = newCache;
      }

   }

   @Override
   public String toString() {
      return name;
   }

   public int getSlot() {
      return slot;
   }

   protected static final void useProgram() {
      TextureSettings.unbindProgram();
   }

   public void markAbsent() {
      locationCache[slot] = ABSENT;
   }

   protected abstract void onSlotChanged(int slot);
}
