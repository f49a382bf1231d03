/*
 * Builds the single bot object and hands out its parts. Field initializers create the behaviour
 * list, the player context, the command manager and both processes before the constructor body
 * runs. So the behaviours and commands built in the constructor can already call back into this
 * bot through the reference they get. A behaviour reaches the event bridge by being added through
 * registerBehavior, and a command becomes runnable once the command manager registers it. The
 * settings are static and shared.
 */
package baritone;

import baritone.api.IBaritone;
import baritone.api.Settings;
import baritone.api.behavior.IBehavior;
import baritone.api.command.Command;
import baritone.api.utils.IPlayerContext;
import baritone.behavior.impl.PVPBehavior;
import baritone.behavior.impl.ReallyWorldInfoBehavior;
import baritone.behavior.impl.reconnect.ReconnectBehavior;
import baritone.command.CommandManager;
import baritone.process.BuilderProcess;
import baritone.process.CustomGoalProcess;
import baritone.utils.PlayerContext;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bot: its behaviours, which the event bridge hands the client's events to, and its commands.
 */
public class Baritone implements IBaritone {

    private static final Settings SETTINGS = new Settings();

    /**
     * Every class that extends the bot's Command. They are created by name, so that one left out
     * of the build (README) is reported on the console instead of keeping the bot from building.
     */
    private static final String[] COMMANDS = {
            "baritone.command.defaults.WaypointCommand",
            "baritone.command.defaults.TunnelCommand",
            "game.entity.FriendCommand",
            "game.entity.MacroCommand",
            "game.entity.StaffCommand",
            "game.entity.KeybindCommand",
            "game.entity.ReconnectCommand",
            "game.entity.MoveForwardCommand",
            "game.entity.ScheduledCommand"
    };

    /**
     * Copy-on-write: the bridge iterates a snapshot. A behaviour registered while an event is
     * being delivered therefore neither disturbs that loop nor receives the event already in
     * progress.
     */
    private final List<IBehavior> behaviors = new CopyOnWriteArrayList<>();
    private final IPlayerContext playerContext = new PlayerContext();
    private final CommandManager commandManager = new CommandManager();
    private final CustomGoalProcess customGoalProcess = new CustomGoalProcess();
    private final BuilderProcess builderProcess = new BuilderProcess();

    private final ReallyWorldInfoBehavior reallyWorldInfoBehavior;
    private final ReconnectBehavior reconnectBehavior;

    /**
     * Runs before BaritoneAPI stores the instance, so code called from here must use the bot
     * passed to it; calling BaritoneAPI.getBaritone() from inside would start building a second
     * bot.
     */
    public Baritone() {
        // Not kept in a field; it reaches the bot only through what its constructor does with this
        // reference.
        new PVPBehavior(this);
        this.reallyWorldInfoBehavior = new ReallyWorldInfoBehavior(this);
        this.reconnectBehavior = new ReconnectBehavior(this);
        for (String name : COMMANDS) {
            try {
                // Each class needs a public constructor taking IBaritone. Registration order
                // decides which command keeps a name that two commands share: the later one wins.
                commandManager.register((Command) Class.forName(name).getConstructor(IBaritone.class).newInstance(this));
            } catch (ReflectiveOperationException | LinkageError e) {
                // InvocationTargetException wraps whatever the constructor threw, so its cause is
                // printed. A missing class or constructor, or a failed static initializer, arrives
                // directly and is printed as it is.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                System.err.println("Bot command " + name + " not created: " + cause);
            }
        }
    }

    public static Settings settings() {
        return SETTINGS;
    }

    @Override
    public void registerBehavior(IBehavior behavior) {
        behaviors.add(behavior);
    }

    public List<IBehavior> getBehaviors() {
        return behaviors;
    }

    @Override
    public IPlayerContext getPlayerContext() {
        return playerContext;
    }

    @Override
    public CommandManager getCommandManager() {
        return commandManager;
    }

    @Override
    public CustomGoalProcess getCustomGoalProcess() {
        return customGoalProcess;
    }

    @Override
    public BuilderProcess getBuilderProcess() {
        return builderProcess;
    }

    public ReallyWorldInfoBehavior getReallyWorldInfoBehavior() {
        return reallyWorldInfoBehavior;
    }

    public ReconnectBehavior getReconnectBehavior() {
        return reconnectBehavior;
    }
}
