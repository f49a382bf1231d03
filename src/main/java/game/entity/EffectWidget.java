/*
 * Works as a recipe-book tab button for one category. It draws a tab background plus one or two
 * item icons. hasActiveEffect decides visibility from the tracker's recipe lists. triggerShake
 * starts a 15-tick vertical pulse when a watched recipe shows up in the player's current crafting
 * view. renderButton plays that pulse, lowering shakeTicks by each frame's delta until it drops to
 * zero or below.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

public class EffectWidget extends BlitWidget {
    private final RecipeBookCategory menu;
    private float shakeTicks;

    private void renderEffectIcons(ItemRenderer renderer) {
        List<ItemStack> items = menu.getItems();
        // The 2-pixel left shift when reversed matches the shift applied to the background in
        // renderButton.
        int offset = reversed ? -2 : 0;
        // One icon is centred at x+9, two sit at x+3 and x+14, and any other count draws no icon.
        if (items.size() == 1) {
            renderer.renderItemIntoGUI(items.get(0), x + 9 + offset, y + 5);
        } else if (items.size() == 2) {
            renderer.renderItemIntoGUI(items.get(0), x + 3 + offset, y + 5);
            renderer.renderItemIntoGUI(items.get(1), x + 14 + offset, y + 5);
        }
    }

    public boolean hasActiveEffect(ClientRecipeBook tracker) {
        List<CandidateSet> candidates = tracker.getRecipes(menu);
        visible = false;
        if (candidates != null) {
            for(CandidateSet candidate : candidates) {
                // The tab becomes visible as soon as any candidate set has both a match and
                // candidates. A null list leaves it hidden.
                if (candidate.hasMatched() && candidate.hasCandidates()) {
                    visible = true;
                    break;
                }
            }
        }
        return visible;
    }

    public EffectWidget(RecipeBookCategory menu) {
        super(0, 0, 35, 27, false);
        this.menu = menu;
        setLayout(153, 2, 35, 0, RecipeBookGui.RECIPE_BOOK_TEXTURE);
    }

    public RecipeBookCategory getMenu() {
        return menu;
    }

    @Override
    public void renderButton(MatrixStack matrices, int mouseX, int mouseY, float delta) {
        if (shakeTicks > 0) {
            // The division is done in floats, so the scale traces half a sine wave. At 15 ticks
            // the scale is 1, at 7.5 it peaks at 1.1, and it returns towards 1 as the count nears
            // 0.
            float scale = 1 + 0.1F * (float)Math.sin((shakeTicks / 15) * 3.1415927F);
            RenderSystem.pushMatrix();
            // The translate, scale, translate-back sequence stretches the tab about the point
            // (x+8, y+12) rather than the screen origin.
            RenderSystem.translatef(x + 8, y + 12, 0);
            RenderSystem.scalef(1, scale, 1);
            RenderSystem.translatef(-(x + 8), -(y + 12), 0);
        }
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.getTextureManager().bindTexture(texture);
        RenderSystem.disableDepthTest();
        int originX = this.originX;
        int originY = this.originY;
        // Reversed tabs read the texture horizontally offset by hoverOffsetX. Hover moves the read
        // down by hoverOffsetY, and both offsets can apply together.
        if (reversed) {
            originX += hoverOffsetX;
        }
        if (isHovered()) {
            originY += hoverOffsetY;
        }
        int x = this.x;
        if (reversed) {
            x -= 2;
        }
        RenderSystem.color4f(1, 1, 1, 1);
        blit(matrices, x, y, originX, originY, width, height);
        RenderSystem.enableDepthTest();

        renderEffectIcons(minecraft.getItemRenderer());

        // This pop pairs with the push above. shakeTicks does not change in between, so both
        // checks agree, and the decrement comes only after the pop.
        if (shakeTicks > 0) {
            RenderSystem.popMatrix();
            shakeTicks -= delta;
        }
    }

    public void triggerShake(Minecraft minecraft) {
        ClientRecipeBook tracker = ((LocalPlayer) minecraft.state[24]).getRecipeBook();
        List<CandidateSet> candidates = tracker.getRecipes(menu);
        // Runs only when the player's container at index 11 is an AbstractTaskGoal; otherwise no
        // shake starts.
        if ((Container) ((LocalPlayer) minecraft.state[24]).containers[11] instanceof AbstractTaskGoal) {
            for(CandidateSet candidate : candidates) {
                for(SlotSource e : candidate.getFiltered(tracker.isForced(((AbstractTaskGoal) (Container) ((LocalPlayer) minecraft.state[24]).containers[11]).getInventoryView()))) {
                    if (tracker.isWatched(e)) {
                        // Stops at the first watched entry; 15 is also the divisor used for the
                        // pulse curve.
                        shakeTicks = 15;
                        return;
                    }
                }
            }
        }
    }
}
