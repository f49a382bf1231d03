/*
 * Dispatches the "way"/"waypoint"/"waypoints" command by its first argument to a handler for add,
 * remove or delete, clear, or list. Each handler works on the WaypointManager cast from
 * WaypointManager.objectConstants[0], so all subcommands share that store. The list handler
 * renders each waypoint as a gray chat line with its coordinates and a red delete marker with
 * hover text. That line carries a click action that runs the remove subcommand for the waypoint's
 * name.
 */
package baritone.command.defaults;

import baritone.Baritone;
import baritone.api.IBaritone;
import baritone.api.command.Command;
import baritone.api.command.argument.IArgConsumer;
import baritone.api.command.exception.CommandException;
import baritone.api.command.exception.CommandInvalidTypeException;
import baritone.api.command.helpers.TabCompleteHelper;
import baritone.api.utils.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import game.entity.LocalPlayer;
import game.entity.CommandHandler;
import game.entity.MessageBuilder;
import game.entity.Waypoint;
import game.entity.WaypointManager;
import game.entity.StyleModifier;
import game.entity.Vec3;
import game.entity.LiteralComponent;
import game.entity.BaseComponent;
import game.entity.ChatColor;
import game.entity.ChatClickEvent;
import game.entity.HoverEvent;
import game.entity.Offsets;

public class WaypointCommand extends Command {

    public WaypointCommand(IBaritone baritone) {
        super(baritone, "way", "waypoint", "waypoints");
    }

    @Override
    public void execute(String label, IArgConsumer args) throws CommandException {
        final CommandHandler handler;
        // getString consumes the subcommand word, so each handler sees only the arguments after
        // it.
        switch (args.getString()) {
            case "add" -> handler = new AddWaypointCommand();
            case "remove", "delete" -> handler = new RemoveWaypointCommand();
            case "clear" -> handler = new ClearWaypointsCommand();
            case "list" -> handler = new WaypointsCommand();
            default -> throw new CommandInvalidTypeException(args.get(), "add, remove, clear, list");
        }
        handler.execute(args);
    }

    @Override
    public Stream<String> tabComplete(String label, IArgConsumer args) throws CommandException {
        final TabCompleteHelper helper = new TabCompleteHelper();
        // Suggestions are offered only while the first word is typed; with more arguments the
        // helper stays empty and so does the returned stream.
        if (args.hasExactlyOne()) {
            helper.append("add", "remove", "clear", "list");
        }
        return helper.filterPrefix(args.getString()).stream();
    }

    @Override
    public String getShortDesc() {
        return"Команда для добавления путей";
    }

    @Override
    public List<String> getLongDesc() {
        return List.of(
                "",
                "Добавляет путь к точке в мире",
                "",
                "Использование:",
                "> way add <имя> - добавить вейпоинт на вашу позицию",
                "> way add <имя> <x/y/z> - добавить вейпоинт на указанную позицию",
                "> way remove <имя> - удалить вейпоинт",
                "> way clear - удалить все вейпоинты",
                "> way list - посмотреть список вейпоинтов",
                "",
                "Пример: " + Baritone.settings().prefix.value + "way add home 1000 70 -1000"
        );
    }

    /**
     * The name is peeked as all remaining arguments joined with single spaces, so "way remove my
     * base" targets "my base".
     */
    static class RemoveWaypointCommand implements CommandHandler<Waypoint> {
        @Override
        public void execute(IArgConsumer args) throws CommandException {
            ((WaypointManager) WaypointManager.objectConstants[0]).removeWaypoint(args.peekJoinedStrings(" "), true);
        }

    }

    static class AddWaypointCommand implements CommandHandler<Waypoint> {
        @Override
        public void execute(IArgConsumer args) throws CommandException {
            // A single argument places the waypoint at the player; any more means a name plus x y
            // z, capped at four.
            args.requireMin(1);
            args.requireMax(4);
            // slot 24 holds the local player; default position is at half its eye height
            Vec3 pos = ((LocalPlayer) Helper.mc.objectSlots[24]).getPositionVec().add(0.0, ((LocalPlayer) Helper.mc.objectSlots[24]).getEyeHeight() / 2.0F, 0.0);
            // Two or three arguments fail requireMin(4), so coordinates must be a full triple.
            // peekAs reads indexes 1 to 3 without consuming them, leaving the name for getString
            // below: "way add home 1000 70 -1000" yields home at (1000, 70, -1000).
            if (args.has(2)) {
                args.requireMin(4);
                double x = args.peekAs(Double.class, 1);
                double y = args.peekAs(Double.class, 2);
                double z = args.peekAs(Double.class, 3);
                pos = new Vec3(x, y, z);
            }
            ((WaypointManager) WaypointManager.objectConstants[0]).addWaypoint(new Waypoint(args.getString(), pos), true);
        }

    }

    /**
     * Calls clearWaypoints on the shared manager and reads none of its arguments.
     */
    static class ClearWaypointsCommand implements CommandHandler<Waypoint> {

        @Override
        public void execute(IArgConsumer args) throws CommandException {
            ((WaypointManager) WaypointManager.objectConstants[0]).clearWaypoints();
        }

    }

    /**
     * Not static, because listing calls logDirect on the enclosing command instance.
     */
    class WaypointsCommand implements CommandHandler<Waypoint> {
        @Override
        public void execute(IArgConsumer args) throws CommandException {
            ((WaypointManager) WaypointManager.objectConstants[0]).forEachWaypoint((hc) -> logDirect(getHoverTextComponent(hc)));
        }

        @Override
        public StyleModifier getHoverTextComponent(Waypoint hc) {
            BaseComponent deleteR = new LiteralComponent(" - ");

            BaseComponent deleteBtn = new LiteralComponent("Удалить");
            // The button's style is the marker's current style with red applied.
            deleteBtn.setStyle(deleteR.getStyle().withFormat(ChatColor.RED));
            deleteR.append(deleteBtn);

            BaseComponent dumb = new LiteralComponent("");
            dumb.setStyle(dumb.getStyle().withFormat(ChatColor.GRAY));

            ArrayList<String> prepareLines = new ArrayList<>();
            prepareLines.add("Нажмите чтобы удалить '" + hc.getName() + "' из вейпоинтов");

            // prepareLines holds a single line, so joining with newlines returns it unchanged.
            dumb.withText(String.join(
                    "\n",
                    prepareLines
            ));

            // The hover is attached after the button is appended to the marker and shows the gray
            // text naming the waypoint.
            deleteR.setStyle(deleteR.getStyle().setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, dumb)));

            Offsets pos = hc.getPosition();
            // The labels X, Y and Z show getOffsetY, getOffsetZ and getOffsetX in that order, each
            // cast to int, which truncates toward zero (-1000.7 shows as -1000).
            StyleModifier component = MessageBuilder
                    .builderOf(hc.getName())
                    .build()
                    .withText(" | X: " + (int) pos.getOffsetY() + " Y: " + (int) pos.getOffsetZ() + " Z: " + (int) pos.getOffsetX());

            component.setStyle(component.getStyle().withFormat(ChatColor.GRAY));
            component.append(deleteR);
            // Clicking runs the configured prefix plus "waypoint remove <name>", which routes back
            // through execute to RemoveWaypointCommand.
            component.setStyle(component.getStyle().setClickEvent(
                    new ChatClickEvent(ChatClickEvent.Action.RUN_COMMAND, Baritone.settings().prefix.value + "waypoint remove " + hc.getName())
            ));
            return component;
        }
    }
}
