/*
 * Draws debug labels in the world for a square grid of chunks around the camera, each combining a
 * client-side status line with a server-side line taken from the integrated server. render
 * rebuilds a ChunkInfo snapshot at most once every 3000 ms of ArrayUtil.getMillis, or drops it
 * when there is no single-player server. ChunkInfo fills its client text at once and schedules the
 * server text on the server's main thread as a future. Each frame appends the server text only
 * once that future has completed, so the frames right after a refresh show client lines alone.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class ChunkDebugRenderer implements HudRenderer2.RenderLayer {
    final Minecraft minecraft;
    private final int chunkRadius = 12;
    private ChunkDebugRenderer.ChunkInfo chunkInfo;
    /**
     * Starts at Double.MIN_VALUE, the smallest positive double, so on the first render call any
     * clock reading above 3000 triggers a rebuild.
     */
    private double lastUpdate = Double.MIN_VALUE;

    public ChunkDebugRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    @Override
    public void render(MatrixStack poseStack, BufferSupplier bufferSource, double cameraX, double cameraY, double cameraZ) {
        double d0 = ArrayUtil.getMillis();
        if (d0 - this.lastUpdate > 3000.0D) {
            this.lastUpdate = d0;
            MinecraftServer integratedserver = this.minecraft.getSingleplayerServer();
            if (integratedserver != null) {
                this.chunkInfo = new ChunkInfo(integratedserver, cameraX, cameraZ);
            } else {
                this.chunkInfo = null;
            }
        }

        // Blend, line width, texturing and depth writes are set for the label pass; depth writes,
        // texturing and blend are put back after the loop.
        if (this.chunkInfo != null) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.lineWidth(2.0F);
            RenderSystem.disableTexture();
            RenderSystem.depthMask(false);
            // getNow(null) does not block: it yields null while the server future is still
            // running, and then only the client text is drawn.
            Map<ChunkPos, String> map = this.chunkInfo.serverText.getNow((Map<ChunkPos, String>)null);
            // The first line of each label sits at 0.85 of the font's line height.
            double d1 = (double)((GameRenderer)this.minecraft.renderers[72]).getFontRenderer().getFontMetrics().lineHeight * 0.85D;

            for(Map.Entry<ChunkPos, String> entry : this.chunkInfo.text.entrySet()) {
                ChunkPos chunkpos = entry.getKey();
                String s = entry.getValue();
                if (map != null) {
                    s = s + map.get(chunkpos);
                }

                // d2 drops by 2 for each further line, so the lines of one label stack downward.
                double d2 = 0.0D;

                for(String s1 : s.split("\n")) {
                    // chunkX << 4 turns a chunk coordinate into its first block coordinate, and +8
                    // centres the label on the chunk; chunk 3 gives 48 + 8 = 56.
                    HudRenderer2.renderText(s1, (double)(chunkpos.chunkX << 4) + 8.0D, d1 + d2, (double)(chunkpos.chunkZ << 4) + 8.0D, -1, 0.15F);
                    d2 -= 2.0D;
                }
            }

            RenderSystem.depthMask(true);
            RenderSystem.enableTexture();
            RenderSystem.disableBlend();
        }

    }

    final class ChunkInfo {
        final Map<ChunkPos, String> text;
        final CompletableFuture<Map<ChunkPos, String>> serverText;

        ChunkInfo(MinecraftServer pServer, double x, double z) {
            ClientLevel clientlevel = (ClientLevel)ChunkDebugRenderer.this.minecraft.renderers[16];
            ResourceKey resourcekey = clientlevel.getDimensionKey();
            // The double is cast to int first, which truncates toward zero, then >> 4 divides by
            // 16 rounding down; x = -17.5 becomes -17, then chunk -2.
            int i = (int)x >> 4;
            int j = (int)z >> 4;
            ImmutableMap.Builder<ChunkPos, String> builder = ImmutableMap.builder();
            ClientChunkCache clientchunkcache = clientlevel.getChunkSource4();

            // Covers chunk coordinates i-12 to i+12 on each axis, 25 by 25 = 625 entries; the
            // server pass uses the same bounds, so its keys line up with these.
            for(int k = i - 12; k <= i + 12; ++k) {
                for(int l = j - 12; l <= j + 12; ++l) {
                    ChunkPos chunkpos = new ChunkPos(k, l);
                    String s = "";
                    WorldChunk levelchunk = clientchunkcache.getChunk(k, l, false);
                    String s2 = s + "Client: ";
                    // A missing chunk gets a placeholder line; a present one gets " E" appended
                    // only when isOldChunk is true.
                    if (levelchunk == null) {
                        s2 = s2 + "0n/a\n";
                    } else {
                        s2 = s2 + (levelchunk.isOldChunk() ? " E" : "") + "\n";
                    }

                    builder.put(chunkpos, s2);
                }
            }

            this.text = builder.build();
            // The lambda reads server chunk data through supplyOnMainThread; i, j and resourcekey
            // are captured from this constructor, so both passes describe the same grid and
            // dimension.
            this.serverText = pServer.supplyOnMainThread(() -> {
                ServerWorld serverlevel = pServer.getLevel(resourcekey);
                if (serverlevel == null) {
                    return ImmutableMap.of();
                } else {
                    ImmutableMap.Builder<ChunkPos, String> builder1 = ImmutableMap.builder();
                    ChunkSource serverchunkcache = serverlevel.getChunkSource3();

                    for(int k1 = i - 12; k1 <= i + 12; ++k1) {
                        for(int i1 = j - 12; i1 <= j + 12; ++i1) {
                            ChunkPos chunkpos1 = new ChunkPos(k1, i1);
                            builder1.put(chunkpos1, "Server: " + serverchunkcache.getChunkDebugInfo(chunkpos1));
                        }
                    }

                    return builder1.build();
                }
            });
        }
    }
}
