package game.entity;

import baritone.api.utils.Rotation;

public class TargetAimProcessor extends NoisyAimProcessor {

    @Override
    public Rotation getTargetRotation() {
        return targetSource.findRotation().orElseGet(() -> new Rotation(((Entity) mc.players[24]).getYRot(), ((Entity) mc.players[24]).getXRot()));
    }

    public TargetAimProcessor(AimTargetSource source) {
        super(source.getSteerable());
        targetSource = source;
    }

    private AimTargetSource targetSource;
}
