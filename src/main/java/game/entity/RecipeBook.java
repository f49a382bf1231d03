/*
 * Packet holding a player's recipe book state: whether the GUI is open, known recipes with their
 * data, highlighted recipe ids and per-recipe progress. write sends these in that order, each
 * collection prefixed by a varint count, and read must consume them in the same order. accept
 * hands the packet to the visitor's visitRecipeBook.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class RecipeBook implements PacketCodec<PacketVisitor>
{
    private Set<ResourceLocation> highlightedRecipes;
    private Map<ResourceLocation, AdvancementProgress> recipeSettings;
    private boolean guiOpen;
    private Map<ResourceLocation, Advancement.RecipeData> knownRecipes;

    public Map<ResourceLocation, Advancement.RecipeData> getKnownRecipes()
    {
        return this.knownRecipes;
    }

    public boolean isGuiOpen()
    {
        return this.guiOpen;
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException
    {
        buffer.writeBoolean(this.guiOpen);
        // Each count is written as a varint immediately before its entries, which is what lets
        // read size its loops.
        buffer.writeVarInt(this.knownRecipes.size());

        for (Map.Entry<ResourceLocation, Advancement.RecipeData> entry : this.knownRecipes.entrySet())
        {
            ResourceLocation resourcelocation = entry.getKey();
            Advancement.RecipeData recipeData = entry.getValue();
            buffer.writeResourceLocation(resourcelocation);
            recipeData.write(buffer);
        }

        buffer.writeVarInt(this.highlightedRecipes.size());

        for (ResourceLocation resourcelocation1 : this.highlightedRecipes)
        {
            buffer.writeResourceLocation(resourcelocation1);
        }

        buffer.writeVarInt(this.recipeSettings.size());

        for (Map.Entry<ResourceLocation, AdvancementProgress> entry1 : this.recipeSettings.entrySet())
        {
            buffer.writeResourceLocation(entry1.getKey());
            entry1.getValue().writeToBuffer(buffer);
        }
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException
    {
        this.guiOpen = buffer.readBoolean();
        // Fresh collections replace any earlier contents; highlightedRecipes is a LinkedHashSet so
        // it keeps the order ids arrived in, while the two maps are HashMaps with no defined
        // order.
        this.knownRecipes = Maps.newHashMap();
        this.highlightedRecipes = Sets.newLinkedHashSet();
        this.recipeSettings = Maps.newHashMap();
        int i = buffer.readVarInt();

        for (int j = 0; j < i; ++j)
        {
            ResourceLocation resourcelocation = buffer.readResourceLocation();
            Advancement.RecipeData recipeData = Advancement.RecipeData.read(buffer);
            this.knownRecipes.put(resourcelocation, recipeData);
        }

        int j1 = buffer.readVarInt();

        for (int k1 = 0; k1 < j1; ++k1)
        {
            ResourceLocation resourcelocation1 = buffer.readResourceLocation();
            this.highlightedRecipes.add(resourcelocation1);
        }

        int l1 = buffer.readVarInt();

        for (int i2 = 0; i2 < l1; ++i2)
        {
            ResourceLocation resourcelocation2 = buffer.readResourceLocation();
            this.recipeSettings.put(resourcelocation2, AdvancementProgress.readFromBuffer(buffer));
        }
    }

    @Override
    public void accept(PacketVisitor handlerIn)
    {
        handlerIn.visitRecipeBook(this);
    }

    /**
     * Known recipes are keyed by each advancement's id, so a later advancement with the same id
     * replaces the earlier one. recipeSettings is copied into a new map, whereas
     * highlightedRecipes keeps the caller's set itself.
     */
    public RecipeBook(boolean guiOpen, Collection<Advancement> advancements, Set<ResourceLocation> highlightedRecipes, Map<ResourceLocation, AdvancementProgress> recipeSettings)
    {
        this.guiOpen = guiOpen;
        this.knownRecipes = Maps.newHashMap();

        for (Advancement advancement : advancements)
        {
            this.knownRecipes.put(advancement.getId(), advancement.getRecipeData());
        }

        this.highlightedRecipes = highlightedRecipes;
        this.recipeSettings = Maps.newHashMap(recipeSettings);
    }

    public Set<ResourceLocation> getHighlightedRecipes()
    {
        return this.highlightedRecipes;
    }

    /**
     * Leaves every field null, so read must fill the packet before write or any getter is used.
     */
    public RecipeBook()
    {
    }

    public Map<ResourceLocation, AdvancementProgress> getRecipeSettings()
    {
        return this.recipeSettings;
    }
}
