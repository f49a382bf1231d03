package game.entity;

import baritone.api.utils.Rotation;

public interface RotationProvider extends ComponentMarker {
    Rotation needRotation();
}
