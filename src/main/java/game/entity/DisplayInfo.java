/*
 * Holds an advancement's display data, in which the position in the tab is the only part that can
 * change after construction, through setLocation. write and read must keep the same order: title,
 * description, hidden flag, then x and y.
 */
package game.entity;

/**
 * How an advancement is shown: its title, description and icon, where it sits in its tab, and
 * whether it stays hidden until done.
 */
public class DisplayInfo {
   private final TextComponent title;
   private final TextComponent description;
   private final ItemStack icon;
   private final boolean hidden;
   /**
    * Zero until setLocation places the display in its tab.
    */
   private float x;
   private float y;

   public DisplayInfo(ItemStack icon, TextComponent title, TextComponent description, boolean hidden) {
      this.icon = icon;
      this.title = title;
      this.description = description;
      this.hidden = hidden;
   }

   public TextComponent getTitle() {
      return this.title;
   }

   public TextComponent getDescription() {
      return this.description;
   }

   public ItemStack getIcon() {
      return this.icon;
   }

   public boolean isHidden() {
      return this.hidden;
   }

   public float getX() {
      return this.x;
   }

   public float getY() {
      return this.y;
   }

   public void setLocation(float x, float y) {
      this.x = x;
      this.y = y;
   }

   /**
    * The icon stays off the wire until the buffer writes item stacks; a display read back shows
    * the empty stack.
    */
   public void write(PacketBuffer buffer) {
      buffer.writeComponent(this.title);
      buffer.writeComponent(this.description);
      buffer.writeBoolean(this.hidden);
      buffer.writeFloat(this.x);
      buffer.writeFloat(this.y);
   }

   public static DisplayInfo read(PacketBuffer buffer) {
      TextComponent title = buffer.readComponent();
      TextComponent description = buffer.readComponent();
      // The hidden flag is read as a constructor argument, after both components, which matches
      // the order write uses.
      DisplayInfo display = new DisplayInfo(ItemStack.EMPTY, title, description, buffer.readBoolean());
      // Java evaluates arguments left to right, so the first float read becomes x and the second
      // y, matching write.
      display.setLocation(buffer.readFloat(), buffer.readFloat());
      return display;
   }
}
