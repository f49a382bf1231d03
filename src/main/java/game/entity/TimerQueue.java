package game.entity;

/**
 * The events that the world data schedules for the given owner (the server) to run at a later
 * game time.
 */
public class TimerQueue<T> {
}
