/*
 * Counts free tickets at one position for a point-of-interest type, running onChange after each
 * successful add or remove. The public constructor starts at the type's maximum, while the codec
 * restores pos, type and free_tickets (0 when absent) and injects onChange. Equality and hashing
 * use the position only.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;

public class TicketCounter {
   private final PoiType type;
   private final BlockPos pos;
   private final Runnable onChange;
   private int freeTickets;

   public BlockPos getPos() {
      return this.pos;
   }

   public boolean isNotFull() {
      // Uses != rather than <, so a count above the maximum, which the codec does not reject, also
      // reads as not full.
      return this.freeTickets != this.type.getMaxTickets();
   }

   protected boolean addTicket() {
      // At or above the maximum this returns false and skips onChange, so listeners only see real
      // changes.
      if (this.freeTickets >= this.type.getMaxTickets()) {
         return false;
      } else {
         this.freeTickets++;
         this.onChange.run();
         return true;
      }
   }

   @Override
   public int hashCode() {
      return this.pos.hashCode();
   }

   public TicketCounter(BlockPos pos, PoiType type, Runnable onChange) {
      this(pos, type, type.getMaxTickets(), onChange);
   }

   public boolean hasTickets() {
      return this.freeTickets > 0;
   }

   public static Codec<TicketCounter> codec(Runnable onChange) {
      return RecordCodecBuilder.create(instance -> instance.group(
            BlockPos.CODEC.fieldOf("pos").forGetter(ticketCounter -> ticketCounter.pos),
            Registry3.POINT_OF_INTEREST_TYPE.fieldOf("type").forGetter(ticketCounter -> ticketCounter.type),
            Codec.INT.fieldOf("free_tickets").orElse(0).forGetter(ticketCounter -> ticketCounter.freeTickets),
            RecordCodecBuilder.point(onChange)
         )
         .apply(instance, TicketCounter::new));
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else {
         return o != null && this.getClass() == o.getClass() ? Objects.equals(this.pos, ((TicketCounter)o).pos) : false;
      }
   }

   private TicketCounter(BlockPos pos, PoiType type, int freeTickets, Runnable onChange) {
      this.pos = pos.toImmutable();
      this.type = type;
      this.freeTickets = freeTickets;
      this.onChange = onChange;
   }

   public PoiType getType() {
      return this.type;
   }

   protected boolean removeTicket() {
      // With no free tickets this returns false without calling onChange, keeping the count from
      // going negative.
      if (this.freeTickets <= 0) {
         return false;
      } else {
         this.freeTickets--;
         this.onChange.run();
         return true;
      }
   }
}
