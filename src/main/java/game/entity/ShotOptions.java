/*
 * Instances are built only through the static create factory, which passes its four arguments
 * straight to the private constructor; they are stored in final fields, so an event cannot change
 * after it is made.
 */
package game.entity;

/**
 * Posted each frame while a container screen is drawn: the screen, its title and the mouse
 * position. The modules and the bot's behaviours both receive it.
 */
public class ShotOptions extends ModuleBase {
    private final ItemContainerScreen<?> screen;
    private final TextComponent title;
    private final int mouseX;
    private final int mouseY;

    private ShotOptions(ItemContainerScreen<?> screen, TextComponent title, int mouseX, int mouseY) {
        this.screen = screen;
        this.title = title;
        this.mouseX = mouseX;
        this.mouseY = mouseY;
    }

    public static ShotOptions create(ItemContainerScreen<?> screen, TextComponent title, int mouseX, int mouseY) {
        return new ShotOptions(screen, title, mouseX, mouseY);
    }
}
