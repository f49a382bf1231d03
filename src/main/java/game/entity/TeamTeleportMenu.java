/*
 * Builds one entry per scoreboard team, once, when the page is constructed. Each entry holds the
 * connected players whose profile name the team lists. The page reports entries while any team has
 * such a player. Choosing a team hands the listener a TeleportMenu of that team's players, which
 * sorts them and drops spectators.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

/**
 * A page of the spectator menu with one entry per team of the scoreboard; choosing a team opens
 * the teleport page of its players who are online.
 */
public class TeamTeleportMenu implements SpectatorMenuView {
   private static final TextComponent TITLE = new TranslatableText("spectatorMenu.team_teleport");
   private static final TextComponent PROMPT = new TranslatableText("spectatorMenu.team_teleport.prompt");
   /**
    * Filled only by the constructor; getItems returns this same list, not a copy.
    */
   private final List<Controller> items = Lists.newArrayList();

   public TeamTeleportMenu() {
      Minecraft minecraft = Minecraft.getInstance();
      Scoreboard scoreboard = ((ClientLevel) minecraft.slots[16]).getLightEngine2();
      Collection<PlayerSkinCache> online = minecraft.getConnection().getPlayers();

      // A snapshot: teams or players that appear later show up only when a new menu is built.
      for (String name : scoreboard.getTeamNames()) {
         ScoreboardTeam team = scoreboard.getTeam(name);
         List<PlayerSkinCache> players = Lists.newArrayList();
         for (PlayerSkinCache player : online) {
            // Players are matched by profile name against the team's member names, and names not
            // online are ignored. A team with no online players still gets an entry, which is
            // inactive.
            if (team.getNames().contains(player.getProfile().getName())) {
               players.add(player);
            }
         }

         // Entries follow the order in which the scoreboard returns its team names.
         this.items.add(new TeamItem(team, players));
      }
   }

   @Override
   public List<Controller> getItems() {
      return this.items;
   }

   @Override
   public TextComponent getPrompt() {
      return PROMPT;
   }

   @Override
   public boolean hasEntries() {
      // True as soon as one team has an online player. An empty scoreboard gives false.
      for (Controller item : this.items) {
         if (item.isActive()) {
            return true;
         }
      }

      return false;
   }

   @Override
   public TextComponent getTitle() {
      return TITLE;
   }

   @Override
   public void accept(SpectatorMenuListener listener) {
      // Selecting this entry hands the menu itself to the listener.
      listener.onSlotSelected(this);
   }

   /** The page's icon is drawn by the renderer, which is a stand-in here. */
   @Override
   public void render(MatrixStack matrices, float partialTicks, int packedLight) {
   }

   /**
    * One team: usable while any of its players is online.
    */
   static class TeamItem implements Controller {
      private final ScoreboardTeam team;
      private final List<PlayerSkinCache> players;

      TeamItem(ScoreboardTeam team, List<PlayerSkinCache> players) {
         this.team = team;
         this.players = players;
      }

      @Override
      public boolean isActive() {
         // The player list is fixed when the entry is built, so it does not follow later joins or
         // leaves.
         return !this.players.isEmpty();
      }

      @Override
      public TextComponent getName() {
         return this.team.getNameComponent();
      }

      /** The team's icon is drawn by the renderer, which is a stand-in here. */
      @Override
      public void render(MatrixStack matrices, float partialTicks, int packedLight) {
      }

      /**
       * The listener is cast to SpectatorMenuListener, so any other kind of Listener fails with a
       * ClassCastException. The new page is built from this team's list, sorted and without
       * spectators.
       */
      @Override
      public void addListener(Listener listener) {
         ((SpectatorMenuListener) listener).onSlotSelected(new TeleportMenu(this.players));
      }
   }
}
