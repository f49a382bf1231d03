/*
 * Has no instances; its single static method asks the client instance to run the tasks waiting on
 * its thread.
 */
package game.entity;

/** What the position commands do around a move: they first run what waits on the client's thread. */
public final class YLevelCommand {
    private YLevelCommand() {
    }

    /** Runs the tasks that the client's thread has queued, such as packets not yet handled. */
    public static void applyPendingInputs() {
        Minecraft.getInstance().drainTasks();
    }
}
