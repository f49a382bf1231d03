package game.entity;

/**
 * Each bootstrap call reruns every init; nothing records an earlier run.
 */
public class FeatureBootstrap {

    // Runs the static setup of each pool group in a fixed order.
    public static void bootstrap() {
        FirstPoolSet.init();
        SecondPoolSet.init();
        ThirdPoolSet.init();
        FourthPoolSet.init();
        FifthPoolSet.init();

    }


}
