/*
 * Runs the outpost pool bootstrap first and then the bastion one, each once per call.
 */
package game.entity;

/**
 * Registers the start pools of the outposts and bastions in the template pool registry.
 */
public class ProcessorBootstrap {
    public static void bootstrap() {
        PillagerOutpostPools.bootstrap();
        BastionRemnantPools.bootstrap();
    }
}
