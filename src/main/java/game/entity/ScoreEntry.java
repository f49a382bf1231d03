/*
 * Holds one objective: the owning scoreboard, name and criterion are fixed at construction, while
 * the display name and render type change through setters. Scoreboard.addObjective creates these
 * and keys them by getName.
 */
package game.entity;

/**
 * A scoreboard objective: its name, the criterion it counts, and how it is shown.
 */
public class ScoreEntry {
   /**
    * The scoreboard whose addObjective made this entry; addObjective passes itself here.
    */
   private final Scoreboard scoreboard;
   private final String name;
   private final StatBase criteria;
   private TextComponent displayName;
   private StatBase.RenderType renderType;

   public ScoreEntry(Scoreboard scoreboard, String name, StatBase criteria, TextComponent displayName, StatBase.RenderType renderType) {
      this.scoreboard = scoreboard;
      this.name = name;
      this.criteria = criteria;
      this.displayName = displayName;
      this.renderType = renderType;
   }

   public Scoreboard getScoreboard() {
      return this.scoreboard;
   }

   public String getName() {
      return this.name;
   }

   public StatBase getCriteria() {
      return this.criteria;
   }

   public TextComponent getDisplayName() {
      return this.displayName;
   }

   /**
    * Only stores the value; no scoreboard callback runs here, unlike the ScoreboardTeam setters,
    * and a mode 2 ScoreboardObjectiveUpdatePacket built afterwards carries the new name.
    */
   public void setDisplayName(TextComponent displayName) {
      this.displayName = displayName;
   }

   public StatBase.RenderType getRenderType() {
      return this.renderType;
   }

   public void setRenderType(StatBase.RenderType renderType) {
      this.renderType = renderType;
   }
}
