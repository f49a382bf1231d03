/*
 * A named team tied to one scoreboard. It keeps the member names, the prefix and suffix drawn
 * around a member's name, and the visibility, collision and colour settings. createComponent
 * builds prefix, name and suffix in an order the caller chooses and applies the team colour.
 * createFullComponent builds the bracketed team name with its insertion and hover text.
 */
package game.entity;

import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

/**
 * Team state in which every setter notifies the scoreboard through onTeamChanged.
 */
public class ScoreboardTeam extends Team {
   /**
    * Fixed for the team's life; every setter calls its onTeamChanged.
    */
   private final Scoreboard scoreboard;
   private final String name;
   /**
    * Members by player name. Scoreboard.addPlayerToTeam and removePlayerFromTeam edit this set
    * through getNames.
    */
   private final Set<String> names = Sets.newHashSet();
   /**
    * Built once from the constructor name, so setNameComponent never changes its insertion or
    * hover text.
    */
   private final Style selector;
   private TextComponent nameComponent;
   /**
    * The prefix and suffix start empty and never hold null, because their setters replace null
    * with EMPTY.
    */
   private TextComponent prefix = LiteralComponent.EMPTY;
   private TextComponent suffix = LiteralComponent.EMPTY;
   /**
    * Both flags start true, so getFlags on a new team gives 3.
    */
   private boolean active = true;
   private boolean visible = true;
   private Team.Visibility childVisibility = Team.Visibility.ALWAYS;
   private Team.Visibility visibility = Team.Visibility.ALWAYS;
   /**
    * Starts at RESET, so a new team's components carry no format flag.
    */
   private ChatColor resetMode = ChatColor.RESET;
   /**
    * Holds the collision rule that getDisplayMode returns; it starts at ALWAYS.
    */
   private Team.CollisionRule displayMode = Team.CollisionRule.ALWAYS;

   public ScoreboardTeam(Scoreboard scoreboard, String name) {
      this.scoreboard = scoreboard;
      this.name = name;
      // The display name starts as the raw name; setNameComponent can replace it.
      this.nameComponent = new LiteralComponent(name);
      this.selector = Style.EMPTY.withInsertion(name).withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new LiteralComponent(name)));
   }

   public TextComponent getNameComponent() {
      return this.nameComponent;
   }

   /**
    * With no team, returns a copy of the name with no prefix or suffix.
    */
   public static StyleModifier buildName(Team team, TextComponent name, Team.Part[] parts) {
      // With a team, the parts array decides which pieces appear and in what order; see
      // appendParts.
      return team == null ? name.copy() : team.createComponent(name, parts);
   }

   public void setNameComponent(TextComponent nameComponent) {
      // The name may not be null, whereas a null prefix or suffix falls back to EMPTY.
      if (nameComponent == null) {
         throw new IllegalArgumentException("Name cannot be null");
      } else {
         this.nameComponent = nameComponent;
         this.scoreboard.onTeamChanged(this);
      }
   }

   public void setPrefix(TextComponent prefix) {
      // Because null becomes EMPTY, getPrefix never returns null.
      this.prefix = prefix == null ? LiteralComponent.EMPTY : prefix;
      this.scoreboard.onTeamChanged(this);
   }

   public void setSuffix(TextComponent suffix) {
      this.suffix = suffix == null ? LiteralComponent.EMPTY : suffix;
      this.scoreboard.onTeamChanged(this);
   }

   @Override
   public String getName() {
      return this.name;
   }

   public TextComponent getPrefix() {
      return this.prefix;
   }

   public TextComponent getSuffix() {
      return this.suffix;
   }

   @Override
   public Collection<String> getNames() {
      // Returns the live set, so membership changes made through it trigger no onTeamChanged.
      return this.names;
   }

   /**
    * Appends in the order of parts. A part listed twice is appended twice, and an empty array
    * leaves component unchanged.
    */
   public StyleModifier appendParts(StyleModifier component, TextComponent name, Team.Part[] parts) {
      for(Team.Part part : parts) {
         switch(part) {
         case PREFIX:
            // Example: parts {SUFFIX, NAME} give the suffix, then the name, and no prefix.
            component.append(this.prefix);
            break;
         case NAME:
            component.append(name);
            break;
         // There is no default branch, so any other Part value appends nothing.
         case SUFFIX:
            component.append(this.suffix);
         }
      }

      return component;
   }

   @Override
   public StyleModifier createComponent(TextComponent name, Team.Part[] parts) {
      // Starts from a new empty literal that the parts are appended to, so the colour set below is
      // applied to that outer component.
      StyleModifier iformattabletextcomponent = this.appendParts(new LiteralComponent(""), name, parts);
      ChatColor format = this.getResetMode();
      // RESET means no formatting is applied.
      if (format != ChatColor.RESET) {
         iformattabletextcomponent.withFormatFlag(format);
      }

      return iformattabletextcomponent;
   }

   public StyleModifier createFullComponent() {
      // Wraps the name in square brackets, styled with the insertion and hover built from the
      // constructor name.
      StyleModifier iformattabletextcomponent = ComponentUtils.wrapInSquareBrackets(this.nameComponent.copy().withStyleFrom(this.selector));
      ChatColor format = this.getResetMode();
      if (format != ChatColor.RESET) {
         iformattabletextcomponent.withFormatFlag(format);
      }

      return iformattabletextcomponent;
   }

   @Override
   public boolean isActive() {
      return this.active;
   }

   /**
    * Stores the value, then tells the scoreboard. onTeamChanged runs once per call even when the
    * value is unchanged; the other setters do the same.
    */
   public void setActive(boolean active) {
      this.active = active;
      this.scoreboard.onTeamChanged(this);
   }

   @Override
   public boolean isVisible() {
      return this.visible;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
      this.scoreboard.onTeamChanged(this);
   }

   @Override
   public Team.Visibility getVisibility() {
      return this.visibility;
   }

   @Override
   public Team.Visibility getChildVisibility() {
      return this.childVisibility;
   }

   public void setVisibility(Team.Visibility visibility) {
      this.visibility = visibility;
      this.scoreboard.onTeamChanged(this);
   }

   public void setChildVisibility(Team.Visibility childVisibility) {
      this.childVisibility = childVisibility;
      this.scoreboard.onTeamChanged(this);
   }

   @Override
   public Team.CollisionRule getDisplayMode() {
      return this.displayMode;
   }

   /**
    * Only components built after this call get the new colour; each build makes a new component,
    * so earlier ones keep their flag.
    */
   public void setResetMode(ChatColor resetMode) {
      this.resetMode = resetMode;
      this.scoreboard.onTeamChanged(this);
   }

   public void setDisplayMode(Team.CollisionRule displayMode) {
      this.displayMode = displayMode;
      this.scoreboard.onTeamChanged(this);
   }

   /**
    * Bit 1 is active and bit 2 is visible; both set gives 3.
    */
   public int getFlags() {
      // Example: active false and visible true give 2.
      int i = 0;
      if (this.isActive()) {
         i |= 1;
      }

      if (this.isVisible()) {
         i |= 2;
      }

      return i;
   }

   /**
    * Bits above 2 are ignored. Each setter notifies on its own, so the scoreboard hears two
    * changes.
    */
   public void setFlags(int flags) {
      // Example: setFlags(6) sees bit 1 as 0 and bit 2 as set, so the team becomes inactive but
      // visible.
      this.setActive((flags & 1) > 0);
      this.setVisible((flags & 2) > 0);
   }

   @Override
   public ChatColor getResetMode() {
      return this.resetMode;
   }
}
