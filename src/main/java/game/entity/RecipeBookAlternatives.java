/*
 * Recipe book button, 25 by 25, that shows one entry of a CandidateSet and cycles through its
 * alternatives as render time passes. init must run first, because it sets recipeBook,
 * recipeFinder and selectedCategory, which rendering and tooltips read. renderButton updates
 * currentIndex, so getCurrentRecipe and the tooltip refer to the alternative drawn last.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

public class RecipeBookAlternatives extends BaseWidget{
    private static final ResourceLocation recipeBookTexture = new ResourceLocation("textures/gui/recipe_book.png");
    private float flashTimer;
    private AbstractTaskGoal<?> selectedCategory;
    private CandidateSet recipeBook;
    private static final TextComponent moreRecipesTooltip= new TranslatableText("gui.recipebook.moreRecipes");
    private TrackedChunkSet recipeFinder;
    private int currentIndex;
    private float animationTime;

    public int getSize() {
        return 25;
    }

    public void init(CandidateSet recipeBook, RecipeBookHost accessor) {
        this.recipeBook = recipeBook;
        // the selected category is taken from a fixed slot of the host's state
        this.selectedCategory = (AbstractTaskGoal<?>)(ContainerMenu2)((LocalPlayer)accessor.getState().entries[24]).menuSlots[11];
        this.recipeFinder = accessor.getRecipeFinder();
        // If any filtered entry is watched, the host receives the filtered list and the button
        // starts a 15-unit flash.
        List<SlotSource<?>> list = recipeBook.getFiltered(this.recipeFinder.isTracked(this.selectedCategory));

        for (SlotSource grid : list) {
            if (this.recipeFinder.isWatched(grid)) {
                accessor.setRecipeList(list);
                this.flashTimer = 15.0F;
                break;
            }
        }

    }

    public List<TextComponent> getTooltipLines(Screen screen) {
        List<TextComponent> list = Lists.newArrayList(screen.getTooltipFromItem(this.getRecipesList().get(this.currentIndex).getEmptyStack()));
        // The extra tooltip line appears only when the filtered list has more than one entry, the
        // same test that picks the texture row in renderButton.
        if (this.recipeBook.getFiltered(this.recipeFinder.isTracked(this.selectedCategory)).size() > 1) {
            list.add(moreRecipesTooltip);
        }

        return list;
    }

    public RecipeBookAlternatives() {
        super(0, 0, 25, 25, LiteralComponent.EMPTY);
    }

    public void renderButton(MatrixStack matrices, int mouseX, int mouseY, float delta) {
        if (!Screen.hasControlDown()) {
            // Holding Control freezes the cycling between alternatives.
            this.animationTime += delta;
        }

        Minecraft minecraftClient = Minecraft.getInstance();
        minecraftClient.getTextureManager().bindTexture(recipeBookTexture);
        // Texture offsets: u 29 becomes 54 when the book is not confirmed, and v 206 becomes 231
        // when more than one filtered entry exists.
        int i = 29;
        if (!this.recipeBook.hasConfirmed()) {
            i += 25;
        }

        int j = 206;
        if (this.recipeBook.getFiltered(this.recipeFinder.isTracked(this.selectedCategory)).size() > 1) {
            j += 25;
        }

        boolean bl = this.flashTimer > 0.0F;
        float f;
        if (bl) {
            // Scale is 1.0 at flashTimer 15 (sin of pi), peaks at 1.1 at 7.5, and falls back
            // toward 1.0. It pivots on (x+8, y+12) by translating there, scaling and translating
            // back.
            f = 1.0F + 0.1F * (float)Math.sin(this.flashTimer / 15.0F * 3.1415927F);
            RenderSystem.pushMatrix();
            RenderSystem.translatef(this.x + 8, this.y + 12, 0.0F);
            RenderSystem.scalef(f, f, 1.0F);
            RenderSystem.translatef(-(this.x + 8), -(this.y + 12), 0.0F);
            this.flashTimer -= delta;
        }

        this.blit(matrices, this.x, this.y, i, j, this.width, this.height);
        List<SlotSource<?>> list = this.getRecipesList();
        // Each alternative is shown for 30 units of animationTime, e.g. 95 units with three
        // alternatives gives floor 3 and index 0. An empty list makes the modulo throw
        // ArithmeticException.
        this.currentIndex = MathHelper.floor(this.animationTime / 30.0F) % list.size();
        ItemStack itemStack = list.get(this.currentIndex).getEmptyStack();
        int k = 4;
        // With several uniform alternatives, decorations are drawn at a 5-pixel inset and the item
        // at 3 instead of 4.
        if (this.recipeBook.isUniform() && this.getRecipesList().size() > 1) {
            minecraftClient.getItemRenderer().renderGuiItemDecorations(itemStack, this.x + k + 1, this.y + k + 1);
            --k;
        }

        minecraftClient.getItemRenderer().renderGuiItem(itemStack, this.x + k, this.y + k);
        // bl was taken before flashTimer was lowered, so this pop pairs with the push above even
        // on the frame the flash ends.
        if (bl) {
            RenderSystem.popMatrix();
        }

    }

    public CandidateSet getRecipeBook() {
        return this.recipeBook;
    }

    protected boolean isValidClickButton(int button) {
        return button == 0 || button == 1;
    }


    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean hasSingleRecipe() {
        return this.getRecipesList().size() == 1;
    }

    public SlotSource<?> getCurrentRecipe() {
        return this.getRecipesList().get(this.currentIndex);
    }

    private List<SlotSource<?>> getRecipesList() {
        // Entries from getPending(true) come first; getPending(false) entries are appended only
        // when the selected category is not tracked.
        List<SlotSource<?>> list = this.recipeBook.getPending(true);
        if (!this.recipeFinder.isTracked(this.selectedCategory)) {
            list.addAll(this.recipeBook.getPending(false));
        }

        return list;
    }


}
