/*
 * Smokable-recipe toggle whose item set is the key set of the furnace burn-time map.
 */
package game.entity;

import java.util.Set;

public class SmokableRecipeToggle extends RotatingEntityPreview
{
    private static final TextComponent toggleKey = new TranslatableText("gui.recipebook.toggleRecipes.smokable");

    @Override
    protected TextComponent getCraftableText()
    {
        return toggleKey;
    }

    @Override
    protected Set<Item> getEntities()
    {
        return AbstractFurnaceTileEntity.getBurnTimes().keySet();
    }
}
