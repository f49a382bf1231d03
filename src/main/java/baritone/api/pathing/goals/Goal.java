package baritone.api.pathing.goals;

/**
 * Where the pathing process is asked to go. The pathfinder that would test positions against it is
 * a stand-in here (README), so a goal only carries its description.
 */
public interface Goal {
}
