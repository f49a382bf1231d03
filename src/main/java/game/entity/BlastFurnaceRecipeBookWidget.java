/*
 * Uses the key set of the burn-time map as the preview list, so any item given a burn time is
 * shown.
 */
package game.entity;

import java.util.Set;

/**
 * The blast furnace's recipe book: like the furnace's and the smoker's, the fuel slot's preview
 * cycles through every item that burns.
 */
public class BlastFurnaceRecipeBookWidget extends RotatingEntityPreview
{
    @Override
    protected Set<Item> getEntities()
    {
        return AbstractFurnaceTileEntity.getBurnTimes().keySet();
    }
}
