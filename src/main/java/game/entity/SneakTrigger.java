package game.entity;

/** A trigger sent to the modules; a module may cancel it (see CancelEventModule3). */
public class SneakTrigger extends CancellableModule {
}
