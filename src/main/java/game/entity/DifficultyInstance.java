/*
 * Holds a difficulty and a scale computed once from it, the total world time, a local time and a
 * moon factor, and offers threshold checks on that scale.
 */
package game.entity;

import javax.annotation.concurrent.Immutable;

@Immutable
public class DifficultyInstance {
    private final Difficulty difficulty;
    private final float difficultyScale;

    private float computeDifficultyScale(Difficulty difficulty, long totalTime, long localTime, float moonFactor) {
        if (difficulty == Difficulty.PEACEFUL) {
            return 0.0F;
        } else {
            boolean hard = difficulty == Difficulty.HARD;
            float scale = 0.75F;
            // Ramps from 0 after 72000 ticks up to 0.25 at 1512000; for example, 792000 gives
            // 720000 / 1440000 = 0.5, times 0.25 = 0.125.
            float timeFactor = MathHelper.clamp(((float)totalTime + -72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
            scale += timeFactor;
            float localFactor = 0.0F;
            localFactor += MathHelper.clamp((float)localTime / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
            // The moon part is capped by the time-based part, so it can never exceed it.
            localFactor += MathHelper.clamp(moonFactor * 0.25F, 0.0F, timeFactor);
            if (difficulty == Difficulty.EASY) {
                localFactor *= 0.5F;
            }

            scale += localFactor;
            // Multiplied by the id, so HARD tops out at 3 * (0.75 + 0.25 + 1 + 0.25) = 6.75, while
            // PEACEFUL has already returned 0.
            return (float)difficulty.getId() * scale;
        }
    }

    public float getDifficultyScale() {
        return this.difficultyScale;
    }

    public DifficultyInstance(Difficulty difficulty, long totalTime, long localTime, float moonFactor) {
        this.difficulty = difficulty;
        this.difficultyScale = this.computeDifficultyScale(difficulty, totalTime, localTime, moonFactor);
    }

    public Difficulty getDifficulty(){
        return this.difficulty;
    }

    public boolean isDifficultyAbove(float threshold) {
        return this.difficultyScale > threshold;
    }

    public float getSpecialMultiplier() {
        if (this.difficultyScale < 2.0F) {
            return 0.0F;
        } else {
            // Maps a scale between 2 and 4 linearly onto 0 to 1, so 3.0 gives 0.5.
            return this.difficultyScale > 4.0F ? 1.0F : (this.difficultyScale - 2.0F) / 2.0F;
        }
    }
}
