/*
 * What commands and behaviours may reach of the bot, handed to them as their constructor argument.
 * Baritone implements it, and registerBehavior is how a behaviour built against it starts
 * receiving the bridge's events.
 */
package baritone.api;

import baritone.api.behavior.IBehavior;
import baritone.api.utils.IPlayerContext;
import baritone.command.CommandManager;
import baritone.process.BuilderProcess;
import baritone.process.CustomGoalProcess;

public interface IBaritone {

    IPlayerContext getPlayerContext();

    CustomGoalProcess getCustomGoalProcess();

    BuilderProcess getBuilderProcess();

    CommandManager getCommandManager();

    /**
     * From now on the event bridge hands the client's events to the behaviour.
     */
    void registerBehavior(IBehavior behavior);
}
