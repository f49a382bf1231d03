/*
 * Collects scheduled ticks into a plain list, so they can be written to NBT, read back, and later
 * replayed into another TickList with transferTo. Each entry holds a delay relative to a reference
 * time rather than an absolute tick. contains and remove always answer false.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class EntryList<T> implements TickList<T> {
   private final List<PieceEntry<T>> entries;
   private final Function<T, ResourceLocation> stateProvider;

   /**
    * Replays every entry in insertion order; the entries stay in this list afterwards.
    */
   public void transferTo(TickList<T> target) {
      this.entries.forEach((e) -> {
         target.insertWithPriority(e.pos, e.data, e.duration, e.settings);
      });
   }

   @Override
   public boolean remove(BlockPos pos, T o) {
      return false;
   }

   @Override
   public void insertWithPriority(BlockPos pos, T o, int duration, ChunkProcessingContext settings) {
      this.entries.add(new PieceEntry(o, pos, duration, settings));
   }

   @Override
   public boolean contains(BlockPos pos, T o) {
      return false;
   }

   public EntryList(Function<T, ResourceLocation> stateProvider, List<ScheduledTick<T>> list, long time) {
      this(stateProvider, list.stream().map((tick) -> {
         // Converts absolute trigger ticks to delays: triggerTick 105 at time 100 gives 5, and
         // overdue ticks give negative delays.
         return new PieceEntry<>(tick.getType(), tick.pos, (int)(tick.triggerTick - time), tick.priority);
      }).collect(Collectors.toList()));
   }

   private EntryList(Function<T, ResourceLocation> stateProvider, List<PieceEntry<T>> entries) {
      this.entries = entries;
      this.stateProvider = stateProvider;
   }

   public static <T> EntryList<T> fromNbt(NbtList nbt, Function<T, ResourceLocation> toName, Function<ResourceLocation, T> fromName) {
      List list = Lists.newArrayList();

      for(int i = 0; i < nbt.size(); ++i) {
         CompoundTag tag = nbt.getCompound(i);
         // Entries whose name resolves to null are dropped, so an unknown id shrinks the list
         // instead of failing.
         T obj = fromName.apply(new ResourceLocation(tag.getString("i")));
         if (obj != null) {
            BlockPos pos = new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
            list.add(new PieceEntry(obj, pos, tag.getInt("t"), ChunkProcessingContext.byId(tag.getInt("p"))));
         }
      }

      return new EntryList<>(toName, list);
   }

   public NbtList toNbt() {
      NbtList list = new NbtList();

      // Writes one compound per entry with the keys fromNbt reads: i for the name, x, y and z, t
      // for the delay and p for the priority id.
      for(PieceEntry e : this.entries) {
         CompoundTag tag = new CompoundTag();
         tag.putString("i", this.stateProvider.apply((T) e.data).toString());
         tag.putInt("x", e.pos.getX());
         tag.putInt("y", e.pos.getY());
         tag.putInt("z", e.pos.getZ());
         tag.putInt("t", e.duration);
         tag.putInt("p", e.settings.getId());
         list.add(tag);
      }

      return list;
   }

   static class PieceEntry<T> {
      public final BlockPos pos;
      final T data;
      public final int duration;
      public final ChunkProcessingContext settings;

      @Override
      public String toString() {
         return this.data + ": " + this.pos + ", " + this.duration + ", " + this.settings;
      }

      PieceEntry(T data, BlockPos pos, int duration, ChunkProcessingContext settings) {
         this.data = data;
         this.pos = pos;
         this.duration = duration;
         this.settings = settings;
      }
   }
}
