/*
 * Supplies a preview with the items that are keys of the furnace burn-time map, together with the
 * smeltable-toggle label.
 */
package game.entity;

import java.util.Set;

public class SmeltableRecipeToggle extends RotatingEntityPreview
{
    private static final TextComponent SMELTABLE_TOGGLE = new TranslatableText("gui.recipebook.toggleRecipes.smeltable");

    @Override
    protected Set<Item> getEntities()
    {
        return AbstractFurnaceTileEntity.getBurnTimes().keySet();
    }

    @Override
    protected TextComponent getCraftableText()
    {
        return SMELTABLE_TOGGLE;
    }
}
