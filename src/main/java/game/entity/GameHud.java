/*
 * Draws the in-game heads-up display each frame and keeps the timed state it needs between frames.
 * tick() advances the counters for the overlay message, the title, the held-item name and the
 * vignette. render() turns those counters plus partialTicks into alpha values and draws the HUD
 * pieces one after another, each under its own conditions. render() caches the scaled window size
 * into scaledWidth and scaledHeight first, and every other draw method reads those fields.
 * setTitles and setOverlayMessage arm the timers that later frames fade out, while addChatMessage
 * passes messages to listeners registered per MessageType in the constructor.
 */
package game.entity;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class GameHud extends Gui {
    /**
     * Tick number until which the hearts blink. renderPlayerStatus sets it to ticks + 20 on a
     * health drop and ticks + 10 on a rise, and compares it with ticks.
     */
    private long healthBlinkTime;
    /**
     * HUD clock, raised once per tick(). It drives heart blinking, the regeneration wave, the
     * random seed for icon jitter and the chat render.
     */
    private int ticks;

    private int scaledHeight;
    /**
     * Health shown by the blink highlight. It trails the real value until more than 1000 ms pass
     * without a health change.
     */
    private int displayHealth;
    /**
     * Countdown in ticks over fade-in, stay and fade-out. When it reaches zero, tick() clears the
     * title and subtitle.
     */
    private int titleTime;
    /**
     * Set to 40 when the held item changes and lowered by one per tick. The text's alpha is
     * derived from it in renderSelectedItemName.
     */
    private int selectedItemNameTime;
    /**
     * Set to 60 by setOverlayMessage and lowered in tick(). render() fades the message over its
     * last 20 ticks.
     */
    private int overlayMessageTime;
    /**
     * Wall-clock milliseconds from Util.getMeasuringTimeMs, not ticks, so the 1000 ms catch-up
     * does not depend on frame or tick rate.
     */
    private long lastHealthUpdateTime;
    private TextComponent overlayMessage;

    private ScoreEntry lastTarget;
    /**
     * Starts at 1.0 and is eased toward the darkness at the camera's eyes by updateVignette.
     * renderVignette uses it as the grey level when no border warning applies.
     */
    public float vignetteBrightness;
    private final Minecraft client;
    private final ItemRenderer itemRenderer;
    private final ChatGui chatHud;
    private final SpectatorGui spectatorOverlay;
    private final BossOverlay bossOverlay;
    private final PlayerListOverlay playerListOverlay;
    /**
     * Holds one list per MessageType, all created in the constructor, so get(type) in
     * addChatMessage finds a list for every enum value.
     */
    private final Map<MessageType, List<MessageListener>> messageListeners = Maps.newHashMap();

    private int lastHealth;
    /**
     * Starts as EMPTY rather than null, so tick() and renderSelectedItemName can call isEmpty()
     * and getItem() on it from the first frame.
     */
    private ItemStack lastSelectedItem = ItemStack.EMPTY;

    private final ScoreboardOverlay scoreboardOverlay;

    /**
     * Draws the held item's name above the hotbar while selectedItemNameTime is positive. Fading
     * comes only from the timer that tick() counts down.
     */
    public void renderSelectedItemName(MatrixStack posestack) {
        this.client.getProfiler().push("selectedItemName");
        if (this.selectedItemNameTime > 0 && !this.lastSelectedItem.isEmpty()) {
            // Starts from an empty literal with the item's hover name appended and tinted with the
            // rarity colour; hidden items also get italics.
            StyleModifier t = (new LiteralText("")).append(this.lastSelectedItem.getHoverName()).withFormatFlag(this.lastSelectedItem.getRarity().color);
            if (this.lastSelectedItem.isHidden()) {
                t.withFormatFlag(ChatColor.ITALIC);
            }

            TextComponent name = t;
            // With the ITEM_NAME option on, the transformed component replaces the text, but the
            // width and background below use whichever component results.
            if (Config2.ITEM_NAME.isEnabled()) {
                name = (TextComponent) Config2.transform(lastSelectedItem, Config2.ITEM_NAME, t);
            }

            int i = this.getFontRenderer().getWidth(name);
            int j = (this.scaledWidth - i) / 2;
            // Sits 59 pixels above the bottom edge. It moves 14 pixels down when shouldDrawHud()
            // is false, because no status rows occupy that space then.
            int k = this.scaledHeight - 59;
            if (!((PlayerInteractionController) this.client.slots[83]).shouldDrawHud()) {
                k += 14;
            }

            // Alpha is time × 256 / 10, capped at 255. At 40 ticks it gives 1024, capped to 255.
            // At 5 it gives 128 and at 1 it gives 25, so the fade happens in the last ten ticks.
            int l = (int)((float)this.selectedItemNameTime * 256.0F / 10.0F);
            if (l > 255) {
                l = 255;
            }

            if (l > 0) {
                RenderSystem.pushMatrix();
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                // Background box: the text width plus a 2-pixel margin on each side, over a
                // 9-pixel line.
                fill(posestack, j - 2, k - 2, j + i + 2, k + 9 + 2, ((GameOptions) this.client.slots[67]).getTextBackgroundColor(0));
                TextRenderer font = null;
                if (Config2.ITEM_FONT.isEnabled()) {
                    font = (TextRenderer) Config2.transform(lastSelectedItem.getItem(), Config2.ITEM_FONT, lastSelectedItem);
                }

                if (font != null) {
                    // measured with the item's font, but the text is still drawn at the default-font position
                    int centeredX = (this.scaledWidth - font.getWidth(name)) / 2;
                    // 16777215 (0xFFFFFF) is white; adding l << 24 puts alpha in the top byte. For
                    // example, l = 128 gives 0x80FFFFFF.
                    font.drawSequenceNoShadow(posestack, name.getVisualOrderText(), (float) j, (float) k, 16777215 + (l << 24));
                } else {
                    this.getFontRenderer().drawStyledSequence(posestack, name, (float)j, (float)k, 16777215 + (l << 24));
                }

                RenderSystem.disableBlend();
                RenderSystem.popMatrix();
            }
        }

        this.client.getProfiler().pop();
    }

    /**
     * Takes the plain text between the first "<" and the following ">" as a player name and looks
     * up its UUID. For example, "<abc> hi" looks up "abc". Text without such a pair returns
     * NIL_UUID.
     */
    public UUID getSenderUuid(TextComponent text) {
        String s = StringUtils.substringBetween(TextUtil.getPlainText(text), "<", ">");

        return s == null ? Util.NIL_UUID : this.client.getSessionService().getUuidByName(s);
    }

    /**
     * Used by renderCrosshair in spectator mode. An entity hit counts only when the entity is a
     * ShapeHolder. A block hit counts only when the block state yields a block entity. Null and
     * other hit types count as false.
     */
    private boolean isInteractableTarget(HitResult hit) {
        if (hit == null) {
            return false;
        } else if (hit.getType() == HitResult.Type2.ENTITY) {
            return ((EntityHitResult) hit).getEntity() instanceof ShapeHolder;
        } else if (hit.getType() == HitResult.Type2.BLOCK) {
            BlockPos blockpos = ((BlockCacheResult) hit).getPos();
            WorldBase level = (ClientLevel) this.client.slots[16];

            return level.getBlockState(blockpos).getBlockEntity(level, blockpos) != null;
        } else {
            return false;
        }
    }

    /**
     * Returns the camera player's vehicle only when it is an Entity2. No player, no vehicle, or
     * another vehicle type gives null, which getMountArmor treats as no mount.
     */
    private Entity2 getMountLiving() {
        Animal player = this.getCameraPlayer();

        if (player != null) {
            Entity entity = player.getVehicle();

            if (entity == null) {
                return null;
            }

            if (entity instanceof Entity2) {
                return (Entity2)entity;
            }
        }

        return null;
    }

    /**
     * Gives null when the camera entity is not an Animal, so every caller checks the result before
     * drawing.
     */
    private Animal getCameraPlayer() {
        return !(this.client.getCameraEntity() instanceof Animal) ? null : (Animal)this.client.getCameraEntity();
    }

    /**
     * Moves the brightness 1% of the way toward the target each tick, where the target is 1 minus
     * the eye brightness, clamped to 0..1. For example, eye brightness 0.2 gives a target of 0.8,
     * so 1.0 becomes 0.998 after one tick.
     */
    private void updateVignette(Entity e) {
        if (e != null) {
            float f = MathHelper.clamp(1.0F - e.getBrightnessAtEyes(), 0.0F, 1.0F);

            this.vignetteBrightness = (float)((double)this.vignetteBrightness + (double)(f - this.vignetteBrightness) * 0.01D);
        }
    }

    /**
     * Draws the 182-pixel track at texture v = 84, then a fill of progress × 183 pixels from v =
     * 89. For example, progress 0.5 gives a 91-pixel fill. A zero-width fill is skipped. The bar
     * sits 29 pixels above the bottom edge.
     */
    public void renderJumpBar(MatrixStack matrices, int x) {
        this.client.getProfiler().push("jumpBar");
        this.client.getTextureManager().bindTexture(Gui.GUI_ICONS_LOCATION);
        float f = ((ClientPlayer) this.client.slots[24]).getJumpProgress();
        int i = 182;
        int j = (int)(f * 183.0F);
        int k = this.scaledHeight - 32 + 3;
        this.blit(matrices, x, k, 0, 84, 182, 5);
        if (j > 0) {
            this.blit(matrices, x, k, 0, 89, j, 5);
        }

        this.client.getProfiler().pop();
    }

    /**
     * Despite its name, this object draws the tab player list in render() and is reset by
     * resetOverlays.
     */
    private final PlayerListHud hotbarRenderer;
    private int titleFadeInTime;
    private int titleStayTime;
    private int titleFadeOutTime;
    private TextComponent subtitle;
    private TextComponent title;
    /**
     * Cleared on every render and refilled with the sidebar's styled names by
     * renderScoreboardSidebar. It therefore holds only the latest frame's entries.
     */
    private final List<TextComponent> recentChatLines = new ArrayList<>();

    /**
     * Reseeded from ticks in renderPlayerStatus, so heart and food jitter repeats identically
     * across all frames within the same tick.
     */
    private final Random random = new Random();
    private boolean animateOverlayMessageColor;

    private static final ResourceLocation pumpkinBlurTexture = new ResourceLocation("textures/misc/pumpkinblur.png");
    private static final ResourceLocation vignetteTexture = new ResourceLocation("textures/misc/vignette.png");

    /**
     * Builds the sub-overlays from the same client. It routes CHAT and SYSTEM messages to separate
     * ChatMessageHandler instances and GAME_INFO messages to a SlotUpdateHandler. Other types get
     * empty lists, so their messages reach no listener. The title timings start at 10/70/20.
     */
    public GameHud(Minecraft client) {
        this.vignetteBrightness = 1.0F;
        this.client = client;
        this.itemRenderer = client.getItemRenderer();
        this.scoreboardOverlay = new ScoreboardOverlay(client);
        this.spectatorOverlay = new SpectatorGui(client);
        this.chatHud = new ChatGui(client);
        this.hotbarRenderer = new PlayerListHud(client, this);
        this.bossOverlay = new BossOverlay(client);
        this.playerListOverlay = new PlayerListOverlay(client);

        // Every type needs its list before the three add calls below, because get() on a missing
        // key would return null.
        for(MessageType v : MessageType.values()) {
            this.messageListeners.put(v, Lists.newArrayList());
        }

        this.messageListeners.get(MessageType.CHAT).add(new ChatMessageHandler(client));
        this.messageListeners.get(MessageType.SYSTEM).add(new ChatMessageHandler(client));
        this.messageListeners.get(MessageType.GAME_INFO).add(new SlotUpdateHandler(client));
        this.setDefaultTitleTimes();
    }

    /**
     * Draws the hotbar for the camera player: background, selection frame, offhand slot, nine
     * items, the offhand item and, when enabled, the attack cooldown icon.
     */
    protected void renderHotbar(float partialTicks, MatrixStack posestack) {
        Animal player = this.getCameraPlayer();

        if (player != null) {
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            this.client.getTextureManager().bindTexture(GameHud.WIDGETS_TEXTURE);
            ItemStack itemstack = player.getOffhandItem();
            HandSide arm = player.getMainArm().opposite();
            int i = this.scaledWidth / 2;
            int j = this.getBlitOffset();
            // A blit offset of -90 places the widget textures behind the items. The previous
            // offset is restored before the items are drawn.
            this.setBlitOffset(-90);
            this.blit(posestack, i - 91, this.scaledHeight - 22, 0, 0, 182, 22);
            // The selection frame is one pixel larger than a slot and steps 20 pixels per index.
            // For example, slot 3 puts it at centre − 32.
            this.blit(posestack, i - 91 - 1 + ((PlayerInventory) player.playerSlots[21]).selected * 20, this.scaledHeight - 22 - 1, 0, 22, 24, 22);
            if (!itemstack.isEmpty()) {
                // arm is the side opposite the main arm. LEFT therefore puts the extra slot 29
                // pixels left of the bar, and anything else puts it just right of the bar.
                if (arm == HandSide.LEFT) {
                    this.blit(posestack, i - 91 - 29, this.scaledHeight - 23, 24, 22, 29, 24);
                } else {
                    this.blit(posestack, i + 91, this.scaledHeight - 23, 53, 22, 29, 24);
                }
            }

            this.setBlitOffset(j);
            RenderSystem.enableRescaleNormal();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            Lighting.setupFor3DItems(false);

            int i1;

            for(i1 = 0; i1 < 9; ++i1) {
                // Item x is centre − 90 + slot × 20 + 2. For example, slot 0 is at centre − 88.
                // Items sit 19 pixels above the bottom edge.
                int j1 = i - 90 + i1 * 20 + 2;
                int k1 = this.scaledHeight - 16 - 3;
                this.renderHotbarItem(j1, k1, partialTicks, player, ((PlayerInventory) player.playerSlots[21]).items[i1], false);
            }

            if (!itemstack.isEmpty()) {
                Lighting.setupFor3DItems(true);
                i1 = this.scaledHeight - 16 - 3;
                if (arm == HandSide.LEFT) {
                    this.renderHotbarItem(i - 91 - 26, i1, partialTicks, player, itemstack, false);
                } else {
                    this.renderHotbarItem(i + 91 + 10, i1, partialTicks, player, itemstack, false);
                }

                Lighting.setupFor3DItems(false);
            }

            if (((GameOptions) this.client.slots[67]).attackIndicator == HudType.HOTBAR) {
                float f = ((ClientPlayer) this.client.slots[24]).getAttackCooldownProgress(0.0F);
                if (f < 1.0F) {
                    // Shown only while cooldown progress is below 1. The icon goes right of the
                    // bar and moves left when arm is RIGHT, so it sits opposite the offhand slot.
                    int l1 = this.scaledHeight - 20;
                    int j2 = i + 91 + 6;
                    if (arm == HandSide.RIGHT) {
                        j2 = i - 91 - 22;
                    }

                    this.client.getTextureManager().bindTexture(Gui.GUI_ICONS_LOCATION);
                    // Fill height is progress × 19, drawn from the icon's bottom upward. For
                    // example, 0.5 gives 9 pixels at y + 9 with texture v = 103.
                    int k2 = (int)(f * 19.0F);
                    RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
                    this.blit(posestack, j2, l1, 0, 94, 18, 18);
                    this.blit(posestack, j2, l1 + 18 - k2, 18, 112 - k2, 18, k2);
                }
            }

            RenderSystem.disableRescaleNormal();
            RenderSystem.disableBlend();
        }
    }

    /**
     * Called once per game tick. It advances the timers that render() reads, smooths the vignette
     * and detects a change of held item.
     */
    public void tick() {
        ClientLevel level = (ClientLevel) this.client.slots[16];

        // When the level slot is empty, NoLevelHandler.onNoLevel() is called and the rest of the
        // tick still runs.
        if (level == null) NoLevelHandler.onNoLevel();

        if (this.overlayMessageTime > 0) --this.overlayMessageTime;

        if (this.titleTime > 0) {
            --this.titleTime;
            // Clearing title and subtitle at zero makes render()'s null check stop drawing them,
            // and a later bare subtitle shows only after a new title.
            if (this.titleTime <= 0) {
                this.title = null;
                this.subtitle = null;
            }
        }

        ++this.ticks;
        Entity entity = this.client.getCameraEntity();

        if (entity != null) {
            this.updateVignette(entity);
        }

        if ((ClientPlayer) this.client.slots[24] != null) {
            ItemStack itemstack = ((PlayerInventory) ((ClientPlayer) this.client.slots[24]).playerSlots[21]).getMainHandStack();
            // Stays true unless the ITEM_NAME option is on. In that case both stacks' transformed
            // names must also match for the item to count as unchanged.
            boolean flag = true;

            if (Config2.ITEM_NAME.isEnabled()) {
                flag = Config.areItemsEqual((TextComponent) Config2.transform(itemstack, Config2.ITEM_NAME, itemstack.getHoverName()), (TextComponent) Config2.transform(lastSelectedItem, Config2.ITEM_NAME, lastSelectedItem.getHoverName()));
            }

            // An empty hand hides the name at once. The same item with the same hover name keeps
            // counting down. Any other change restarts the display at 40 ticks.
            if (itemstack.isEmpty()) {
                this.selectedItemNameTime = 0;
            } else if (!this.lastSelectedItem.isEmpty() && itemstack.getItem() == this.lastSelectedItem.getItem() && itemstack.getHoverName().equals(this.lastSelectedItem.getHoverName()) && flag) {
                if (this.selectedItemNameTime > 0) {
                    --this.selectedItemNameTime;
                }
            } else {
                this.selectedItemNameTime = 40;
            }

            // Stored every tick, so the comparison above always uses the previous tick's stack.
            this.lastSelectedItem = itemstack;
        }
    }

    public void resetOverlays() {
        this.hotbarRenderer.reset();
        this.bossOverlay.reset();
    }

    public void clearScoreboard() {
        this.scoreboardOverlay.clear();
    }

    /**
     * Draws the experience bar only when getXpNeededForNextLevel() is positive. The fill is the
     * Float in playerSlots[20] × 183; for example, 0.25 gives 45 pixels.
     */
    public void renderExpBar(MatrixStack matrixStack, int x) {
        this.client.getProfiler().push("expBar");
        this.client.getTextureManager().bindTexture(Gui.GUI_ICONS_LOCATION);
        if (((ClientPlayer) this.client.slots[24]).getXpNeededForNextLevel() > 0) {
            int i = 182;
            int j = (int)((Float) ((ClientPlayer) this.client.slots[24]).playerSlots[20] * 183.0F);
            int k = this.scaledHeight - 32 + 3;
            this.blit(matrixStack, x, k, 0, 64, 182, 5);
            if (j > 0) {
                this.blit(matrixStack, x, k, 0, 69, j, 5);
            }
        }

        this.client.getProfiler().pop();
        // The level number is drawn only when the Integer in playerSlots[13] is positive.
        if (((Integer) ((ClientPlayer) this.client.slots[24]).playerSlots[13]).intValue() > 0) {
            this.client.getProfiler().push("expLevel");
            int k1 = 8453920;
            // When custom colours are on, SkyFogColors.swapChannels rearranges the fixed colour
            // before use.
            if (Config.isCustomColors()) k1 = SkyFogColors.swapChannels(k1);

            String s = "" + ((Integer) ((ClientPlayer) this.client.slots[24]).playerSlots[13]).intValue();
            int l = (this.scaledWidth - this.getFontRenderer().getStringWidth(s)) / 2;
            int i1 = this.scaledHeight - 31 - 4;
            // Four black copies offset one pixel left, right, up and down, drawn before the
            // coloured copy, give the number a dark outline.
            this.getFontRenderer().drawStringNoShadow(matrixStack, s, l + 1, i1, 0);
            this.getFontRenderer().drawStringNoShadow(matrixStack, s, l - 1, i1, 0);
            this.getFontRenderer().drawStringNoShadow(matrixStack, s, l, i1 + 1, 0);
            this.getFontRenderer().drawStringNoShadow(matrixStack, s, l, i1 - 1, 0);
            this.getFontRenderer().drawStringNoShadow(matrixStack, s, l, i1, k1);
            this.client.getProfiler().pop();
        }
    }

    /**
     * Draws the mount's health hearts at the right of the bar, using the count from getMountArmor
     * as the number of heart slots. Nothing is drawn when that count is zero.
     */
    private void renderMountHealth(MatrixStack matrices) {
        Entity2 livingentity = this.getMountLiving();
        if (livingentity != null) {
            int i = this.getMountArmor(livingentity);
            if (i != 0) {
                int j = (int)Math.ceil((double)livingentity.getHealth());
                this.client.getProfiler().popPush("mountHealth");
                int k = this.scaledHeight - 39;
                int l = this.scaledWidth / 2 + 91;
                int i1 = k;
                int j1 = 0;

                // Each row holds up to 10 icons and sits 10 pixels above the previous one. k1
                // grows by 20 per row because each icon stands for 2 health points.
                for(int k1 = 0; i > 0; k1 += 20) {
                    int l1 = Math.min(i, 10);
                    i -= l1;

                    for(int i2 = 0; i2 < l1; ++i2) {
                        int j2 = 52;
                        int k2 = 0;
                        int l2 = l - i2 * 8 - 9;
                        this.blit(matrices, l2, i1, 52 + k2 * 9, 9, 9, 9);
                        // Slot value i2 × 2 + 1 + k1 is compared with the rounded-up health. Below
                        // it the heart is full, equal to it the heart is half. For example, health
                        // 15 gives seven full hearts, one half heart and two empty.
                        if (i2 * 2 + 1 + k1 < j) {
                            this.blit(matrices, l2, i1, 88, 9, 9, 9);
                        }

                        if (i2 * 2 + 1 + k1 == j) {
                            this.blit(matrices, l2, i1, 97, 9, 9, 9);
                        }
                    }

                    i1 -= 10;
                }
            }
        }
    }

    private int scaledWidth;
    /**
     * Draws one HUD frame. All later drawing uses the scaled size cached here, so it must run
     * before the other draw methods.
     */
    public void render(MatrixStack matrices, float partialTicks) {
        this.scaledWidth = this.client.getWindow().getScaledWidth();
        this.scaledHeight = this.client.getWindow().getScaledHeight();
        TextRenderer font = this.getFontRenderer();
        RenderSystem.enableBlend();
        // The vignette is drawn only when the option is on. Otherwise, depth testing and the
        // default blend are set directly.
        if (Config.isVignetteEnabled()) {
            this.renderVignette(this.client.getCameraEntity());
        } else {
            RenderSystem.enableDepthTest();
            RenderSystem.defaultBlendFunc();
        }

        HudRenderEvent.dispatch(matrices, partialTicks);
        // Spectator mode shows the spectator overlay in place of the hotbar. Otherwise, the hotbar
        // is skipped while the GUI is hidden.
        if (((PlayerInteractionController) this.client.slots[83]).getGameMode() == GameMode.SPECTATOR) {
            this.spectatorOverlay.render(matrices, partialTicks);
        } else if (!((GameOptions) this.client.slots[67]).hideGui) {
            this.renderHotbar(partialTicks, matrices);
        }

        if (!((GameOptions) this.client.slots[67]).hideGui) {
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            this.client.getTextureManager().bindTexture(Gui.GUI_ICONS_LOCATION);
            RenderSystem.enableBlend();
            RenderSystem.enableAlphaTest();

            this.renderCrosshair(matrices);

            GlState.run();

            RenderSystem.defaultBlendFunc();
            this.client.getProfiler().push("bossHealth");

            // Boss bars are skipped when the CooldownTrigger event dispatched through
            // ModuleManager comes back cancelled.
            if (!ModuleManager.dispatchModule(CooldownTrigger.enable()).isCancelled()) {
                this.bossOverlay.render(matrices);
            }

            this.client.getProfiler().pop();
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            this.client.getTextureManager().bindTexture(Gui.GUI_ICONS_LOCATION);
            if (((PlayerInteractionController) this.client.slots[83]).shouldDrawHud()) {
                this.renderPlayerStatus(matrices);
            }

            this.renderMountHealth(matrices);
            RenderSystem.disableBlend();
            int i = this.scaledWidth / 2 - 91;
            // The jump bar and the experience bar share the same x and row. Riding a jumpable
            // entity takes precedence.
            if (((ClientPlayer) this.client.slots[24]).isRidingJumpableEntity()) {
                this.renderJumpBar(matrices, i);
            } else if (((PlayerInteractionController) this.client.slots[83]).hasExperienceBar()) {
                this.renderExpBar(matrices, i);
            }

            // The held-item name is drawn only when statusBarHidden is set outside spectator mode.
            // Otherwise, the spectator overlay's selected item is drawn when shouldRenderHud() is
            // true.
            if (((GameOptions) this.client.slots[67]).statusBarHidden && ((PlayerInteractionController) this.client.slots[83]).getGameMode() != GameMode.SPECTATOR) {
                this.renderSelectedItemName(matrices);
            } else if (((ClientPlayer) this.client.slots[24]).shouldRenderHud()) {
                this.spectatorOverlay.renderSelectedItem(matrices);
            }
        }

        if (((ClientPlayer) this.client.slots[24]).getSleepTimer() > 0) {
            this.client.getProfiler().push("sleep");
            RenderSystem.disableDepthTest();
            RenderSystem.disableAlphaTest();
            // Fade strength is timer / 100, rising to 1 at 100 and then dropping by 0.1 per tick.
            // For example, 50 gives 0.5, 100 gives 1 and 105 gives 0.5.
            float f1 = ((ClientPlayer) this.client.slots[24]).getSleepTimer();
            float f = f1 / 100.0F;
            if (f > 1.0F) {
                f = 1.0F - (f1 - 100.0F) / 10.0F;
            }

            // Alpha is 220 × strength in the top byte, ORed with the fixed RGB 1052704, and fills
            // the whole screen. For example, strength 1 gives alpha 220.
            int j = (int)(220.0F * f) << 24 | 1052704;
            fill(matrices, 0, 0, this.scaledWidth, this.scaledHeight, j);
            RenderSystem.enableAlphaTest();
            RenderSystem.enableDepthTest();
            this.client.getProfiler().pop();
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        }

        if (this.client.isDemo()) {
            this.renderDemoTimer(matrices);
        }

        // The scoreboard overlay is drawn only while debugEnabled is set.
        if (((GameOptions) this.client.slots[67]).debugEnabled) {
            this.scoreboardOverlay.render(matrices);
        }

        if (!((GameOptions) this.client.slots[67]).hideGui) {
            // A cancelled CrosshairTrigger event suppresses both the overlay message and the title
            // below.
            boolean hideHotbar = ModuleManager.dispatchModule(CrosshairTrigger.enable()).isCancelled();

            int k1;
            int k;
            if (this.overlayMessage != null && this.overlayMessageTime > 0 && !hideHotbar) {
                this.client.getProfiler().push("overlayMessage");
                float f2 = (float)this.overlayMessageTime - partialTicks;
                // Alpha is remaining ticks × 255 / 20, capped at 255. A fresh 60-tick message
                // stays opaque until 20 ticks remain. For example, 10 ticks gives 127. Values of 8
                // or less skip drawing.
                k1 = (int)(f2 * 255.0F / 20.0F);
                if (k1 > 255) {
                    k1 = 255;
                }

                if (k1 > 8) {
                    RenderSystem.pushMatrix();
                    // Drawing happens in a frame translated to horizontal centre, 68 pixels above
                    // the bottom, which is why the text is drawn at −width / 2.
                    RenderSystem.translatef((float)(this.scaledWidth / 2), (float)(this.scaledHeight - 68), 0.0F);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                    k = 16777215;
                    if (this.animateOverlayMessageColor) {
                        // The animated colour derives its hue from the remaining time divided by
                        // 50, so the hue shifts as the message counts down. The mask keeps only
                        // the RGB bits.
                        k = MathHelper.hsvToRgb(f2 / 50.0F, 0.7F, 0.6F) & 16777215;
                    }

                    int i1 = k1 << 24 & -16777216;
                    int l1 = font.getWidth(this.overlayMessage);
                    this.renderTextBackground(matrices, -4, l1, 16777215 | i1);
                    font.drawStyledSequenceNoShadow(matrices, this.overlayMessage, (float) (-l1 / 2), (float) -4, k | i1);
                    RenderSystem.disableBlend();
                    RenderSystem.popMatrix();
                }

                this.client.getProfiler().pop();
            }

            if (this.title != null && this.titleTime > 0 && !hideHotbar) {
                this.client.getProfiler().push("titleAndSubtitle");
                float f3 = (float)this.titleTime - partialTicks;
                k = 255;
                // Fade-in phase: elapsed time is the full length minus remaining. With defaults
                // 10/70/20 and titleTime 95 (partialTicks 0), elapsed is 5, giving alpha 127.
                if (this.titleTime > this.titleFadeOutTime + this.titleStayTime) {
                    float f4 = (float)(this.titleFadeInTime + this.titleStayTime + this.titleFadeOutTime) - f3;
                    k = (int)(f4 * 255.0F / (float)this.titleFadeInTime);
                }

                // Fade-out phase, within the last fadeOut ticks. For example, 10 of 20 remaining
                // gives 127. Between the two phases, alpha stays at 255.
                if (this.titleTime <= this.titleFadeOutTime) {
                    k = (int)(f3 * 255.0F / (float)this.titleFadeOutTime);
                }

                k = MathHelper.clamp(k, 0, 255);
                if (k > 8) {
                    RenderSystem.pushMatrix();
                    RenderSystem.translatef((float)(this.scaledWidth / 2), (float)(this.scaledHeight / 2), 0.0F);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                    RenderSystem.pushMatrix();
                    // The title is scaled 4× around screen centre, so y −10 lands 40 pixels up.
                    // The subtitle gets its own push at 2× after the title's pop, so y 5 lands 10
                    // pixels down rather than 40.
                    RenderSystem.scalef(4.0F, 4.0F, 4.0F);
                    k1 = k << 24 & -16777216;
                    int j2 = font.getWidth(this.title);
                    this.renderTextBackground(matrices, -10, j2, 16777215 | k1);
                    font.drawStyledSequence(matrices, this.title, (float) (-j2 / 2), (float) -10, 16777215 | k1);
                    RenderSystem.popMatrix();

                    if (this.subtitle != null) {
                        RenderSystem.pushMatrix();
                        RenderSystem.scalef(2.0F, 2.0F, 2.0F);
                        int k2 = font.getWidth(this.subtitle);
                        this.renderTextBackground(matrices, 5, k2, 16777215 | k1);
                        font.drawStyledSequence(matrices, this.subtitle, (float) (-k2 / 2), (float) 5, 16777215 | k1);

                        RenderSystem.popMatrix();
                    }

                    RenderSystem.disableBlend();
                    RenderSystem.popMatrix();
                }

                this.client.getProfiler().pop();
            }

            this.playerListOverlay.render(matrices);
            Scoreboard scoreboard = ((ClientLevel) this.client.slots[16]).getLightEngine2();
            ScoreEntry objective = null;
            Team scoreboardteam = scoreboard.getPlayersTeam(((ClientPlayer) this.client.slots[24]).getEntityName());
            if (scoreboardteam != null) {
                // A team colour id of zero or above selects the team-specific sidebar slot 3 + id;
                // for example, id 2 gives slot 5. Without one, slot 1 is used.
                k = scoreboardteam.getColor().getId();
                if (k >= 0) {
                    objective = scoreboard.getObjectiveForSlot(3 + k);
                }
            }

            ScoreEntry objective1 = objective != null ? objective : scoreboard.getObjectiveForSlot(1);
            // Cleared before the sidebar refills it, so getRecentChatLines reflects only this
            // frame.
            this.recentChatLines.clear();
            if (objective1 != null) {
                this.renderScoreboardSidebar(matrices, objective1);
            }

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableAlphaTest();
            RenderSystem.pushMatrix();
            // Chat is placed 48 pixels above the bottom, minus a further value read through
            // NativeRegistry.instances[0], so a larger value lifts the chat higher.
            RenderSystem.translatef(0.0F, (float)(this.scaledHeight - 48 - ((NativeRegistry) NativeRegistry.instances[0]).getEighth().getEighthValue().getValue()), 0.0F);
            this.client.getProfiler().push("chat");
            this.chatHud.render(matrices, this.ticks);
            this.client.getProfiler().pop();
            RenderSystem.popMatrix();
            ScoreEntry objective2 = scoreboard.getObjectiveForSlot(0);
            ModuleManager.dispatchModule(OverlayRenderEvent.create(matrices, partialTicks));
            HudRenderEvent.dispatchPost(matrices, partialTicks);
            // The player list appears when its option is on and the game is not on an integrated
            // server, has more than one player UUID, or has a slot-0 objective. Visibility is
            // reset each frame in either case.
            if (((GameOptions) this.client.slots[67]).tabList.isEnabled() && (!this.client.isIntegratedServerRunning() || ((ClientPlayNetHandler) ((ClientPlayer) this.client.slots[24]).clientSlots[43]).getPlayerUuids().size() > 1 || objective2 != null)) {
                this.hotbarRenderer.setVisible(true);
                this.hotbarRenderer.renderPlayerList(matrices, this.scaledWidth, scoreboard, objective2);
            } else {
                this.hotbarRenderer.setVisible(false);
            }
        }

        // Restores white colour and alpha testing for anything drawn after the HUD.
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableAlphaTest();
    }

    /**
     * Draws the crosshair only in first person. In spectator mode it also requires
     * isInteractableTarget to accept the current hit result.
     */
    private void renderCrosshair(MatrixStack matrices) {
        GameOptions options = (GameOptions) this.client.slots[67];
        if (options.getPerspective().isFirstPerson() && (((PlayerInteractionController) this.client.slots[83]).getGameMode() != GameMode.SPECTATOR || this.isInteractableTarget((HitResult) this.client.slots[68]))) {
            // The axis crosshair needs debug on, the GUI shown, and reduced debug info off in both
            // the player and the options.
            if (options.debugEnabled && !options.hideGui && !((ClientPlayer) this.client.slots[24]).hasReducedDebugInfo() && !options.reducedDebugInfo) {
                // debug crosshair showing the camera axes
                RenderSystem.pushMatrix();
                RenderSystem.translatef((float)(this.scaledWidth / 2), (float)(this.scaledHeight / 2), (float) this.getBlitOffset());
                Camera camera = ((GameRenderer) this.client.slots[72]).getCamera();
                RenderSystem.rotatef(camera.getPitch(), -1.0F, 0.0F, 0.0F);
                RenderSystem.rotatef(camera.getYaw(), 0.0F, 1.0F, 0.0F);
                RenderSystem.scalef(-1.0F, -1.0F, -1.0F);
                RenderSystem.renderCrosshair(10);
                RenderSystem.popMatrix();
            } else {
                // This blend inverts the colours under the crosshair so it stays visible on any
                // background.
                RenderSystem.blendFuncSeparate(GlState.SourceFactor.ONE_MINUS_DST_COLOR, GlState.DestFactor.ONE_MINUS_SRC_COLOR, GlState.SourceFactor.ONE, GlState.DestFactor.ZERO);
                if (!ModuleManager.dispatchModule(CrosshairDrawTrigger.enable()).isCancelled()) {
                    this.blit(matrices, (this.scaledWidth - 15) / 2, (this.scaledHeight - 15) / 2, 0, 0, 15, 15);
                }

                if (((GameOptions) this.client.slots[67]).attackIndicator == HudType.CROSSHAIR) {
                    float f = ((ClientPlayer) this.client.slots[24]).getAttackCooldownProgress(0.0F);
                    boolean flag = false;
                    // The full-charge icon needs a target in slots[13] that is an Entity2, full
                    // cooldown, a cooldown period over 5, and a living target.
                    if ((Entity) this.client.slots[13] != null && (Entity) this.client.slots[13] instanceof Entity2 && f >= 1.0F) {
                        flag = ((ClientPlayer) this.client.slots[24]).getAttackCooldownPeriod() > 5.0F & ((Entity) this.client.slots[13]).isAlive();
                    }

                    int j = this.scaledHeight / 2 - 7 + 16;
                    int k = this.scaledWidth / 2 - 8;
                    if (flag) {
                        this.blit(matrices, k, j, 68, 94, 16, 16);
                    } else if (f < 1.0F) {
                        // Otherwise, while charging, a 16×4 track shows a fill of progress × 17.
                        // For example, 0.5 gives 8 pixels. The icon sits 9 pixels below centre.
                        int l = (int)(f * 17.0F);
                        this.blit(matrices, k, j, 36, 94, 16, 4);
                        this.blit(matrices, k, j, 52, 94, l, 4);
                    }
                }
            }
        }
    }

    /**
     * Darkens the screen edges with the vignette texture. The edges are tinted by world border
     * proximity or greyed by the smoothed vignetteBrightness.
     */
    private void renderVignette(Entity entity) {
        // The option is checked again here; when it is off, only depth testing and standard alpha
        // blending are set.
        if (!Config.isVignetteEnabled()) {
            RenderSystem.enableDepthTest();
            RenderSystem.blendFuncSeparate(GlState.SourceFactor.SRC_ALPHA, GlState.DestFactor.ONE_MINUS_SRC_ALPHA, GlState.SourceFactor.ONE, GlState.DestFactor.ZERO);
        } else {
            WorldBorder worldborder = ((ClientLevel) this.client.slots[16]).getWorldBorder();
            float f = (float)worldborder.getDistanceToBorder(entity);
            // The warning range is the larger of the configured warning distance and min(warning
            // time × blocks × 1000, |size − target size|).
            double d0 = Math.min(worldborder.getWarningTime() * worldborder.getWarningBlocks() * 1000.0D, Math.abs(worldborder.getSize() - worldborder.getTargetSize()));
            double d1 = Math.max((double) worldborder.getWarningDistance(), d0);
            float a;
            // Strength grows linearly inside the range. For example, with a range of 5 and
            // distance 2, a = 1 − 2/5 = 0.6. Outside the range it is 0.
            if ((double) f < d1) {
                a = 1.0F - (float)((double)f / d1);
            } else {
                a = 0.0F;
            }

            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            // The destination is multiplied by 1 − source colour. Colour (0, a, a) therefore keeps
            // red and cuts green and blue, tinting the edges red near the border.
            RenderSystem.blendFuncSeparate(GlState.SourceFactor.ZERO, GlState.DestFactor.ONE_MINUS_SRC_COLOR, GlState.SourceFactor.ONE, GlState.DestFactor.ZERO);
            if (a > 0.0F) {
                RenderSystem.color4f(0.0F, a, a, 1.0F);
            } else {
                RenderSystem.color4f(this.vignetteBrightness, this.vignetteBrightness, this.vignetteBrightness, 1.0F);
            }

            this.client.getTextureManager().bindTexture(vignetteTexture);
            Tessellator tessellator = Tessellator.getInstance();
            BufferBuilder bufferbuilder = tessellator.getBuffer();
            bufferbuilder.begin(7, DefaultVertexFormat.POSITION_TEX);
            // A full-screen quad at depth −90 with texture coordinates spanning 0..1, so the
            // texture stretches to the window.
            bufferbuilder.vertex(0.0D, (double)this.scaledHeight, -90.0D).uv(0.0F, 1.0F).endVertex();
            bufferbuilder.vertex((double)this.scaledWidth, (double)this.scaledHeight, -90.0D).uv(1.0F, 1.0F).endVertex();
            bufferbuilder.vertex((double)this.scaledWidth, 0.0D, -90.0D).uv(1.0F, 0.0F).endVertex();
            bufferbuilder.vertex(0.0D, 0.0D, -90.0D).uv(0.0F, 0.0F).endVertex();
            tessellator.draw();
            // Restores the depth mask, depth test, colour and blend that later HUD drawing
            // expects.
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.defaultBlendFunc();
        }

    }

    public SpectatorGui getSpectatorOverlay() {
        return this.spectatorOverlay;
    }

    /**
     * Handles several request kinds. All nulls with all negative timings clear the title. A title
     * restarts the full timer with the current timings. A bare subtitle is stored without touching
     * the timer. Any other call updates each non-negative timing and restarts a running timer with
     * the new total. For example, (null, null, 5, −1, −1) changes only the fade-in.
     */
    public void setTitles(TextComponent newTitle, TextComponent newSubtitle, int fadeIn, int stay, int fadeOut) {
        if (newTitle == null && newSubtitle == null && fadeIn < 0 && stay < 0 && fadeOut < 0) {
            this.title = null;
            this.subtitle = null;
            this.titleTime = 0;
        } else if (newTitle != null) {
            this.title = newTitle;
            this.titleTime = this.titleFadeInTime + this.titleStayTime + this.titleFadeOutTime;
        } else if (newSubtitle != null) {
            this.subtitle = newSubtitle;
        } else {
            if (fadeIn >= 0) {
                this.titleFadeInTime = fadeIn;
            }

            if (stay >= 0) {
                this.titleStayTime = stay;
            }

            if (fadeOut >= 0) {
                this.titleFadeOutTime = fadeOut;
            }

            if (this.titleTime > 0) {
                this.titleTime = this.titleFadeInTime + this.titleStayTime + this.titleFadeOutTime;
            }
        }
    }

    /**
     * Draws one slot item and its overlay. When the stack's bobbing time is positive, the item is
     * squashed around a point 8 right and 12 down from its corner. For example, 5 remaining gives
     * f1 = 2, so x scale is 0.5 and y scale is 1.5.
     */
    public void renderHotbarItem(float x, float y, float partialTicks, Animal player, ItemStack stack, boolean newBobbing) {
        if (!stack.isEmpty()) {
            float f = (float)stack.getBobbingAnimationTime() - partialTicks;
            if (f > 0.0F) {
                RenderSystem.pushMatrix();
                float f1 = 1.0F + f / 5.0F;
                RenderSystem.translatef(x + 8, y + 12, 0.0F);
                RenderSystem.scalef(1.0F / f1, (f1 + 1.0F) / 2.0F, 1.0F);
                RenderSystem.translatef(-(x + 8), -(y + 12), 0.0F);
            }

            this.itemRenderer.renderItemFor(player, stack, x, y);
            // The matrix is popped only when it was pushed above, keeping the stack balanced.
            if (f > 0.0F) {
                RenderSystem.popMatrix();
            }

            this.itemRenderer.renderItemOverlay((TextRenderer) this.client.slots[15], stack, x, y);
            int count = stack.getCount((ClientPlayer) this.client.slots[24]);
            // Only when newBobbing is true is the count text from stack.getCount(player) drawn as
            // an extra overlay.
            if (newBobbing) {
                this.itemRenderer.renderGuiItemOverlay((TextRenderer) this.client.slots[15], stack, x, y, "" + count);
            }

        }
    }

    public int getTicks() {
        return this.ticks;
    }

    public void showNowPlaying(TextComponent recordInfo) {
        // Shows the record text as an overlay message with the cycling colour enabled.
        this.setOverlayMessage(new TranslatableComponent("record.nowPlaying", recordInfo), true);
    }

    /**
     * Draws armour, hearts, food and air rows for the camera player. It also updates the health
     * blink state that the next frames read.
     */
    private void renderPlayerStatus(MatrixStack matrices) {
        Animal playerentity = this.getCameraPlayer();
        if (playerentity != null) {
            int i = MathHelper.ceil(playerentity.getHealth());
            // During the blink window, the highlight toggles every 3 ticks of remaining time. For
            // example, 10 left gives 10 / 3 = 3, which is odd, so the highlight is on. 20 left
            // gives 6, which is even, so it is off.
            boolean flag = this.healthBlinkTime > (long)this.ticks && (this.healthBlinkTime - (long)this.ticks) / 3L % 2L == 1L;
            long j = Util.getMeasuringTimeMs();
            // Blinking starts only while the Integer in entitySlots[10] is positive. Losses blink
            // longer (20 ticks) than gains (10 ticks).
            if (i < this.lastHealth && (Integer) playerentity.entitySlots[10] > 0) {
                this.lastHealthUpdateTime = j;
                this.healthBlinkTime = (long)(this.ticks + 20);
            } else if (i > this.lastHealth && (Integer)playerentity.entitySlots[10] > 0) {
                this.lastHealthUpdateTime = j;
                this.healthBlinkTime = (long)(this.ticks + 10);
            }

            if (j - this.lastHealthUpdateTime > 1000L) {
                this.lastHealth = i;
                this.displayHealth = i;
                this.lastHealthUpdateTime = j;
            }

            this.lastHealth = i;
            int k = this.displayHealth;
            // Seeding with the tick means every frame in one tick gets the same jitter, so icons
            // do not flicker between frames.
            random.setSeed(this.ticks * 312871L);
            ReadableWorldData worldinfo = ((WorldBase) playerentity.entitySlots[26]).getWorldInfo();
            int l = playerentity.getHungerManager().getFoodLevel();
            int i1 = scaledWidth / 2 - 91;
            int j1 = scaledWidth / 2 + 91;
            int k1 = scaledHeight - 39;
            float f = (float)playerentity.getAttributeValue(Attributes.MAX_HEALTH);
            int l1 = MathHelper.ceil(playerentity.getAbsorptionAmount());
            // Heart rows are ceil((max + absorption) / 20). Row spacing is max(10 − (rows − 2),
            // 3). For example, 20 health gives 1 row with spacing 11, and 40 + 20 gives 3 rows
            // with spacing 9.
            int i2 = MathHelper.ceil((f + (float)l1) / 2.0F / 10.0F);
            int j2 = Math.max(10 - (i2 - 2), 3);
            // The armour row goes above the topmost heart row.
            int k2 = k1 - (i2 - 1) * j2 - 10;
            int l2 = k1 - 10;
            int i3 = l1;
            int j3 = playerentity.getArmor();
            int k3 = -1;
            if (playerentity.hasStatusEffect(MobEffects.REGENERATION)) {
                // With regeneration, one heart index per tick is raised 2 pixels, cycling through
                // ceil(max + 5) positions.
                k3 = this.ticks % MathHelper.ceil(f + 5.0F);
            }

            this.client.getProfiler().push("armor");

            // Armour uses 10 icons of 2 points each, and the whole row is skipped at zero armour.
            // For example, armour 7 gives three full icons, one half and six empty.
            for(int l3 = 0; l3 < 10; ++l3) {
                if (j3 > 0) {
                    int i4 = i1 + l3 * 8;
                    if (l3 * 2 + 1 < j3) {
                        this.blit(matrices, i4, k2, 34, 9, 9, 9);
                    }

                    if (l3 * 2 + 1 == j3) {
                        this.blit(matrices, i4, k2, 25, 9, 9, 9);
                    }

                    if (l3 * 2 + 1 > j3) {
                        this.blit(matrices, i4, k2, 16, 9, 9, 9);
                    }
                }
            }

            this.client.getProfiler().popPush("health");

            // Hearts run from the highest index down, covering health plus absorption in halves.
            // For example, 20 + 4 gives indices 11..0. Absorption is therefore used up on the top
            // hearts first.
            for(int j4 = MathHelper.ceil((f + (float)l1) / 2.0F) - 1; j4 >= 0; --j4) {
                int k4 = 16;
                if (playerentity.hasStatusEffect(MobEffects.POISON)) {
                    k4 += 36;
                } else if (playerentity.hasStatusEffect(MobEffects.WITHER)) {
                    k4 += 72;
                }

                int l4 = 0;
                if (flag) {
                    l4 = 1;
                }

                // Row is ceil((index + 1) / 10) − 1 and column is index % 10. For example, index
                // 12 is row 1, column 2.
                int i5 = MathHelper.ceil((float)(j4 + 1) / 10.0F) - 1;
                int j5 = i1 + j4 % 10 * 8;
                int k5 = k1 - i5 * j2;
                // At 4 health or less, each heart drops 0 or 1 pixel from the seeded random.
                if (i <= 4) {
                    k5 += random.nextInt(2);
                }

                if (i3 <= 0 && j4 == k3) {
                    k5 -= 2;
                }

                int l5 = 0;
                if (worldinfo.isHardcore()) {
                    l5 = 5;
                }

                this.blit(matrices, j5, k5, 16 + l4 * 9, 9 * l5, 9, 9);
                // While blinking, hearts up to the old displayHealth are drawn in the highlight
                // variant beneath the current fill.
                if (flag) {
                    if (j4 * 2 + 1 < k) {
                        this.blit(matrices, j5, k5, k4 + 54, 9 * l5, 9, 9);
                    }

                    if (j4 * 2 + 1 == k) {
                        this.blit(matrices, j5, k5, k4 + 63, 9 * l5, 9, 9);
                    }
                }

                if (i3 > 0) {
                    // An odd absorption amount makes its first, topmost heart a half. For example,
                    // 3 absorption gives one half heart and then one full heart.
                    if (i3 == l1 && l1 % 2 == 1) {
                        this.blit(matrices, j5, k5, k4 + 153, 9 * l5, 9, 9);
                        --i3;
                    } else {
                        this.blit(matrices, j5, k5, k4 + 144, 9 * l5, 9, 9);
                        i3 -= 2;
                    }
                } else {
                    if (j4 * 2 + 1 < i) {
                        this.blit(matrices, j5, k5, k4 + 36, 9 * l5, 9, 9);
                    }

                    if (j4 * 2 + 1 == i) {
                        this.blit(matrices, j5, k5, k4 + 45, 9 * l5, 9, 9);
                    }
                }
            }

            // Food is drawn only when the mount heart count is zero. The row marker then moves up
            // 10 so air sits above food.
            Entity2 livingentity = this.getMountLiving();
            int k6 = this.getMountArmor(livingentity);
            if (k6 == 0) {
                this.client.getProfiler().popPush("food");

                for(int i6 = 0; i6 < 10; ++i6) {
                    int l6 = k1;
                    int j7 = 16;
                    int i8 = 0;
                    if (playerentity.hasStatusEffect(MobEffects.HUNGER)) {
                        j7 += 36;
                        i8 = 13;
                    }

                    // With no saturation, icons jitter once every food × 3 + 1 ticks. For example,
                    // food 0 jitters every tick and food 6 every 19 ticks.
                    if (playerentity.getHungerManager().getSaturationLevel() <= 0.0F && this.ticks % (l * 3 + 1) == 0) {
                        l6 = k1 + (random.nextInt(3) - 1);
                    }

                    int j8 = j1 - i6 * 8 - 9;
                    this.blit(matrices, j8, l6, 16 + i8 * 9, 27, 9, 9);

                    if (i6 * 2 + 1 < l) {
                        this.blit(matrices, j8, l6, j7 + 36, 27, 9, 9);
                    }

                    if (i6 * 2 + 1 == l) {
                        this.blit(matrices, j8, l6, j7 + 45, 27, 9, 9);
                    }
                }

                l2 -= 10;
            }

            this.client.getProfiler().popPush("air");
            int i6 = playerentity.getMaxAir();
            int k7 = Math.min(playerentity.getAir(), i6);
            // Air shows underwater or whenever air is below its maximum.
            if (playerentity.isTouchingWater(FluidTags.WATER) || k7 < i6) {
                // With no mount hearts, ceilToTens gives 0 and the row lands 10 below l2, so it
                // sits just above the food row. With 15 mount hearts it moves 10 above l2.
                int j8 = l2 - (ceilToTens(k6) - 1) * 10;
                // Full bubbles are floor((air − 2) × 10 / max), plus one popping bubble when
                // floor(air × 10 / max) is higher. For example, 150 of 300 gives 4 full bubbles
                // and 1 popping.
                int k8 = MathHelper.floor((k7 - 2) * 10.0D / i6);
                int l8 = MathHelper.floor(k7 * 10.0D / i6) - k8;

                for(int i9 = 0; i9 < k8 + l8; ++i9) {
                    if (i9 < k8) {
                        this.blit(matrices, j1 - i9 * 8 - 9, j8, 16, 18, 9, 9);
                    } else {
                        this.blit(matrices, j1 - i9 * 8 - 9, j8, 25, 18, 9, 9);
                    }
                }
            }

            this.client.getProfiler().pop();
        }

    }

    /**
     * Integer ceiling of x / 10. For example, 15 gives 2 and 0 gives 0.
     */
    private int ceilToTens(int x) {
        return (int) Math.ceil(x / 10.0);
    }

    /**
     * Gives a title lifetime of 100 ticks in total.
     */
    public void setDefaultTitleTimes() {
        this.titleFadeInTime = 10;
        this.titleStayTime = 70;
        this.titleFadeOutTime = 20;
    }

    /**
     * Returns 0 for no mount or a non-armorable one. Otherwise it rounds the armour value to the
     * nearest integer, halves it with integer division, and caps the result at 30. For example,
     * 19.6 gives 10.
     */
    private int getMountArmor(Entity2 mount) {
        if (mount != null && mount.isArmorable()) {
            int i = (int)(mount.getArmorValue() + 0.5F) / 2;
            i = Math.min(30, i);
            return i;
        } else {
            return 0;
        }
    }

    /**
     * Draws the sidebar for one objective: up to 15 scores listed upward from below screen centre,
     * with the title band on top.
     */
    private void renderScoreboardSidebar(MatrixStack matrixStack, ScoreEntry objective) {
        Scoreboard scoreboard = objective.getScoreboard();
        Collection<Score> collection = scoreboard.getAllScores(objective);
        // Entries with a null name or a name starting with "#" are left out.
        List<Score> list = collection.stream().filter((score) -> {
            return score.getPlayerName() != null && !score.getPlayerName().startsWith("#");
        }).collect(Collectors.toList());
        Collection collection1;
        if (list.size() > 15) {
            // Only the last 15 entries are kept. For example, 20 entries skips the first 5.
            collection1 = Lists.newArrayList(Iterables.skip(list, list.size() - 15));
        } else {
            collection1 = list;
        }

        List<Pair<Score, TextComponent>> list1 = Lists.newArrayListWithCapacity(collection1.size());
        TextComponent itextcomponent = objective.getDisplayName();
        int i = this.getFontRenderer().getWidth(itextcomponent);
        int j = i;
        int k = this.getFontRenderer().getStringWidth(": ");

        for (Score score : (Collection<Score>) collection1) {
            Team scoreboardteam = scoreboard.getPlayersTeam(score.getPlayerName());
            TextComponent itextcomponent2 = ScoreboardTeam.buildName(scoreboardteam, new LiteralText(score.getPlayerName()), Team.Part.values());
            list1.add(Pair.of(score, itextcomponent2));
            // The panel width is the widest of the title and each "name: score" line.
            j = Math.max(j, this.getFontRenderer().getWidth(itextcomponent2) + k + this.getFontRenderer().getStringWidth(Integer.toString(score.getScore())));
            this.recentChatLines.add(itextcomponent2);
        }

        // The names are already added to recentChatLines when a cancelled ScoreboardTrigger event
        // stops the drawing here.
        if (ModuleManager.dispatchModule(ScoreboardTrigger.enable()).isCancelled()) return;

        int j1 = collection1.size() * 9;
        // The baseline is centre + (rows × 9) / 3, and rows stack 9 pixels upward. The first list
        // entry is therefore the lowest row.
        int k1 = this.scaledHeight / 2 + j1 / 3;
        int l1 = this.scaledWidth - j - 3;
        int i2 = 0;
        int j2 = ((GameOptions) this.client.slots[67]).getTextBackgroundOpacity(0.3F);
        int k2 = ((GameOptions) this.client.slots[67]).getTextBackgroundOpacity(0.4F);
        Iterator iterator = list1.iterator();

        while(iterator.hasNext()) {
            Pair<Score, TextComponent> pair = (Pair)iterator.next();
            ++i2;
            Score score1 = pair.getFirst();
            TextComponent itextcomponent3 = pair.getSecond();
            String s = "" + ChatColor.RED + score1.getScore();
            int l2 = k1 - i2 * 9;
            int i3 = this.scaledWidth - 3 + 2;
            fill(matrixStack, l1 - 2, l2, i3, l2 + 9, j2);
            this.getFontRenderer().drawStyledSequenceNoShadow(matrixStack, itextcomponent3, (float)l1, (float)l2, -1);
            this.getFontRenderer().drawStringNoShadow(matrixStack, s, i3 - this.getFontRenderer().getStringWidth(s), (float)l2, -1);
            // After the last row, the title band is drawn above it at the stronger 0.4 opacity,
            // with the title centred in the panel width.
            if (i2 == collection1.size()) {
                fill(matrixStack, l1 - 2, l2 - 9 - 1, i3, l2 - 1, k2);
                fill(matrixStack, l1 - 2, l2 - 1, i3, l2, j2);
                this.getFontRenderer().drawStyledSequenceNoShadow(matrixStack, itextcomponent, (float)(l1 + j / 2 - i / 2), (float)(l2 - 9), -1);
            }
        }

    }

    private static final TextComponent demoExpiredText = new TranslatableComponent("demo.demoExpired");
    public void renderDemoTimer(MatrixStack matrices) {
        this.client.getProfiler().push("demo");

        // Remaining time is 120500 minus the level's game time, formatted by TextUtil. At or past
        // that value, the expired text is shown instead.
        TextComponent remainingTimeInfo = ((ClientLevel) this.client.slots[16]).getGameTime() >= 120500L ? GameHud.demoExpiredText : new TranslatableComponent("demo.remainingTime", TextUtil.formatTicks((int)(120500L - ((ClientLevel) this.client.slots[16]).getGameTime())));

        int i = this.getFontRenderer().getWidth(remainingTimeInfo);
        this.getFontRenderer().drawStyledSequence(matrices, remainingTimeInfo, (float)(this.scaledWidth - i - 10), 5.0F, 16777215);

        this.client.getProfiler().pop();
    }

    public BossOverlay getBossOverlay() {
        return this.bossOverlay;
    }

    public BossOverlay getBossBarHud() {
        return this.bossOverlay;
    }

    public ChatGui getChatHud() {
        return this.chatHud;
    }

    public String getTitle() {
        return this.title == null ? "" : this.title.getString();
    }

    public void addChatMessage(MessageType type, TextComponent message, UUID sender) {
        // A message is dropped when its sender is blocked. With hideMatchedNames on, it is also
        // dropped when the name parsed from its text maps to a blocked UUID. Otherwise, each
        // listener for the type receives it in registration order.
        if (!this.client.isBlocked(sender) && (!((GameOptions) this.client.slots[67]).hideMatchedNames || !this.client.isBlocked(this.getSenderUuid(message)))) {
            for (MessageListener listener : this.messageListeners.get(type)) {
                listener.onMessage(type, message, sender);
            }
        }
    }

    /**
     * Returns the live list, which render() clears and refills every frame.
     */
    public List<TextComponent> getRecentChatLines() {
        return this.recentChatLines;
    }

    public PlayerListHud getHotbarRenderer() {
        return this.hotbarRenderer;
    }

    public TextRenderer getFontRenderer() {
        return (TextRenderer) this.client.slots[15];
    }

    public void setOverlayMessage(TextComponent message, boolean animated) {
        // Replaces any current message and shows it for 60 ticks, the last 20 of them fading.
        this.overlayMessage = message;
        this.overlayMessageTime = 60;
        this.animateOverlayMessageColor = animated;
    }

    /**
     * Draws a box centred on x = 0, so callers translate to the centre first. It has a 2-pixel
     * margin around a 9-pixel line, and its colour is multiplied by the option opacity. Opacity 0
     * draws nothing.
     */
    private void renderTextBackground(MatrixStack matrices, int y, int width, int color) {
        int i = ((GameOptions) this.client.slots[67]).getTextBackgroundOpacity(0.0F);
        if (i != 0) {
            int j = -width / 2;
            fill(matrices, j - 2, y - 2, j + width + 2, y + 9 + 2, ColorHelper.Argb.multiply(i, color));
        }

    }

    static {
        WIDGETS_TEXTURE = new ResourceLocation("textures/gui/widgets.png");
    }

    private static final ResourceLocation WIDGETS_TEXTURE;

}
