/*
 * Draws the local player's active effects as a column of panels to the left of the container
 * screen. init caches whether any effects exist in hasEffects, and render draws only while that
 * flag is set. renderEffects then re-reads and sorts the effects and hands the same x, spacing and
 * list to three passes: backgrounds, icons and text. Each pass starts at guiTop and steps down by
 * spacing, so the layers line up. The flag is refreshed only through updateHasEffects, which init
 * calls.
 */
package game.entity;

import com.google.common.collect.Ordering;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collection;
import java.util.List;

public abstract class EffectListScreen<T extends ContainerMenu2> extends ItemContainerScreen<T> {
	protected boolean hasEffects;
	
	protected void updateHasEffects() {
		if (((LocalPlayer) this.minecraft.entries[24]).getActiveEffects().isEmpty()) {
			this.hasEffects = false;
		} else {
			this.hasEffects = true;
		}
	}
	
	@Override
	public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
		super.render(matrixStack, mouseX, mouseY, partialTicks);
		if (this.hasEffects) {
			renderEffects(matrixStack);
		}
		
	}
	
	private void renderEffectBackgrounds(MatrixStack matrixStack, int x, int spacing, Iterable<EffectInstance> effects) {
		this.minecraft.getTextureManager().bindTexture(BACKGROUND_TEXTURE);
		int i = this.guiTop;
		
		for(EffectInstance effectinstance : effects) {
			RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
			// Each panel is the 140×32 region at (0, 166) of the bound background texture.
			this.blit(matrixStack, x, i, 0, 166, 140, 32);
			i += spacing;
		}
		
	}
	
	public EffectListScreen(T menu, DataHolder inventory, TextComponent title) {
		super(menu, inventory, title);
	}
	
	@Override
	protected void init() {
		super.init();
		updateHasEffects();
	}
	
	private void renderEffectDescriptions(MatrixStack matrixStack, int x, int spacing, Iterable<EffectInstance> effects) {
		int i = this.guiTop;
		
		for(EffectInstance effectinstance : effects) {
			String s = Translations.translate(effectinstance.getEffect().getDescriptionId());
			if (effectinstance.getAmplifier() >= 1 && effectinstance.getAmplifier() <= 9) {
				// Amplifier 0 shows no level. Amplifiers 1 to 9 append level amplifier + 1, so
				// amplifier 2 looks up "enchantment.level.3". Any other amplifier shows the name
				// alone.
				s += ' ' + Translations.translate("enchantment.level." + (effectinstance.getAmplifier() + 1));
			}
			
			this.font.drawShadow(matrixStack, s, (float)(x + 10 + 18), (float)(i + 6), 16777215);
			String s1 = PotionEffectUtil.formatDamage(effectinstance, 1.0F);
			this.font.drawShadow(matrixStack, s1, (float)(x + 10 + 18), (float)(i + 6 + 10), 8355711);
			i += spacing;
		}
		
	}
	
	private void renderEffects(MatrixStack matrixStack) {
		// The column's left edge sits 124 px left of the container's left edge.
		int i = this.guiLeft - 124;
		Collection<EffectInstance> collection = ((LocalPlayer) this.minecraft.entries[24]).getActiveEffects();
		if (!collection.isEmpty()) {
			RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
			int j = 33;
			// Up to five effects use 33 px per row, one more than the panel height. With more, the
			// spacing shrinks so the tops span 132 px, e.g. 7 effects give 132 / 6 = 22.
			if (collection.size() > 5) {
				j = 132 / (collection.size() - 1);
			}
			
			// All three passes get the same sorted copy, so backgrounds, icons and text stay in
			// matching order. This needs EffectInstance to be naturally comparable.
			List<EffectInstance> list = Ordering.natural().sortedCopy(collection);
			renderEffectBackgrounds(matrixStack, i, j, list);
			renderEffectIcons(matrixStack, i, j, list);
			renderEffectDescriptions(matrixStack, i, j, list);
		}
		
	}
	
	private void renderEffectIcons(MatrixStack matrixStack, int x, int spacing, Iterable<EffectInstance> effects) {
		MobEffectIcon effectspriteManager = this.minecraft.getMobEffectTextures();
		int i = this.guiTop;
		
		for(EffectInstance effectinstance : effects) {
			ItemIcon effect = effectinstance.getEffect();
			FloatMapper textureatlassprite = effectspriteManager.getIcon(effect);
			this.minecraft.getTextureManager().bindTexture(textureatlassprite.getAtlasLocation());
			// The 18×18 icon is inset 6 px right and 7 px down within its panel.
			this.blit(matrixStack, x + 6, i + 7, this.getBlitOffset(), 18, 18, textureatlassprite);
			i += spacing;
		}
		
	}
}
