/*
 * Registers a hidden "tunnel" command that either clears a box ahead of the player or paths
 * straight along the player's facing. With exactly three integer arguments, execute checks them
 * and turns them into two corner positions relative to the player's feet, chosen by horizontal
 * facing. It then hands the box to the builder process's clearArea. With fewer arguments it builds
 * a strict-direction goal from the feet and starts pathing through the custom goal process. The
 * command offers no tab completion.
 */
package baritone.command.defaults;

import baritone.api.IBaritone;
import baritone.api.command.Command;
import baritone.api.command.argument.IArgConsumer;
import baritone.api.command.exception.CommandException;
import baritone.api.pathing.goals.GoalStrictDirection;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import game.entity.Direction2;
import game.entity.BlockPos;

public class TunnelCommand extends Command {

    @Override
    public boolean hiddenFromHelp() {
        return true;
    }

    @Override
    public Stream<String> tabComplete(String label, IArgConsumer args) {
        return Stream.empty();
    }

    @Override
    public String getShortDesc() {
        return "Копает туннель в вашем направлении.";
    }

    public TunnelCommand(IBaritone baritone) {
        super(baritone, "tunnel");
    }

    @Override
    public void execute(String label, IArgConsumer args) throws CommandException {
        // More than three arguments fail here. Zero to two arguments fall through to the
        // straight-line branch, which reads none of them.
        args.requireMax(3);
        if (args.hasExactly(3)) {
            boolean correctArgs = true;
            // The first argument becomes the vertical extent, the second the width across the
            // facing, and the third the depth. A non-integer makes parseInt throw
            // NumberFormatException.
            int columns = Integer.parseInt(args.getArgs().get(0).getValue());
            int rows = Integer.parseInt(args.getArgs().get(1).getValue());
            int depth = Integer.parseInt(args.getArgs().get(2).getValue());
            if (rows < 1 || columns < 2 || depth < 1 || columns > 255) {
                logDirect("Ширина и глубина должны быть не менее 1 блока; высота должна быть не менее 2 блоков и не может превышать предела строительства.");
                correctArgs = false;
            }
            if (correctArgs) {
                // Both are reduced by one so they become offsets from the feet block; for example,
                // a vertical value of 3 spans y to y+2.
                columns = columns - 1;
                rows = rows - 1;
                Direction2 direction = ctx.player().getDirection();
                BlockPos from;
                BlockPos to;
                // an even width puts the extra column on one side
                int additionalBlock = rows % 2 == 0 ? 0 : 1;
                // Facing north, width 3 gives rows 2, so x runs from x-1 to x+1. Width 4 gives
                // rows 3, so rows/2 is 1 and additionalBlock is 1, giving x-1 to x+2. Depth runs
                // from the feet's coordinate along the facing, e.g. z down to z-depth for north.
                switch (direction) {
                    case NORTH -> {
                        from = new BlockPos(ctx.playerFeet().x - rows / 2, ctx.playerFeet().y, ctx.playerFeet().z);
                        to = new BlockPos(ctx.playerFeet().x + rows / 2 + additionalBlock, ctx.playerFeet().y + columns, ctx.playerFeet().z - depth);
                    }
                    case SOUTH -> {
                        from = new BlockPos(ctx.playerFeet().x + rows / 2 + additionalBlock, ctx.playerFeet().y, ctx.playerFeet().z);
                        to = new BlockPos(ctx.playerFeet().x - rows / 2, ctx.playerFeet().y + columns, ctx.playerFeet().z + depth);
                    }
                    case WEST -> {
                        from = new BlockPos(ctx.playerFeet().x, ctx.playerFeet().y, ctx.playerFeet().z + rows / 2 + additionalBlock);
                        to = new BlockPos(ctx.playerFeet().x - depth, ctx.playerFeet().y + columns, ctx.playerFeet().z - rows / 2);
                    }
                    case EAST -> {
                        from = new BlockPos(ctx.playerFeet().x, ctx.playerFeet().y, ctx.playerFeet().z - rows / 2);
                        to = new BlockPos(ctx.playerFeet().x + depth, ctx.playerFeet().y + columns, ctx.playerFeet().z + rows / 2 + additionalBlock);
                    }
                    // Any direction value other than the four horizontal ones aborts the command
                    // with an exception.
                    default -> throw new IllegalStateException("Unexpected value: " + direction);
                }
                logDirect(String.format("Создание туннеля высотой %s блока(ов), шириной %s блока(ов) и глубиной %s блока(ов)", columns + 1, rows + 1, depth));
                baritone.getBuilderProcess().clearArea(from, to);
            }
        } else {
            final GoalStrictDirection goal = new GoalStrictDirection(ctx.playerFeet(), ctx.player().getDirection());
            baritone.getCustomGoalProcess().setGoalAndPath(goal);
            logDirect(String.format("Goal: %s", goal));
        }
    }

    @Override
    public List<String> getLongDesc() {
        return Arrays.asList(
                "Команда \"tunnel\" копает туннель в вашем направлении",
                "",
                "Usage:",
                "> tunnel - Без аргументов, копаемся в радиусе 1х2.",
                "> tunnel <height> <width> <depth> - Туннели заданной вами высоты, ширины и глубины."
        );
    }
}
