/*
 * List of merchant offers with two encodings: an NBT form under "Recipes" built from each offer's
 * own NBT, and a packet form written field by field that read decodes in the same order.
 * findRecipe picks an offer that accepts the given input stacks.
 */
package game.entity;

import java.util.ArrayList;

public class RecipeList extends ArrayList<MerchantOffer> {

	public CompoundTag save() {
		CompoundTag compoundtag = new CompoundTag();
		ListTag listtag = new ListTag();
		for (int i = 0; i < size(); i++) {
			MerchantOffer recipe = get(i);
			listtag.add(recipe.toNbt());
		}
		compoundtag.put("Recipes", listtag);
		return compoundtag;
	}

	public RecipeList() {
	}

	public void write(PacketBuffer buffer) {
		// The count is written as one byte, which read masks back into the range 0 to 255.
		buffer.writeByte((byte)(size() & 255));
		for (int i = 0; i < size(); i++) {
			MerchantOffer recipe = get(i);
			buffer.writeItem(recipe.getBuyItem());
			buffer.writeItem(recipe.getSellItem());
			ItemStack buyBItem = recipe.getBuyBItem();
			// A flag precedes the optional second buy item so read knows whether to expect it.
			buffer.writeBoolean(!buyBItem.isEmpty());
			if (!buyBItem.isEmpty()) {
				buffer.writeItem(buyBItem);
			}
			buffer.writeBoolean(recipe.isOutOfStock());
			buffer.writeInt(recipe.getUses());
			buffer.writeInt(recipe.getMaxUses());
			buffer.writeInt(recipe.getXp());
			buffer.writeInt(recipe.getSpecialPrice());
			buffer.writeFloat(recipe.getPriceMultiplier());
			buffer.writeInt(recipe.getDemand());
		}
	}

	public static RecipeList read(PacketBuffer buffer) {
		RecipeList villagerrecipelist = new RecipeList();
		int i = buffer.readByte() & 255;
		for (int j = 0; j < i; j++) {
			ItemStack itemstack = buffer.readItem();
			ItemStack itemstack1 = buffer.readItem();
			ItemStack itemstack2 = ItemStack.EMPTY;
			if (buffer.readBoolean()) {
				itemstack2 = buffer.readItem();
			}
			boolean flag = buffer.readBoolean();
			int k = buffer.readInt();
			int l = buffer.readInt();
			int i1 = buffer.readInt();
			int j1 = buffer.readInt();
			float f = buffer.readFloat();
			int k1 = buffer.readInt();
			// The constructor order differs from write's: the second buy item comes before the
			// sell item, then uses, max uses, xp, multiplier and demand follow, while the special
			// price is applied afterwards.
			MerchantOffer merchantoffer = new MerchantOffer(itemstack, itemstack2, itemstack1, k, l, i1, f, k1);
			if (flag) {
				merchantoffer.setToOutOfStock();
			}
			merchantoffer.setSpecialPrice(j1);
			villagerrecipelist.add(merchantoffer);
		}
		return villagerrecipelist;
	}

	public RecipeList(CompoundTag tag) {
		ListTag listtag = tag.getList("Recipes", 10);
		for (int i = 0; i < listtag.size(); i++) {
			CompoundTag compoundtag = listtag.getCompound(i);
			add(new MerchantOffer(compoundtag));
		}
	}

	public MerchantOffer findRecipe(ItemStack buyItem, ItemStack buyBItem, int index) {
		// An index of 1 or more is checked on its own and gives null if that offer can't trade;
		// index 0 or any out-of-range index scans for the first matching offer, so with offers A
		// and B where only B matches, index 0 returns B.
		if (index > 0 && index < size()) {
			MerchantOffer merchantoffer1 = get(index);
			return merchantoffer1.canTrade(buyItem, buyBItem) ? merchantoffer1 : null;
		} else {
			for (int i = 0; i < size(); i++) {
				MerchantOffer merchantoffer = get(i);
				if (merchantoffer.canTrade(buyItem, buyBItem)) {
					return merchantoffer;
				}
			}
			return null;
		}
	}
}
