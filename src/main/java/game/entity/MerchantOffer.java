/*
 * Holds one trade: up to two cost stacks, a result stack, a use count against a limit, and pricing
 * state. The first cost is repriced on each request from demand, priceMultiplier and specialPrice,
 * and canTrade and tryTrade compare offered stacks to that price and shrink them in place. toNbt
 * writes every field under the keys the tag constructor reads, so an offer round-trips through a
 * CompoundTag.
 */
package game.entity;

public class MerchantOffer {
	private final ItemStack sellItem;
	private final ItemStack buyItem;
	private final ItemStack buyBItem;
	private int uses;
	private final int maxUses;
	private boolean rewardExp = true;
	private int specialPrice;
	private int demand;
	private float priceMultiplier;
	private int xp = 1;

	public MerchantOffer(CompoundTag pCompoundTag) {
		this.buyItem = ItemStack.fromTag(pCompoundTag.getCompound("buy"));
		this.buyBItem = ItemStack.fromTag(pCompoundTag.getCompound("buyB"));
		this.sellItem = ItemStack.fromTag(pCompoundTag.getCompound("sell"));
		this.uses = pCompoundTag.getInt("uses");
		// Missing entries fall back to maxUses 4, rewardExp true and xp 1; priceMultiplier stays 0
		// when absent.
		if (pCompoundTag.contains("maxUses", 99)) {
			this.maxUses = pCompoundTag.getInt("maxUses");
		} else {
			this.maxUses = 4;
		}
		if (pCompoundTag.contains("rewardExp", 1)) {
			this.rewardExp = pCompoundTag.getBoolean("rewardExp");
		}
		if (pCompoundTag.contains("xp", 3)) {
			this.xp = pCompoundTag.getInt("xp");
		}
		if (pCompoundTag.contains("priceMultiplier", 5)) {
			this.priceMultiplier = pCompoundTag.getFloat("priceMultiplier");
		}
		this.specialPrice = pCompoundTag.getInt("specialPrice");
		this.demand = pCompoundTag.getInt("demand");
	}
	
	public MerchantOffer(ItemStack pBaseCostA, ItemStack pBaseCostB, ItemStack pResult, int pMaxUses, int pMerchantExperience, float pPriceMultiplier) {
		this(pBaseCostA, pBaseCostB, pResult, 0, pMaxUses, pMerchantExperience, pPriceMultiplier);
	}
	
	/**
	 * Chains through the other constructors with an empty second cost, zero uses and zero demand.
	 */
	public MerchantOffer(ItemStack pBaseCostA, ItemStack pResult, int pMaxUses, int pMerchantExperience, float pPriceMultiplier) {
		this(pBaseCostA, ItemStack.EMPTY, pResult, pMaxUses, pMerchantExperience, pPriceMultiplier);
	}
	
	/**
	 * specialPrice starts at 0 and rewardExp at true, as this constructor sets neither.
	 */
	public MerchantOffer(ItemStack buyItem, ItemStack buyBItem, ItemStack sellItem, int uses, int maxUses, int xp, float priceMultiplier, int demand) {
		this.buyItem = buyItem;
		this.buyBItem = buyBItem;
		this.sellItem = sellItem;
		this.uses = uses;
		this.maxUses = maxUses;
		this.xp = xp;
		this.priceMultiplier = priceMultiplier;
		this.demand = demand;
	}

	public MerchantOffer(ItemStack pBaseCostA, ItemStack pBaseCostB, ItemStack pResult, int pUses, int pMaxUses, int pMerchantExperience, float pPriceMultiplier) {
		this(pBaseCostA, pBaseCostB, pResult, pUses, pMaxUses, pMerchantExperience, pPriceMultiplier, 0);
	}

	public ItemStack getBuyItem() {
		return buyItem;
	}

	public ItemStack getBuyBItem() {
		return buyBItem;
	}

	/** The first thing the offer asks for, at its price now. */
	public ItemStack getFirstCost() {
		return this.getAdjustedBuyItem();
	}

	public ItemStack getSecondCost() {
		return this.getBuyBItem();
	}

	public ItemStack getSellItem() {
		return sellItem;
	}

	public ItemStack copySellItem() {
		return sellItem.copy();
	}

	/**
	 * Same as copySellItem; getSellItem instead returns the stored stack itself.
	 */
	public ItemStack getSellItemCopy() {
		return this.copySellItem();
	}

