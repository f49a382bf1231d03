/*
 * Caches one 128 by 128 dynamic texture per map id, created on first use by getOrCreate and
 * registered with the model baker under "map/" plus the id. clearMap copies a map's colour bytes
 * into its texture and uploads it, while render draws the map as a textured quad and then its
 * decoration icons and names from a shared icon atlas. clearAll, and close through it, close every
 * cached texture and empty the cache.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

public class MapTextureManager implements AutoCloseable
{
    private static final ResourceLocation MAP_ICONS = new ResourceLocation("textures/map/map_icons.png");
    /**
     * Keyed by MapData.getId(); entries stay until clearAll.
     */
    private final Map<String, MapTextureManager.MapTextures> mapStates = Maps.newHashMap();
    static final BufferKeys MAP_ICONS_KEY = BufferKeys.of(MAP_ICONS);
    final ModelBaker modelBaker;

    /**
     * Rebuilds and uploads the texture from the map's current colours, creating the entry first if
     * needed.
     */
    public void clearMap(MapData mapData)
    {
        this.getOrCreate(mapData).updateTexture();
    }

    public MapTextureManager.MapTextures getMapState(String mapId)
    {
        return this.mapStates.get(mapId);
    }

    public MapData getMapData(MapTextureManager.MapTextures mapState)
    {
        // Tolerates a null state, which getMapState returns for an unknown id.
        return mapState != null ? mapState.mapData : null;
    }

    /**
     * Lazily creates and registers a texture for an id not yet cached.
     */
    private MapTextureManager.MapTextures getOrCreate(MapData mapData)
    {
        MapTextureManager.MapTextures mapTextures = this.mapStates.get(mapData.getId());

        if (mapTextures == null)
        {
            mapTextures = new MapTextureManager.MapTextures(mapData);
            this.mapStates.put(mapData.getId(), mapTextures);
        }

        return mapTextures;
    }

    public void render(MatrixStack transform, BufferSupplier renderTypeBuffer, MapData mapData, boolean hideIcons, int combinedLight)
    {
        this.renderMap(transform, renderTypeBuffer, mapData, hideIcons, combinedLight);
    }

    public void renderMap(MatrixStack transform, BufferSupplier renderTypeBuffer, MapData mapData, boolean hideIcons, int combinedLight)
    {
        this.getOrCreate(mapData).render(transform, renderTypeBuffer, hideIcons, combinedLight);
    }

    public MapTextureManager(ModelBaker textureManager)
    {
        this.modelBaker = textureManager;
    }

    public void clearAll()
    {
        // Each texture is closed before the map drops its references.
        for (MapTextureManager.MapTextures mapTextures : this.mapStates.values())
        {
            mapTextures.close();
        }

        this.mapStates.clear();
    }

    @Override
    public void close()
    {
        this.clearAll();
    }

    class MapTextures implements AutoCloseable
    {
        private final DynamicTexture texture;
        private final BufferKeys bufferKey;
        final MapData mapData;

        MapTextures(MapData mapData)
        {
            this.mapData = mapData;
            this.texture = new DynamicTexture(128, 128, true);
            // The render key comes from the name the texture is registered under.
            this.bufferKey = BufferKeys.of(MapTextureManager.this.modelBaker.register("map/" + mapData.getId(), this.texture));
        }

        void render(MatrixStack transform, BufferSupplier renderTypeBuffer, boolean hideIcons, int combinedLight)
        {
            int i = 0;
            int j = 0;
            float f = 0.0F;
            Matrix4f matrix4f = transform.last().pose();
            Buffer mapBuffer = renderTypeBuffer.getBuffer(this.bufferKey);
            // Four corners of a 128 by 128 quad at depth -0.01 in white at full alpha, with UVs
            // covering the whole texture.
            mapBuffer.fromMatrixPosition(matrix4f, 0.0F, 128.0F, -0.01F).createColorInt(255, 255, 255, 255).fromUv(0.0F, 1.0F).fromPackedLightmap(combinedLight).initialize();
            mapBuffer.fromMatrixPosition(matrix4f, 128.0F, 128.0F, -0.01F).createColorInt(255, 255, 255, 255).fromUv(1.0F, 1.0F).fromPackedLightmap(combinedLight).initialize();
            mapBuffer.fromMatrixPosition(matrix4f, 128.0F, 0.0F, -0.01F).createColorInt(255, 255, 255, 255).fromUv(1.0F, 0.0F).fromPackedLightmap(combinedLight).initialize();
            mapBuffer.fromMatrixPosition(matrix4f, 0.0F, 0.0F, -0.01F).createColorInt(255, 255, 255, 255).fromUv(0.0F, 0.0F).fromPackedLightmap(combinedLight).initialize();
            int k = 0;

            for (MapDecoration decoration : this.mapData.decorations.values())
            {
                // With hideIcons set, only always-visible decorations are drawn; k counts the
                // drawn ones.
                if (!hideIcons || decoration.isAlwaysVisible())
                {
                    transform.pushPose();
                    // Decoration coordinates are halved and shifted by 64, so a decoration at x 0
                    // lands at the map's centre, 64.
                    transform.translate((double)(0.0F + (float)decoration.getX() / 2.0F + 64.0F), (double)(0.0F + (float)decoration.getY() / 2.0F + 64.0F), (double) - 0.02F);
                    // Rotation is in sixteenths of a turn: a value of 4 gives 90 degrees.
                    transform.mulPose(Vector3f.Z_AXIS.rotationDegrees((float)(decoration.getRot() * 360) / 16.0F));
                    // The scale turns the unit quad drawn below into an 8-unit icon, and the
                    // translate shifts it half a map unit within the scaled space.
                    transform.scale(4.0F, 4.0F, 3.0F);
                    transform.translate(-0.125D, 0.125D, 0.0D);
                    byte b0 = decoration.getIcon();
                    // The icon byte indexes a 16 by 16 atlas grid: 18 is column 2, row 1, so u
                    // runs 0.125 to 0.1875 and v 0.0625 to 0.125.
                    float f1 = (float)(b0 % 16 + 0) / 16.0F;
                    float f2 = (float)(b0 / 16 + 0) / 16.0F;
                    float f3 = (float)(b0 % 16 + 1) / 16.0F;
                    float f4 = (float)(b0 / 16 + 1) / 16.0F;
                    Matrix4f matrix4f1 = transform.last().pose();
                    float f5 = -0.001F;
                    Buffer iconBuffer = renderTypeBuffer.getBuffer(MAP_ICONS_KEY);
                    // Each drawn icon sits 0.001 deeper than the one before, so overlapping icons
                    // don't share one plane.
                    iconBuffer.fromMatrixPosition(matrix4f1, -1.0F, 1.0F, (float)k * -0.001F).createColorInt(255, 255, 255, 255).fromUv(f1, f2).fromPackedLightmap(combinedLight).initialize();
                    iconBuffer.fromMatrixPosition(matrix4f1, 1.0F, 1.0F, (float)k * -0.001F).createColorInt(255, 255, 255, 255).fromUv(f3, f2).fromPackedLightmap(combinedLight).initialize();
                    iconBuffer.fromMatrixPosition(matrix4f1, 1.0F, -1.0F, (float)k * -0.001F).createColorInt(255, 255, 255, 255).fromUv(f3, f4).fromPackedLightmap(combinedLight).initialize();
                    iconBuffer.fromMatrixPosition(matrix4f1, -1.0F, -1.0F, (float)k * -0.001F).createColorInt(255, 255, 255, 255).fromUv(f1, f4).fromPackedLightmap(combinedLight).initialize();
                    transform.popPose();

                    if (decoration.getName() != null)
                    {
                        TextRenderer textRenderer = (TextRenderer)Minecraft.getInstance().fonts[15];
                        TextComponent name = decoration.getName();
                        float f6 = (float)textRenderer.getWidth(name);
                        // Fits the name into 25 units, capped at two thirds: width 50 gives 0.5,
                        // width 20 gives 0.6667, and width 0 gives infinity, which is also capped.
                        float f7 = MathHelper.clamp(25.0F / f6, 0.0F, 0.6666667F);
                        transform.pushPose();
                        // Centres the scaled name under the icon, 4 units below its centre.
                        transform.translate((double)(0.0F + (float)decoration.getX() / 2.0F + 64.0F - f6 * f7 / 2.0F), (double)(0.0F + (float)decoration.getY() / 2.0F + 64.0F + 4.0F), (double) - 0.025F);
                        transform.scale(f7, f7, 1.0F);
                        transform.translate(0.0D, 0.0D, -0.1F);
                        textRenderer.drawStyledText(name, 0.0F, 0.0F, -1, false, transform.last().pose(), renderTypeBuffer, false, Integer.MIN_VALUE, combinedLight);
                        transform.popPose();
                    }

                    ++k;
                }
            }
        }

        void updateTexture()
        {
            for (int i = 0; i < 128; ++i)
            {
                for (int j = 0; j < 128; ++j)
                {
                    // Row-major 128-wide layout with j as x and i as y; the byte is masked to 0 to
                    // 255.
                    int k = this.mapData.colors[j + i * 128] & 255;

                    // The byte's upper bits select the colour and its low two bits the shade, e.g.
                    // 29 is colour 7 with shade 1; colour 0 gives a fully transparent pixel.
                    if (k / 4 == 0)
                    {
                        this.texture.getTexture().setPixelRGBA(j, i, 0);
                    }
                    else
                    {
                        this.texture.getTexture().setPixelRGBA(j, i, MapColour.COLORS_BY_ID[k / 4].shade(k & 3));
                    }
                }
            }

            // Uploads once, after every pixel is written.
            this.texture.upload();
        }

        @Override
        public void close()
        {
            this.texture.close();
        }
    }
}
