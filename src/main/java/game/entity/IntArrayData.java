/*
 * Network packet with one entity id and the ids of its passengers, written and read as an int
 * followed by an int array.
 */
package game.entity;

import java.io.IOException;
import java.util.List;

/**
 * Carries an entity's id in entityId, and its passengers' ids in passengerIds.
 */
public class IntArrayData implements Packet<PacketVisitor> {
   private int entityId;
   private int[] passengerIds;

   public IntArrayData() {
   }

   /**
    * Passenger ids keep the order getPassengers returned, and an entity without passengers gives
    * an empty array.
    */
   public IntArrayData(Entity entity) {
      this.entityId = entity.getId();
      List<Entity> list = entity.getPassengers();
      this.passengerIds = new int[list.size()];

      for(int i = 0; i < list.size(); ++i) {
         this.passengerIds[i] = list.get(i).getId();
      }

   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // Fields are read in the order write puts them out; the no-argument constructor leaves them
      // unset until read runs.
      this.entityId = buffer.readInt();
      this.passengerIds = buffer.readIntArray();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeInt(this.entityId);
      buffer.writeIntArray(this.passengerIds);
   }

   @Override
   public void accept(PacketVisitor handler) {
      handler.visitIntArray(this);
   }

   /**
    * Returns the entity id; getValues returns the passenger array itself.
    */
   public int getCount() {
      return this.entityId;
   }

   public int[] getValues() {
      return this.passengerIds;
   }
}
