/*
 * Item that keeps a BannerPattern descriptor and adds one gray tooltip line, a translatable text
 * keyed by its description plus ".desc".
 */
package game.entity;

import java.util.List;

public class ItemDescriptionEntry extends Item {
    private final BannerPattern descriptor;

    @Override
    public void appendHoverText(ItemStack is, WorldBase wb, List<TextComponent> list, ModeFlag modeFlag) {
        list.add(this.getDescriptionLine().withFormatFlag(ChatColor.GRAY));
    }

    public BannerPattern getDescriptor() {
        return this.descriptor;
    }

    public StyleModifier getDescriptionLine() {
        // For example, a description "item.x" yields the key "item.x.desc".
        return new TranslatableText(this.getDescription() + ".desc");
    }

    public ItemDescriptionEntry(BannerPattern descriptor, Item.Builder properties) {
        super(properties);
        this.descriptor = descriptor;
    }
}
