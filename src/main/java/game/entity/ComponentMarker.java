package game.entity;

public interface ComponentMarker {
}
