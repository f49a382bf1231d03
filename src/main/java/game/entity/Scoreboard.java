/*
 * Stores a whole scoreboard in memory: objectives by name, each player's scores keyed by
 * objective, the objective in each display slot, the teams, and a player-to-team map. Objectives
 * and teams are made here, so each gets this scoreboard as its owner. Removing an objective also
 * clears it from the slots and score maps; removing a team clears its members' player-to-team
 * entries. Scores are made on first request. Two static helpers turn slot ids into names and back,
 * both using the FIXED_SLOTS order.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds the objectives, each player's scores in them, the objective shown in each display slot,
 * and which team each player is on.
 */
public class Scoreboard {
   /**
    * A name's index in this array is its slot id: list is 0, sidebar 1, belowName 2.
    * getDisplaySlotId and getObjectiveNames both rely on this order.
    */
   private static final String[] FIXED_SLOTS = {"list", "sidebar", "belowName"};
   /**
    * Built on first use and cached; it is static, so every scoreboard shares it.
    */
   private static List<String> displaySlotNames;
   /**
    * A linked map, so getScores iterates objectives in the order they were added.
    */
   private final Map<String, ScoreEntry> objectives = Maps.newLinkedHashMap();
   /**
    * Maps a player name to that player's scores. resetPlayerScore drops an inner map once it is
    * empty, while removeObjective leaves empty inner maps in place.
    */
   private final Map<String, Map<ScoreEntry, Score>> playerScores = Maps.newHashMap();
   /**
    * The index is the display slot id; null means nothing is shown in that slot.
    */
   private final ScoreEntry[] displaySlots = new ScoreEntry[19];
   /**
    * A linked map, so getTeamNames lists teams in creation order.
    */
   private final Map<String, ScoreboardTeam> teams = Maps.newLinkedHashMap();
   /**
    * addPlayerToTeam and removePlayerFromTeam update this map and each team's getNames set
    * together.
    */
   private final Map<String, Team> teamsByPlayer = Maps.newHashMap();

   public boolean containsObjective(String name) {
      return this.objectives.containsKey(name);
   }

   /**
    * Returns null when no objective has that name.
    */
   public ScoreEntry getObjective(String name) {
      return this.objectives.get(name);
   }

   /**
    * A null name returns null at once, without consulting the map.
    */
   public ScoreEntry getNullableObjective(String name) {
      return name == null ? null : this.objectives.get(name);
   }

   /**
    * A live view of the map's values in insertion order, not a copy, so later adds and removes
    * show through it.
    */
   public Collection<ScoreEntry> getScores() {
      return this.objectives.values();
   }

   public ScoreEntry addObjective(String name, StatBase criteria, TextComponent displayName, StatBase.RenderType renderType) {
      // A duplicate name throws instead of overwriting the map entry that belongs to the existing
      // objective.
      if (this.objectives.containsKey(name)) {
         throw new IllegalArgumentException("Objective " + name + " exists already");
      }
      ScoreEntry objective = new ScoreEntry(this, name, criteria, displayName, renderType);
      this.objectives.put(name, objective);
      return objective;
   }

   public void removeObjective(ScoreEntry objective) {
      // Removal is by name in the map, then by identity in the slots and the score maps, so every
      // reference this class holds to the objective goes.
      this.objectives.remove(objective.getName());
      for (int i = 0; i < this.displaySlots.length; ++i) {
         if (this.displaySlots[i] == objective) {
            this.displaySlots[i] = null;
         }
      }
      for (Map<ScoreEntry, Score> scores : this.playerScores.values()) {
         scores.remove(objective);
      }
   }

   public boolean hasScore(String player, ScoreEntry objective) {
      Map<ScoreEntry, Score> scores = this.playerScores.get(player);
      // False both for an unknown player and for a player with no score in that objective; unlike
      // getScore, it never creates anything.
      return scores != null && scores.containsKey(objective);
   }

   /**
    * The player's score in the objective, made at zero the first time it is asked for.
    */
   public Score getOrCreatePlayerScore(String player, ScoreEntry objective) {
      // Two computeIfAbsent steps make the player's map, then the Score, only when missing, so
      // repeat calls return the same Score object.
      return this.playerScores.computeIfAbsent(player, (name) -> Maps.newHashMap()).computeIfAbsent(objective, (obj) -> new Score(this, obj, player));
   }

   /** Removes the player's score in the objective, or all of the player's scores when the objective is null. */
   public void resetPlayerScore(String player, ScoreEntry objective) {
      Map<ScoreEntry, Score> scores = this.playerScores.get(player);
      // A player with no scores makes this a no-op.
      if (scores != null) {
         if (objective != null) {
            scores.remove(objective);
         }
         // Example: a player with scores in A and B. Resetting A leaves B; resetting B then
         // empties the map, and the player is dropped entirely.
         if (objective == null || scores.isEmpty()) {
            this.playerScores.remove(player);
         }
      }
   }

   /**
    * Creates the score when it is absent, as getOrCreatePlayerScore does; hasScore tests without
    * creating.
    */
   public Score getScore(String player, ScoreEntry objective) {
      return this.getOrCreatePlayerScore(player, objective);
   }

