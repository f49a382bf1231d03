/*
 * Screen for editing a command block logic: init takes the title from the logic's name and fills
 * the text layout with its command. Changes are sent as a packet only for minecart logic.
 */
package game.entity;

public class ParentedScreen extends BaseScreen {

   private final CommandBlockLogic parent;

   public CommandBlockLogic getParent() {
      return this.parent;
   }

   protected void init() {
      super.init();
      this.title = this.getParent().getName();
      this.initContent();
      // The command is set only after initContent has run.
      this.layout.setText(this.getParent().getCommand());
   }

   protected void onLogicChanged(CommandBlockLogic logic) {
      if(logic instanceof CommandBlockMinecart.CommandLogic) {
         CommandBlockMinecart.CommandLogic minecartLogic = (CommandBlockMinecart.CommandLogic)logic;
         this.minecraft.getNetworkHandler().send(new NamedEntityPacket(minecartLogic.getOuterMinecart().getId(), this.layout.getValue(), logic.getName()));
      }

   }

   int getTopOffset() {
      return 150;
   }

   public ParentedScreen(CommandBlockLogic parent) {
      this.parent = parent;
   }
}
