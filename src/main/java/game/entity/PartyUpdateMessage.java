/*
 * A network packet for a team update, keyed by team name and an action code. Actions 0 and 2 carry
 * display data: title, a flags byte, two rule names, a colour, a prefix and a suffix. Actions 0, 3
 * and 4 carry a player-name list, and any other action sends only the name and the action. write
 * and read follow the same order and conditions, and the no-argument constructor supplies defaults
 * for read.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Collection;

public class PartyUpdateMessage implements Packet<PacketVisitor> {
   private TextComponent title;
   private ChatColor state;
   private String text;
   private int count;
   private String subtitle;
   private final Collection<String> players;
   private int action;
   private TextComponent description;
   private TextComponent label;
   private String name;

   public ChatColor getState() {
      return this.state;
   }

   public String getName() {
      return this.name;
   }

   /**
    * Defaults are set first, so actions that skip display data still hold non-null values.
    */
   public PartyUpdateMessage(ScoreboardTeam team, int action) {
      this.name = "";
      this.title = LiteralText.EMPTY;
      this.label = LiteralText.EMPTY;
      this.description = LiteralText.EMPTY;
      this.text = Team.Visibility.ALWAYS.name;
      this.subtitle = Team.CollisionRule.ALWAYS.name;
      this.state = ChatColor.RESET;
      this.players = Lists.newArrayList();
      this.name = team.getName();
      this.action = action;
      // Action 0 copies both the display data and the members, action 2 copies only the display
      // data, and other actions keep the defaults.
      if (action == 0 || action == 2) {
         this.title = team.getNameComponent();
         this.count = team.getFlags();
         this.text = team.getChildVisibility().name;
         this.subtitle = team.getDisplayMode().name;
         this.state = team.getResetMode();
         this.label = team.getPrefix();
         this.description = team.getSuffix();
      }

      if (action == 0) {
         this.players.addAll(team.getNames());
      }

   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // The team name is read with a limit of 16 characters, and the rule names and player names
      // with 40, so writers must stay within these bounds.
      this.name = buffer.readString(16);
      this.action = buffer.readByte();
      if (this.action == 0 || this.action == 2) {
         this.title = buffer.readComponent();
         this.count = buffer.readByte();
         this.text = buffer.readString(40);
         this.subtitle = buffer.readString(40);
         this.state = buffer.readEnum(ChatColor.class);
         this.label = buffer.readComponent();
         this.description = buffer.readComponent();
      }

      // The player names are prefixed by a VarInt count; an empty list is written as count 0 with
      // no names.
      if (this.action == 0 || this.action == 3 || this.action == 4) {
         int i = buffer.readVarInt();

         for(int j = 0; j < i; ++j) {
            this.players.add(buffer.readString(40));
         }
      }

   }

   public PartyUpdateMessage(ScoreboardTeam team, Collection<String> players, int action) {
      this.name = "";
      this.title = LiteralText.EMPTY;
      this.label = LiteralText.EMPTY;
      this.description = LiteralText.EMPTY;
      this.text = Team.Visibility.ALWAYS.name;
      this.subtitle = Team.CollisionRule.ALWAYS.name;
      this.state = ChatColor.RESET;
      this.players = Lists.newArrayList();
      // Accepts only actions 3 and 4, which its message calls join or leave, and requires a
      // non-null, non-empty list. The display fields keep their defaults because these actions
      // never send them.
      if (action != 3 && action != 4) {
         throw new IllegalArgumentException("Method must be join or leave for player constructor");
      } else if (players != null && !players.isEmpty()) {
         this.action = action;
         this.name = team.getName();
         this.players.addAll(players);
      } else {
         throw new IllegalArgumentException("Players cannot be null/empty");
      }
   }

   public TextComponent getDescription() {
      return this.description;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   @Override
   public void accept(PacketVisitor handler) {
      handler.handlePartyUpdate(this);
   }

   public int getCount() {
      return this.count;
   }

   public TextComponent getTitle() {
      return this.title;
   }

   public String getText() {
      return this.text;
   }

   public PartyUpdateMessage() {
      this.name = "";
      this.title = LiteralText.EMPTY;
      this.label = LiteralText.EMPTY;
      this.description = LiteralText.EMPTY;
      this.text = Team.Visibility.ALWAYS.name;
      this.subtitle = Team.CollisionRule.ALWAYS.name;
      this.state = ChatColor.RESET;
      this.players = Lists.newArrayList();
   }

   public int getAction() {
      return this.action;
   }

   public TextComponent getLabel() {
      return this.label;
   }

   public Collection<String> getPlayers() {
      return this.players;
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeString(this.name);
      buffer.writeByte(this.action);
      if (this.action == 0 || this.action == 2) {
         buffer.writeComponent(this.title);
         buffer.writeByte(this.count);
         buffer.writeString(this.text);
         buffer.writeString(this.subtitle);
         buffer.writeEnum(this.state);
         buffer.writeComponent(this.label);
         buffer.writeComponent(this.description);
      }

      if (this.action == 0 || this.action == 3 || this.action == 4) {
         buffer.writeVarInt(this.players.size());

         for(String s : this.players) {
            buffer.writeString(s);
         }
      }

   }
}
