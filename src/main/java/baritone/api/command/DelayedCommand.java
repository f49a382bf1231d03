/*
 * Both a command and a behaviour. execute queues the joined argument line with an absolute due
 * time. onPlayerUpdate, reached through the event bridge because the constructor registers this
 * object, runs each due line through the command manager.
 */
package baritone.api.command;

import baritone.api.IBaritone;
import baritone.api.behavior.IBehavior;
import baritone.api.command.argument.IArgConsumer;
import baritone.api.command.exception.CommandException;
import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A command that takes the rest of its line as a bot command and runs it once its delay has
 * passed. Runs that are due are started on the player's next update.
 */
public abstract class DelayedCommand extends Command implements IBehavior {

    private final Duration delay;
    private final Queue<Pending> pending = new ArrayDeque<>();

    protected DelayedCommand(IBaritone baritone, Duration delay, String... names) {
        super(baritone, names);
        this.delay = delay;
        baritone.registerBehavior(this);
    }

    @Override
    public void execute(String label, IArgConsumer args) throws CommandException {
        args.requireMin(1);
        // Words are rejoined with single spaces, so 'say   hi' is queued as 'say hi'.
        String line = args.peekJoinedStrings(" ");
        // the whole rest of the line is taken
        args.getArgs().clear();
        // A 5 second delay queued at 1000 ms is due at 6000 ms.
        pending.add(new Pending(System.currentTimeMillis() + delay.toMillis(), line));
    }

    @Override
    public void onPlayerUpdate(PlayerUpdateEvent event) {
        // PRE only, so due lines run once per tick rather than once for each state.
        if (event.getState() != EventState.PRE) return;
        // Every run waits the same delay, so the queue is in order of due time.
        while (!pending.isEmpty() && pending.peek().due() <= System.currentTimeMillis()) {
            baritone.getCommandManager().execute(pending.poll().line());
        }
    }

    private record Pending(long due, String line) {
    }
}
