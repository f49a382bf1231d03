/*
 * Holds one player's integer value for an objective and reports changes to its scoreboard. Every
 * change goes through setScore, which calls onScoreChanged when the value differs or on the first
 * write after construction. add and increment refuse to change scores whose objective criteria are
 * read-only, while reset and direct setScore calls do not check.
 */
package game.entity;

import java.util.Comparator;

public class Score {
   private final Scoreboard scoreboard;
   private int score;
   private final ScoreEntry objective;
   private boolean dirty;
   private final String playerName;
   /**
    * Sorts ascending by score; equal scores fall back to reversed case-insensitive name order, so
    * for "a" and "B" at equal score "B" comes first.
    */
   public static final Comparator<Score> ORDER = (first, second) -> {
      if (first.getScore() > second.getScore()) {
         return 1;
      } else {
         return first.getScore() < second.getScore() ? -1 : second.getPlayerName().compareToIgnoreCase(first.getPlayerName());
      }
   };
   private boolean tracked;

   public String getPlayerName() {
      return this.playerName;
   }

   public int getScore() {
      return this.score;
   }

   public void setTracked(boolean value) {
      this.tracked = value;
   }

   public void increment() {
      this.add(1);
   }

   public void add(int count) {
      if (this.objective.getCriteria().isReadOnly()) {
         throw new IllegalStateException("Cannot modify read-only score");
      } else {
         this.setScore(this.getScore() + count);
      }
   }

   public void reset() {
      this.setScore(0);
   }

   public Score(Scoreboard pScoreboard, ScoreEntry pObjective, String pPlayerName) {
      this.scoreboard = pScoreboard;
      this.objective = pObjective;
      this.playerName = pPlayerName;
      this.tracked = true;
      // Starting dirty makes the first setScore notify the scoreboard even when the value is
      // unchanged, such as setScore(0) on a fresh score.
      this.dirty = true;
   }

   public boolean isTracked() {
      return this.tracked;
   }

   public void setScore(int score) {
      int i = this.score;
      this.score = score;
      if (i != score || this.dirty) {
         this.dirty = false;
         this.getScoreboard().onScoreChanged(this);
      }

   }

   public ScoreEntry getObjective() {
      return this.objective;
   }

   public Scoreboard getScoreboard() {
      return this.scoreboard;
   }
}
