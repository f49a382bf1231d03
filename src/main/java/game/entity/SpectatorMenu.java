/*
 * Root spectator menu offering a teleport entry then a team teleport entry, under a fixed
 * translated prompt.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

public class SpectatorMenu implements MenuProvider {
   private final List<Controller> items = Lists.newArrayList();
   private static final TextComponent ROOT_PROMPT = new TranslatableText("spectatorMenu.root.prompt");

   @Override
   public List<Controller> getItems() {
      // Hands out the internal list itself, not a copy.
      return this.items;
   }

   @Override
   public TextComponent getPrompt() {
      return ROOT_PROMPT;
   }

   public SpectatorMenu() {
      this.items.add(new TeleportMenu());
      this.items.add(new TeamTeleportMenu());
   }
}
