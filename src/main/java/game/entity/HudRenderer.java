package game.entity;

import java.util.List;

public enum HudRenderer implements Notifier {
    RENDERER;

    public void renderAll(MatrixStack matrix) {
        List<HudElement> elements = HudElementList.CLIENT_ELEMENTS.getElements();
        for (HudElement element : elements) {
            if (element.shouldRemove()) {
                elements.remove(element);
                element.onRemove();
                continue;
            }

            element.render(
                    matrix,
                    element.getY(),
                    element.getX(),
                    element.getOffsetY(),
                    element.height
            );
        }
    }
}
