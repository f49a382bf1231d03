package game.entity;

/**
 * The click GUI's frame that every widget receives while it draws and takes clicks. The panels,
 * the chart and the deferred drawing that it hands on wait on classes not yet in the build.
 */
public class ClickContext {
}
