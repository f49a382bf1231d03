package game.entity;

import baritone.api.utils.Rotation;

public class TargetAimProcessor extends NoisyAimProcessor {

    @Override
    public Rotation getTargetRotation() {
        return targetSource.findRotation().orElseGet(() -> mc.players.getRotation());
    }

    public TargetAimProcessor(AimTargetSource source) {
        super(source.getSteerable());
        targetSource = source;
    }

    private AimTargetSource targetSource;
}
