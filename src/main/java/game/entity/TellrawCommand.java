/*
 * Registers a tellraw command that requires permission level 2 and takes entity targets and a
 * message. It resolves the message separately for each target, sends it, and returns how many
 * targets it sent to.
 */
package game.entity;

import com.mojang.brigadier.CommandDispatcher;

public class TellrawCommand
{
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        dispatcher.register(CommandExceptions.literal("tellraw").requires((source) ->
        {
            return source.hasPermission(2);
        }).then(CommandExceptions.argument("targets", EntityArgument.entities()).then(CommandExceptions.argument("message", MessageArgument.message()).executes((context) ->
        {
            int i = 0;

            for (Animal serverplayerentity : EntityArgument.getEntities(context, "targets"))
            {
                // Resolved once per target with that target passed to the resolver; the sender id
                // is the nil UUID.
                serverplayerentity.sendMessage(ComponentUtils.resolve(context.getSource(), MessageArgument.getMessage(context, "message"), serverplayerentity, 0), Util.NIL_UUID);
                ++i;
            }

            return i;
        }))));
    }
}
