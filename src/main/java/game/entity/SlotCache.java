/*
 * Defers ticks of Slotted objects while a static batch is open. During a batch, tickAll parks each
 * object in the slot matching its list index and ticks whatever it displaces, removeAll clears or
 * resets against those slots, and endBatch ticks everything still parked. Outside a batch both act
 * on the objects at once. Callers open with beginBatch and close with endBatch.
 */
package game.entity;

import java.util.Arrays;
import java.util.List;

/**
 * Holds one object per slot while a batch is open; outside a batch the
 * objects are handled directly.
 */
public class SlotCache {
  /**
   * One slot per list index, sized by BufferKeys.count().
   */
  private static final Slotted[] slots = new Slotted[BufferKeys.count()];

  private static boolean batching;

  public static void beginBatch() {
    // A nested begin is ignored, so objects already parked in the open batch are kept.
    if (batching) {
      return;
    }
    batching = true;
    Arrays.fill(slots, null);
  }

  /**
   * Ticks every object still held in a slot and empties the slots.
   */
  public static void endBatch() {
    if (!batching) {
      return;
    }
    batching = false;
    for (int i = 0; i < slots.length; i++) {
      Slotted s = slots[i];
      if (s != null) {
        s.tick();
      }
    }
    Arrays.fill(slots, null);
  }

  public static void tickAll(List<Slotted> values) {
    if (batching) {
      addAllToSlots(values);
    } else {
      for (int i = 0; i < values.size(); i++) {
        Slotted v = values.get(i);
        v.tick();
      }
    }
  }

  public static void removeAll(List<Slotted> values) {
    if (batching) {
      replaceAll(values);
    } else {
      for (int i = 0; i < values.size(); i++) {
        Slotted v = values.get(i);
        v.reset();
      }
    }
  }

  // helpers

  private static void addAllToSlots(List<Slotted> values) {
    for (int i = 0; i < values.size(); i++) {
      Slotted v = values.get(i);
      setSlot(v, i);
    }
  }

  private static void replaceAll(List<Slotted> values) {
    for (int i = 0; i < values.size(); i++) {
      Slotted v = values.get(i);
      replaceSlot(v, i);
    }
  }

  private static void setSlot(Slotted v, int i) {
    Slotted tail = slots[i];
    if (tail != null) {
      tail.tick();
    }
    // Ticking the displaced object first means each parked object is ticked once, here or in
    // endBatch.
    slots[i] = v;
  }

  private static void replaceSlot(Slotted v, int i) {
    Slotted tail = slots[i];
    if (tail != null) {
      // If the removed object is the one parked, it is dropped with neither tick nor reset;
      // otherwise the parked one is ticked and cleared, then v is reset.
      if (v == tail) {
        slots[i] = null;
        return;
      }
      tail.tick();
      slots[i] = null;
    }
    v.reset();
  }
}
