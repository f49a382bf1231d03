package baritone.process;

import baritone.api.pathing.goals.Goal;
import baritone.api.utils.Helper;

/**
 * Stand-in for the bot's custom-goal pathing process (no pathfinder is rebuilt, see README): it
 * keeps the goal it is given and says so in chat; the player is not moved.
 */
public class CustomGoalProcess implements Helper {

    private Goal goal;

    public void setGoalAndPath(Goal goal) {
        this.goal = goal;
        logDirect("Цель принята, путь не строится (заглушка): " + this.goal);
    }
}
