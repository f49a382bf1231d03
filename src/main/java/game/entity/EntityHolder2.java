package game.entity;

public interface EntityHolder2 {
    Context2 getContext();
}
