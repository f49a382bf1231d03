/*
 * Keeps one instance's list of timed schedules, plus a single formatter shared by every instance
 * that turns a schedule's tick count into text through TextUtil.formatTicks.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedules that the HUD's schedule list shows, with the formatter of their times. The
 * registry is reached through a hidden constant table, which the obfuscator's natives would fill;
 * with the stand-in runtime it stays null.
 */
public class ScheduleRegistry {
    public static Object[] holders;

    /**
     * One lambda for the whole class; it reads only getTicks, so the same schedule gives new text
     * once its tick count changes.
     */
    private static final Formatter FORMATTER = schedule -> TextUtil.formatTicks(schedule.getTicks());

    private final List<TimedSchedule> schedules = new ArrayList<>();

    public List<TimedSchedule> getSecond() {
        // Returns the field itself, so callers add to and remove from the registry's own list.
        return this.schedules;
    }

    public static Formatter getFormatter() {
        return FORMATTER;
    }

    /** Turns a schedule's time into the text that the list shows. */
    public interface Formatter {
        String format(TimedSchedule schedule);
    }
}
