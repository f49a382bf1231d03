/*
 * Holds a record with a fixed name and type, plus a mutable id, flags, count and three references
 * (listener, owner, handler), all read and written through plain accessors.
 */
package game.entity;

public class ObjectRecord {
   private final ProgramStage type;
   private final String name;
   private int objectId;
   private int flags;
   private int count;
   private Position listener;
   private Position owner;
   private Point handler;

   /**
    * Has no body, so it changes no field.
    */
   public void reset() {
   }

   /**
    * Clears only the id and flags; count and the three references stay as they are.
    */
   public void resetIds() {
      this.objectId = 0;
      this.flags = 0;
   }

   public void setObjectId(int objectId) {
      this.objectId = objectId;
   }

   /**
    * Drops the three references but keeps id, flags and count.
    */
   public void clearRefs() {
      this.listener = null;
      this.owner = null;
      this.handler = null;
   }

   public ObjectRecord(String name, ProgramStage type) {
      this.name = name;
      this.type = type;
   }

   /**
    * True for any nonzero count, including negative ones.
    */
   public boolean isEnabled() {
      return this.count != 0;
   }

   public Position getOwner() {
      return this.owner;
   }

   public void setFlags(int flags) {
      this.flags = flags;
   }

   public void setHandler(Point handler) {
      this.handler = handler;
   }

   public int getFlags() {
      return this.flags;
   }

   /**
    * Shows only the name and id, for example "name: x, id: 3".
    */
   @Override
   public String toString() {
      return "name: " + this.name + ", id: " + this.objectId;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public Point getHandler() {
      return this.handler;
   }

   public Position getListener() {
      return this.listener;
   }

   public ProgramStage getType() {
      return this.type;
   }

   public String getName() {
      return this.name;
   }

   public void setListener(Position listener) {
      this.listener = listener;
   }

   public int getCount() {
      return this.count;
   }

   public void setOwner(Position owner) {
      this.owner = owner;
   }

   public int getObjectId() {
      return this.objectId;
   }
}
