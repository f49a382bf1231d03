package game.entity;

public enum ElementType {
    BAR, PANEL, DETAILED_BAR;
}