	public ItemStack getAdjustedBuyItem() {
		int i = buyItem.getCount();
		ItemStack itemstack = buyItem.copy();
		// demand raises the price, never lowers it; the special price is added on top
		int j = Math.max(0, MathHelper.floor((float) (i * demand) * priceMultiplier));
		// For 10 bought items, demand 4, multiplier 0.05 and specialPrice -3: j = floor(2.0) = 2
		// and the count is 10 + 2 - 3 = 9, clamped to between 1 and the item's max stack size.
		itemstack.setCount(MathHelper.clamp(i + j + specialPrice, 1, buyItem.getItem().getMaxStackSize()));
		return itemstack;
	}

	public int getUses() {
		return uses;
	}

	public void setToOutOfStock() {
		// Setting uses to maxUses makes isOutOfStock true until clearUses.
		uses = maxUses;
	}
	
	public void clearUses() {
		uses = 0;
	}

	public int getMaxUses() {
		return maxUses;
	}

	public void incrementUses() {
		uses++;
	}

	public int getDemand() {
		return demand;
	}

	public void updateDemand() {
		// Equal to demand + 2·uses - maxUses: with maxUses 16, 12 uses add 8 and 2 uses subtract
		// 12, so demand can go negative, and getAdjustedBuyItem then adds nothing for it.
		demand = demand + uses - (maxUses - uses);
	}

	public int getSpecialPrice() {
		return specialPrice;
	}
	
	public void setSpecialPrice(int pSpecialPrice) {
		specialPrice = pSpecialPrice;
	}
	
	public void clearSpecialPrice() {
		specialPrice = 0;
	}

	public void addSpecialPrice(int pDiff) {
		specialPrice += pDiff;
	}

	public float getPriceMultiplier() {
		return priceMultiplier;
	}

	public int getXp() {
		return xp;
	}

	public boolean isOutOfStock() {
		return uses >= maxUses;
	}

	public boolean isRewardExp() {
		return rewardExp;
	}

	public CompoundTag toNbt() {
		CompoundTag compoundtag = new CompoundTag();
		compoundtag.put("buy", buyItem.save(new CompoundTag()));
		compoundtag.put("sell", sellItem.save(new CompoundTag()));
		compoundtag.put("buyB", buyBItem.save(new CompoundTag()));
		compoundtag.putInt("uses", uses);
		compoundtag.putInt("maxUses", maxUses);
		compoundtag.putBoolean("rewardExp", rewardExp);
		compoundtag.putInt("xp", xp);
		compoundtag.putFloat("priceMultiplier", priceMultiplier);
		compoundtag.putInt("specialPrice", specialPrice);
		compoundtag.putInt("demand", demand);
		return compoundtag;
	}
	
	public boolean hasUses() {
		return uses > 0;
	}

	public boolean canTrade(ItemStack pFirstBuyItem, ItemStack pSecondBuyItem) {
		// The first offered stack is checked against the adjusted price and the second against the
		// raw buyBItem; both counts must reach the required counts.
		return isSameTrade(pFirstBuyItem, getAdjustedBuyItem()) && pFirstBuyItem.getCount() >= getAdjustedBuyItem().getCount() && isSameTrade(pSecondBuyItem, buyBItem) && pSecondBuyItem.getCount() >= buyBItem.getCount();
	}

	private boolean isSameTrade(ItemStack pStackA, ItemStack pStackB) {
		// Two empty stacks match; any other pair falls through to the item comparison.
		if (pStackB.isEmpty3() && pStackA.isEmpty3()) {
			return true;
		} else {
			ItemStack itemstack = pStackA.copy();
			if (itemstack.getItem().isDamageable()) {
				itemstack.setDamageValue(itemstack.getDamageValue());
			}

			// If the required stack has no tag, any offered tag is accepted; otherwise the offer
			// needs a tag that NbtUtils.compareNbt accepts.
			return ItemStack.areItemsSame(itemstack, pStackB) && (!pStackB.hasTag() || itemstack.hasTag() && NbtUtils.compareNbt(pStackB.getTag(), itemstack.getTag(), false));
		}
	}
	
	public boolean tryTrade(ItemStack pFirstBuyItem, ItemStack pSecondBuyItem) {
		if (!canTrade(pFirstBuyItem, pSecondBuyItem)) {
			return false;
		} else {
			// Shrinks the caller's stacks directly; uses are not counted here, incrementUses is
			// separate.
			pFirstBuyItem.shrink(getAdjustedBuyItem().getCount());
			// An empty second cost leaves the second offered stack untouched.
			if (!getBuyBItem().isEmpty3()) {
				pSecondBuyItem.shrink(getBuyBItem().getCount());
			}
			return true;
		}
	}
}
