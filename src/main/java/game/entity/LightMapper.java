/*
 * Maintains a 16x16 light-map texture whose pixel at column j, row i is the colour for block-light
 * level j and sky-light level i. tick perturbs a flicker value and sets needsUpdate.
 * updateLightMap then rebuilds every pixel once from sky brightness, lightning, night vision or
 * conduit power, darkness and gamma, and uploads the image. update binds the texture with a
 * coordinate transform and filtering whenever dirty is set, and disableLightTexture turns it off
 * again. packLight and the unpack methods encode the two levels into one int.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class LightMapper implements AutoCloseable {
	/**
	 * packLight(15, 15) = 240 | 15728640 = 15728880.
	 */
	public static final int FULL_BRIGHT = packLight(15, 15);
	private final NativeImage lightPixels;
	private final DynamicTexture lightMapImage;
	private final ResourceLocation lightTexture;
	/**
	 * Set by tick and cleared by updateLightMap, so the pixels are rebuilt at most once per tick.
	 */
	private boolean needsUpdate;
	private float flicker;
	private final GameRenderer renderer;
	private final Minecraft minecraft;
	private boolean dirty = true;
	/**
	 * True only when the last rebuild came from SkyFogColors.applyNightVision.
	 */
	private boolean updated = false;

	public LightMapper(GameRenderer renderer, Minecraft minecraft) {
		this.renderer = renderer;
		this.minecraft = minecraft;
		this.lightMapImage = new DynamicTexture(16, 16, false);
		this.lightTexture = this.minecraft.getTextureManager().register("light_map", this.lightMapImage);
		this.lightPixels = this.lightMapImage.getTexture();

		for(int i = 0; i < 16; ++i) {
			for(int j = 0; j < 16; ++j) {
				// -1 sets every bit, giving opaque white in all channels until the first rebuild.
				this.lightPixels.setPixelRGBA(j, i, -1);
			}
		}

		this.lightMapImage.upload();
	}

	public void tick() {
		// Adds a random step of at most ±0.1 that is usually far smaller, and the 0.9 decay on the
		// next line pulls flicker back toward zero.
		this.flicker = (float)(this.flicker + (Math.random() - Math.random()) * Math.random() * Math.random() * 0.1D);
		this.flicker = (float)((double)this.flicker * 0.9D);
		this.needsUpdate = true;
	}

	public void disableLightTexture() {
		RenderSystem.activeTexture(33986);
		RenderSystem.disableTexture();
		RenderSystem.activeTexture(33984);
		if(Config.isTextureSettingsEnabled()) {
			TextureSettings.restore();
		}
	}

	public void update() {
		if (this.dirty) {
			RenderSystem.activeTexture(33986);
			RenderSystem.matrixMode(5890);
			RenderSystem.loadIdentity();
			float f = 0.00390625F;
			// The texture matrix maps a packed level to the centre of its texel: block light 15 is
			// stored as 240, and (240 + 8) / 256 = 0.96875 = 15.5 / 16.
			RenderSystem.scalef(0.00390625F, 0.00390625F, 0.00390625F);
			RenderSystem.translatef(8.0F, 8.0F, 8.0F);
			RenderSystem.matrixMode(5888);
			this.minecraft.getTextureManager().bind(this.lightTexture);
			RenderSystem.texParameter(3553, 10241, 9729);
			RenderSystem.texParameter(3553, 10240, 9729);
			RenderSystem.texParameter(3553, 10242, 33071);
			RenderSystem.texParameter(3553, 10243, 33071);
			RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
			RenderSystem.enableTexture();
			RenderSystem.activeTexture(33984);
			if(Config.isTextureSettingsEnabled()) {
				TextureSettings.apply();
			}
		}

	}

	public void updateLightMap(float partialTicks) {
		if (this.needsUpdate) {
			this.needsUpdate = false;
			this.minecraft.getProfiler().push("lightTex");
			ClientLevel clientworld = (ClientLevel) this.minecraft.fields[16];
			// needsUpdate is already cleared, so with no world the map waits for the next tick
			// before it is rebuilt.
			if (clientworld != null) {
				this.updated = false;
				if(Config.isDynamicLightsEnabled()) {
					boolean hasNightVision = ((LocalPlayer)this.minecraft.fields[24]).hasEffect(MobEffects.NIGHT_VISION) || ((LocalPlayer)this.minecraft.fields[24]).hasEffect(MobEffects.CONDUIT_POWER);
					// When this alternate path fills the pixels, its result is uploaded and the
					// standard calculation below is skipped.
					if(SkyFogColors.applyNightVision(clientworld, this.flicker, this.lightPixels, hasNightVision, partialTicks)) {
						this.lightMapImage.upload();
						this.needsUpdate = false;
						this.minecraft.getProfiler().pop();
						this.updated = true;
						return;
					}
				}
				float f = clientworld.getSkyBrightness(1.0F);
				float f1;
				if (clientworld.getLightningFlashTime() > 0) {
					f1 = 1.0F;
				} else {
					// The sky factor ranges from 0.05 to 1.0, and any lightning flash forces it to
					// 1.
					f1 = f * 0.95F + 0.05F;
				}
				float f3 = ((LocalPlayer)this.minecraft.fields[24]).getConduitStrength();
				float f4;
				if (((LocalPlayer)this.minecraft.fields[24]).hasEffect(MobEffects.NIGHT_VISION)) {
					f4 = GameRenderer.getNightVisionScale((LocalPlayer)this.minecraft.fields[24], partialTicks);
				} else if (f3 > 0.0F && ((LocalPlayer)this.minecraft.fields[24]).hasEffect(MobEffects.CONDUIT_POWER)) {
					f4 = f3;
				} else {
					f4 = 0.0F;
				}

				Vector3f vector3f = new Vector3f(f, f, 1.0F);
				vector3f.lerp(new Vector3f(1.0F, 1.0F, 1.0F), 0.35F);
				float f5 = this.flicker + 1.5F;
				Vector3f vector3f1 = new Vector3f();

				for(int i = 0; i < 16; ++i) {
					for(int j = 0; j < 16; ++j) {
						float f6 = this.getBlockLight(clientworld, i) * f1;
						float f7 = this.getBlockLight(clientworld, j) * f5;
						// Dim block light is tinted warm. For f7 = 0.5, green is 0.5 * 0.82 = 0.41
						// and blue is 0.5 * 0.55 = 0.275.
						float f8 = f7 * ((f7 * 0.6F + 0.4F) * 0.6F + 0.4F);
						float f9 = f7 * (f7 * f7 * 0.6F + 0.4F);
						vector3f1.set(f7, f8, f9);
						if (clientworld.getBiomeManager().hasSkyLight()) {
							vector3f1.lerp(this.colorOf(0.99F, 1.12F, 1.0F), 0.25F);
						} else {
							Vector3f vector3f2 = this.copyColor(vector3f);
							vector3f2.mul(f6);
							vector3f1.add(vector3f2);
							vector3f1.lerp(this.colorOf(0.75F, 0.75F, 0.75F), 0.04F);
							if (this.renderer.getDarkness(partialTicks) > 0.0F) {
								float f10 = this.renderer.getDarkness(partialTicks);
								Vector3f vector3f3 = this.copyColor(vector3f1);
								vector3f3.mul(0.7F, 0.6F, 0.6F);
								vector3f1.lerp(vector3f3, f10);
							}
						}

						vector3f1.clamp(0.0F, 1.0F);
						if (f4 > 0.0F) {
							// Scales the colour so its brightest channel reaches 1, then blends
							// toward that by the night-vision or conduit strength.
							float f11 = Math.max(vector3f1.getX(), Math.max(vector3f1.getY(), vector3f1.getZ()));
							if (f11 < 1.0F) {
								float f12 = 1.0F / f11;
								Vector3f vector3f4 = this.copyColor(vector3f1);
								vector3f4.mul(f12);
								vector3f1.lerp(vector3f4, f4);
							}
						}

						// Gamma blends toward an easeOutQuart-brightened copy, which lifts dark
						// values the most.
						float f13 = (float) ((GameSettings)this.minecraft.fields[67]).gamma;
						Vector3f vector3f5 = this.copyColor(vector3f1);
						vector3f5.map(this::easeOutQuart);
						vector3f1.lerp(vector3f5, f13);
						vector3f1.lerp(this.colorOf(0.75F, 0.75F, 0.75F), 0.04F);
						vector3f1.clamp(0.0F, 1.0F);
						vector3f1.mul(255.0F);
						int i1 = 255;
						int j1 = (int)vector3f1.getX();
						int k1 = (int)vector3f1.getY();
						int l1 = (int)vector3f1.getZ();
						// Alpha is fixed at 0xFF, with blue in bits 16 to 23 and red in the low
						// byte.
						this.lightPixels.setPixelRGBA(j, i, -16777216 | l1 << 16 | k1 << 8 | j1);
					}
				}

				this.lightMapImage.upload();
				this.minecraft.getProfiler().pop();
			}
		}
	}

	private float easeOutQuart(float x) {
		float f = 1.0F - x;
		return 1.0F - f * f * f * f;
	}

	/**
	 * copyColor and colorOf both return the same shared tempColor, so each result must be used
	 * before either method is called again.
	 */
	private Vector3f copyColor(Vector3f source) {
		this.tempColor.set(source.getX(), source.getY(), source.getZ());
		return this.tempColor;
	}

	private Vector3f tempColor = new Vector3f();

	private Vector3f colorOf(float red, float green, float blue) {
		this.tempColor.set(red, green, blue);
		return this.tempColor;
	}

	private float getBlockLight(WorldBase world, int lightLevel) {
		return world.getLevelProperties().getBrightness(lightLevel);
	}

	@Override
	public void close() {
		this.lightMapImage.close();
	}

	public static int packLight(int blockLight, int skyLight) {
		// Block light sits in bits 4 to 7 and sky light starts at bit 20. unpackBlock masks the
		// low 16 bits and shifts right by 4; unpackSky shifts right by 20 and then masks.
		return blockLight << 4 | skyLight << 20;
	}

	public static int unpackBlock(int packedLight) {
		return (packedLight & '\uffff') >> 4;
	}

	public static int unpackSky(int packedLight) {
		return packedLight >> 20 & '\uffff';
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isUpdated() {
		return updated;
	}

}
