package game.entity;

public interface StyleProvider extends ComponentMarker {
    Vec3 getStyle();
}
