/*
 * Defines the sheep wool layer model. Instead of building a new renderer, createRenderState reuses
 * the sheep renderer registered with the shadow renderer and swaps its SheepWoolLayer for one
 * holding the given WoolModel; createModel supplies that WoolModel.
 */
package game.entity;

import java.util.Iterator;

public class SheepWoolRenderer extends QuadrupedRenderer {
    public SheepWoolRenderer() {
        super(EntityType.SHEEP, "sheep_wool", 0.7f);
    }

    @Override
    public Renderable createRenderState(ArmPoseRenderer model, float innerModel) {
        EntityShadowRenderer shadowRenderer = Minecraft.getInstance().getShadowRenderer();
        EntityRenderer renderer = shadowRenderer.getRenderers().get(EntityType.SHEEP);

        // A missing or differently typed sheep renderer gives a warning and null.
        if (!(renderer instanceof SheepEntityRenderer)) {
            Config.warn("Not a RenderSheep: " + renderer);
            return null;
        }

        // When getRenderer() returns null, a new SheepEntityRenderer with a fresh SheepModel and
        // shadow size 0.7 stands in.
        if (renderer.getRenderer() == null) {
            SheepEntityRenderer sheepRenderer = new SheepEntityRenderer(shadowRenderer);
            sheepRenderer.model = new SheepModel<>();
            sheepRenderer.shadowSize = 0.7f;
            renderer = sheepRenderer;
        }

        SheepEntityRenderer sheepRenderer = (SheepEntityRenderer) renderer;
        // Removing every existing wool layer first means repeated calls leave only the layer added
        // below.
        Iterator iter = sheepRenderer.getLayers().iterator();

        while (iter.hasNext()) {
            LayerRenderer layer = (LayerRenderer) iter.next();

            if (layer instanceof SheepWoolLayer) {
                iter.remove();
            }
        }

        SheepWoolLayer layerWool = new SheepWoolLayer(sheepRenderer);
        layerWool.woolModel = (WoolModel) model;
        sheepRenderer.addLayer(layerWool);
        return sheepRenderer;
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float innerModel) {
        return this.createRenderState(model, innerModel);
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new WoolModel<>();
    }
}