   /**
    * Every player's score in the objective, lowest first.
    */
   public Collection<Score> getAllScores(ScoreEntry objective) {
      List<Score> list = Lists.newArrayList();
      // Walks every player's map, so the cost grows with the number of players tracked, not with
      // the number of scores in this objective.
      for (Map<ScoreEntry, Score> scores : this.playerScores.values()) {
         Score score = scores.get(objective);
         if (score != null) {
            list.add(score);
         }
      }
      // Each call sorts a new list with Score.ORDER, so callers may change the result freely.
      list.sort(Score.ORDER);
      return list;
   }

   /**
    * There is no bounds check: an id outside the array, including the -1 from getDisplaySlotId,
    * throws ArrayIndexOutOfBoundsException.
    */
   public ScoreEntry getObjectiveForSlot(int slot) {
      return this.displaySlots[slot];
   }

   /**
    * Replaces whatever objective the slot held; null clears it. No callback runs.
    */
   public void setObjectiveInSlot(int slot, ScoreEntry objective) {
      this.displaySlots[slot] = objective;
   }

   public ScoreboardTeam addTeam(String name) {
      // Names must be unique, as in addObjective.
      if (this.teams.containsKey(name)) {
         throw new IllegalArgumentException("Team " + name + " exists already");
      }
      ScoreboardTeam team = new ScoreboardTeam(this, name);
      this.teams.put(name, team);
      return team;
   }

   public ScoreboardTeam getTeam(String name) {
      return this.teams.get(name);
   }

   /**
    * A live key view in creation order.
    */
   public Collection<String> getTeamNames() {
      return this.teams.keySet();
   }

   /** The team names, under the name that the client's command suggestions use. */
   public Collection<String> getTagNames() {
      return this.getTeamNames();
   }

   public Team getPlayersTeam(String player) {
      return this.teamsByPlayer.get(player);
   }

   /**
    * Moves the player to the team, out of any team the player was on.
    */
   public boolean addPlayerToTeam(String player, Team team) {
      // put returns the previous team, and the player is taken out of that team's name set, so a
      // player is on at most one team. Example: moving a player from red to blue removes them from
      // red's names, then adds them to blue's.
      Team old = this.teamsByPlayer.put(player, team);
      if (old != null) {
         old.getNames().remove(player);
      }
      team.getNames().add(player);
      // This method always returns true.
      return true;
   }

   /**
    * Takes the player off the team; a player on no team or another one stays where they are.
    */
   public void removePlayerFromTeam(String player, Team team) {
      // The two-argument Map.remove only removes when the player's current team equals team, so
      // naming the wrong team changes nothing.
      if (this.teamsByPlayer.remove(player, team)) {
         team.getNames().remove(player);
      }
   }

   public void removeTeam(Team team) {
      // Clears each member's entry in teamsByPlayer but leaves the team's own name set as it is.
      this.teams.remove(team.getName());
      for (String player : team.getNames()) {
         this.teamsByPlayer.remove(player);
      }
   }

   /**
    * Told of every changed score; a scoreboard that sends scores on overrides it.
    */
   public void onScoreChanged(Score score) {
   }

   /**
    * An empty hook that every ScoreboardTeam setter calls; a subclass overrides it to react to
    * team changes.
    */
   public void onTeamChanged(ScoreboardTeam team) {
   }

   /**
    * The names of the display slots in id order: list, sidebar, belowName, then one sidebar per
    * team colour.
    */
   public static List<String> getObjectiveNames() {
      // Built on the first call, then the cached list is returned on every later call.
      if (displaySlotNames == null) {
         List<String> names = Lists.newArrayList(FIXED_SLOTS);
         for (ChatColor color : ChatColor.values()) {
            // Colours for which isColor is false add no slot name.
            if (color.isColor()) {
               names.add("sidebar.team." + color.getName());
            }
         }
         displaySlotNames = Collections.unmodifiableList(names);
      }
      return displaySlotNames;
   }

   /**
    * The id of a named display slot, or -1 for an unknown name. A team sidebar's id is 3 plus the
    * colour's id.
    */
   public static int getDisplaySlotId(String name) {
      // The fixed names match regardless of case, so "SIDEBAR" gives 1. A null name gets past this
      // loop, since equalsIgnoreCase(null) is false, but then throws at startsWith.
      for (int i = 0; i < FIXED_SLOTS.length; ++i) {
         if (FIXED_SLOTS[i].equalsIgnoreCase(name)) {
            return i;
         }
      }
      // The team prefix is matched case-sensitively, unlike the fixed names; ChatColor.getByName
      // looks up the rest. Example: a colour with id 4 gives slot 7.
      if (name.startsWith("sidebar.team.")) {
         ChatColor color = ChatColor.getByName(name.substring("sidebar.team.".length()));
         // An unknown colour or a negative id falls through to -1.
         if (color != null && color.getId() >= 0) {
            return 3 + color.getId();
         }
      }
      return -1;
   }
}
