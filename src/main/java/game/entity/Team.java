/*
 * Abstract base for a scoreboard team. Subclasses supply the name, the member names, the display
 * component and the rules through abstract getters. Public getters such as getCollisionRule and
 * getColor forward to those abstract getters under other names, so overriding the abstract one
 * changes what callers of the public one see. The nested enums give each visibility and collision
 * rule a string name, and their getRule methods turn such a name back into the constant.
 */
package game.entity;

import java.util.Collection;

/**
 * A scoreboard team: its members, how their names are drawn and who collides with or sees whom.
 */
public abstract class Team {
   public abstract String getName();

   public abstract Collection<String> getNames();

   public abstract StyleModifier createComponent(TextComponent name, Team.Part[] parts);

   /**
    * Whether members may hurt each other.
    */
   public abstract boolean isActive();

   /**
    * Whether members see each other when invisible.
    */
   public abstract boolean isVisible();

   public abstract Team.Visibility getVisibility();

   public abstract Team.Visibility getChildVisibility();

   public abstract Team.CollisionRule getDisplayMode();

   public abstract ChatColor getResetMode();

   public Team.Visibility getNameTagVisibility() {
      return this.getVisibility();
   }

   public Team.CollisionRule getCollisionRule() {
      // The collision rule is whatever the subclass returns from getDisplayMode.
      return this.getDisplayMode();
   }

   public ChatColor getColor() {
      // The colour is whatever the subclass returns from getResetMode.
      return this.getResetMode();
   }

   public boolean canSeeFriendlyInvisibles() {
      return this.isVisible();
   }

   /**
    * Teams are allied only with themselves.
    */
   public boolean isAlliedTo(Team other) {
      // Compares by identity, not equals, so two team objects with the same name are not allied. A
      // null team is never allied.
      return other != null && this == other;
   }

   public static enum Part {
      PREFIX,
      NAME,
      SUFFIX;
   }

   public static enum Visibility {
      ALWAYS("always"),
      NEVER("never"),
      HIDE_FOR_OTHER_TEAMS("hideForOtherTeams"),
      HIDE_FOR_OWN_TEAM("hideForOwnTeam");

      /**
       * The exact string that getRule matches; the match is case-sensitive.
       */
      public final String name;

      private Visibility(String name) {
         this.name = name;
      }

      /** The rule with the given name, or null for a name that none has. */
      public static Team.Visibility getRule(String name) {
         // A linear scan over all constants. A null name matches none of them and also gives null.
         for (Team.Visibility rule : values()) {
            if (rule.name.equals(name)) {
               return rule;
            }
         }
         return null;
      }
   }

   public static enum CollisionRule {
      ALWAYS("always"),
      NEVER("never"),
      PUSH_OTHER_TEAMS("pushOtherTeams"),
      PUSH_OWN_TEAM("pushOwnTeam");

      public final String name;

      private CollisionRule(String name) {
         this.name = name;
      }

      /** The rule with the given name, or null for a name that none has. */
      public static Team.CollisionRule getRule(String name) {
         // Same lookup as Visibility.getRule, over the collision constants.
         for (Team.CollisionRule rule : values()) {
            if (rule.name.equals(name)) {
               return rule;
            }
         }
         return null;
      }
   }
}
