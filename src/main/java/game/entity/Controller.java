/*
 * Contract for something that reports whether it is active, has a text name, renders with partial
 * ticks and packed light, and accepts listeners.
 */
package game.entity;

public interface Controller {

    boolean isActive();

    TextComponent getName();

    void render(MatrixStack poseStack, float partialTicks, int packedLight);

    void addListener(Listener listener);
}
