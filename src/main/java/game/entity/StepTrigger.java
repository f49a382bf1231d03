package game.entity;

/** Sent to the modules before an end portal draws its upper layers; a module may cancel it to draw only the base layer. */
public class StepTrigger extends CancellableModule {
    private StepTrigger() {
    }

    public static StepTrigger enable() {
        return new StepTrigger();
    }
}
