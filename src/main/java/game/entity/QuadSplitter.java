/*
 * Cuts a connected-texture quad into up to four pieces, each textured from one of a tile set's
 * mappers. getQuads turns a quad type into mapper indices, either through the tile set's indexMap
 * or through a fixed table of 46 cases. buildQuads merges corners that share a mapper into halves,
 * and getQuadForDirection and getCachedQuad clip each piece to its region. remapQuadUv and
 * clampUvPoints do that clipping on a copy of the vertex data. Whole-sprite results come from
 * QuadCache.getQuadsFor, and piece results are kept in the table that QuadCache.getCacheTable
 * hands out.
 */
package game.entity;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Splits a tile quad into pieces, each textured from one of the tile set's mappers and cut to a
 * region of a 16 by 16 local grid. Remapped pieces are cached per mapper index, direction and
 * source quad.
 */
public class QuadSplitter {
    /**
     * These name indices into tileSet.mappers. The switch in getQuads reaches index 4, so any tile
     * set that takes that path needs at least five mappers.
     */
    private static final int THREE = 3;
    private static final int FOUR = 4;
    private static final int ONE = 1;
    private static final int ZERO = 0;
    private static final int TWO = 2;

    /**
     * Pieces come back in argument order. Each one comes from the cache, or is remapped on its
     * first request.
     */
    private static QuadData[] buildThreeQuads(Direction2 direction, int mapperIndex1, Direction2 direction2, int mapperIndex2, Direction2 direction3, int mapperIndex3, FloatMapper[] mappers, int uvMode, QuadData quadData, TraversalState traversalState) {
        return traversalState.tripleOf(
            getQuadForDirection(mappers[mapperIndex1], direction, uvMode, quadData, traversalState),
            getQuadForDirection(mappers[mapperIndex2], direction2, uvMode, quadData, traversalState),
            getQuadForDirection(mappers[mapperIndex3], direction3, uvMode, quadData, traversalState));
    }

    /**
     * buildQuads uses this when neither both rows nor both columns share a mapper, as with the
     * indices 4, 1, 1, 4.
     */
    private static QuadData[] buildFourQuads(Direction2 direction, int mapperIndex1, Direction2 direction2, int mapperIndex2, Direction2 direction3, int mapperIndex3, Direction2 direction4, int mapperIndex4, FloatMapper[] mappers, int uvMode, QuadData quadData, TraversalState traversalState) {
        return traversalState.packQuad(
            getQuadForDirection(mappers[mapperIndex1], direction, uvMode, quadData, traversalState),
            getQuadForDirection(mappers[mapperIndex2], direction2, uvMode, quadData, traversalState),
            getQuadForDirection(mappers[mapperIndex3], direction3, uvMode, quadData, traversalState),
            getQuadForDirection(mappers[mapperIndex4], direction4, uvMode, quadData, traversalState));
    }

    /**
     * Both halves come from the same source quad. Each is clipped to its own half, so the pair
     * covers the whole face.
     */
    private static QuadData[] buildTwoQuads(Direction2 direction, int mapperIndex1, Direction2 direction2, int mapperIndex2, FloatMapper[] mappers, int uvMode, QuadData quadData, TraversalState traversalState) {
        return traversalState.pairOf(
            getQuadForDirection(mappers[mapperIndex1], direction, uvMode, quadData, traversalState),
            getQuadForDirection(mappers[mapperIndex2], direction2, uvMode, quadData, traversalState));
    }

    /**
     * Regions are given as minU, minV, maxU, maxV in local units. Halves are 8 wide, so each
     * combination chosen by buildQuads covers the whole 0 to 16 square without overlap.
     */
    private static QuadData getQuadForDirection(FloatMapper floatMapper, Direction2 direction, int uvMode, QuadData quadData, TraversalState traversalState) {
        // Obtiene el cuadrante correspondiente a una dirección específica
        switch (direction) {
            // Full width, with v from 0 to 8. Every case here either keeps an axis at 0 to 16 or
            // splits it at 8.
            case UP:
                // Cuadrante superior
                return getCachedQuad(floatMapper, direction, 0, 0, 16, 8, uvMode, quadData, traversalState);
            case UP_RIGHT:
                // Cuadrante superior derecho
                return getCachedQuad(floatMapper, direction, 8, 0, 16, 8, uvMode, quadData, traversalState);
            case RIGHT:
                // Cuadrante derecho
                return getCachedQuad(floatMapper, direction, 8, 0, 16, 16, uvMode, quadData, traversalState);
            case DOWN_RIGHT:
                // Cuadrante inferior derecho
                return getCachedQuad(floatMapper, direction, 8, 8, 16, 16, uvMode, quadData, traversalState);
            case DOWN:
                // Cuadrante inferior
                return getCachedQuad(floatMapper, direction, 0, 8, 16, 16, uvMode, quadData, traversalState);
            case DOWN_LEFT:
                // Cuadrante inferior izquierdo
                return getCachedQuad(floatMapper, direction, 0, 8, 8, 16, uvMode, quadData, traversalState);
            case LEFT:
                // Cuadrante izquierdo
                return getCachedQuad(floatMapper, direction, 0, 0, 8, 16, uvMode, quadData, traversalState);
            case UP_LEFT:
                // Cuadrante superior izquierdo
                return getCachedQuad(floatMapper, direction, 0, 0, 8, 8, uvMode, quadData, traversalState);
            // All eight Direction2 constants have a case above, so a non-null direction never
            // reaches this branch. A null direction throws NullPointerException at the switch.
            default:
                // Devuelve el QuadData por defecto
                return quadData;
        }
    }

    /**
     * When indexMap is present and both lookups are in range, it overrides the fixed table and
     * yields the mapper's whole quads. An out-of-range entry falls through to the switch instead
     * of failing.
     */
    public static QuadData[] getQuads(int quadType, TileSet tileSet, int uvMode, QuadData quadData, TraversalState traversalState) {
        // Example: with indexMap {5, -1} and six mappers, type 0 renders mapper 5 whole. Type 1
        // maps to -1 and falls through to case 1, a left and right split of mappers 0 and 3.
        if (tileSet.indexMap != null && quadType >= 0 && quadType < tileSet.indexMap.length) {
            int mappedIndex = tileSet.indexMap[quadType];
            if (mappedIndex >= 0 && mappedIndex < tileSet.mappers.length) {
                return getSingleQuads(mappedIndex, tileSet.mappers, quadData, traversalState);
            }
        }

        // Construcción de quads basada en el tipo de la quad
        switch (quadType) {
            // Each case names mapper indices: top-left, top-right, bottom-left and bottom-right
            // for buildQuads, left then right for the horizontal builder, and top then bottom for
            // the vertical one. Cases 2, 24, 26 and 46 use one mapper unsplit.
            case 1:
                // The left half comes from mapper 0 and the right half from mapper 3. Case 3 is
                // the mirror image.
                return buildHorizontalQuads(ZERO, THREE, tileSet.mappers, uvMode, quadData, traversalState);
            case 2:
                return getSingleQuads(THREE, tileSet.mappers, quadData, traversalState);
            case 3:
                return buildHorizontalQuads(THREE, ZERO, tileSet.mappers, uvMode, quadData, traversalState);
            case 4:
                // Rows and columns all differ here (0, 3 over 2, 4), so buildQuads returns four
                // corner pieces.
                return buildQuads(ZERO, THREE, TWO, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 5:
                // Case 4 mirrored left to right: 3, 0 over 4, 2, which again gives four corners.
                return buildQuads(THREE, ZERO, FOUR, TWO, tileSet.mappers, uvMode, quadData, traversalState);
            case 6:
                // Neither row matches but both columns do, giving LEFT from mapper 2 and RIGHT
                // from mapper 4. These are the same pieces and cache entries as a horizontal
                // split.
                return buildQuads(TWO, FOUR, TWO, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 7:
                // The top row shares mapper 3 and the bottom row shares mapper 4, giving UP and
                // DOWN halves.
                return buildQuads(THREE, THREE, FOUR, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 8:
                // Only the bottom row matches, so the result is UP_LEFT from 4, UP_RIGHT from 1
                // and a DOWN half from 4: three pieces, not four.
                return buildQuads(FOUR, ONE, FOUR, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 9:
                // The top row matches, giving UP from 4, then DOWN_LEFT from 4 and DOWN_RIGHT from
                // 1.
                return buildQuads(FOUR, FOUR, FOUR, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 10:
                // The columns match, giving LEFT from 1 and RIGHT from 4.
                return buildQuads(ONE, FOUR, ONE, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 11:
                // The rows match, giving UP from 1 and DOWN from 4.
                return buildQuads(ONE, ONE, FOUR, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 12:
                // The top half comes from mapper 0 and the bottom half from mapper 2. Case 36
                // swaps them.
                return buildVerticalQuads(ZERO, TWO, tileSet.mappers, uvMode, quadData, traversalState);
            case 13:
                // All four corners differ, so the face gets four quarter pieces.
                return buildQuads(ZERO, THREE, TWO, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 14:
                return buildVerticalQuads(THREE, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 15:
                return buildQuads(THREE, ZERO, ONE, TWO, tileSet.mappers, uvMode, quadData, traversalState);
            case 16:
                return buildQuads(TWO, FOUR, ZERO, THREE, tileSet.mappers, uvMode, quadData, traversalState);
            case 17:
                return buildQuads(FOUR, TWO, THREE, ZERO, tileSet.mappers, uvMode, quadData, traversalState);
            case 18:
                return buildQuads(FOUR, FOUR, THREE, THREE, tileSet.mappers, uvMode, quadData, traversalState);
            case 19:
                // The columns match, giving LEFT from 4 and RIGHT from 2.
                return buildQuads(FOUR, TWO, FOUR, TWO, tileSet.mappers, uvMode, quadData, traversalState);
            case 20:
                // Only the bottom row matches, giving UP_LEFT from 1, UP_RIGHT from 4 and DOWN
                // from 4.
                return buildQuads(ONE, FOUR, FOUR, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 21:
                // The top row matches, giving UP from 4, DOWN_LEFT from 1 and DOWN_RIGHT from 4.
                return buildQuads(FOUR, FOUR, ONE, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 22:
                return buildQuads(FOUR, FOUR, ONE, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 23:
                return buildQuads(FOUR, ONE, FOUR, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 24:
                // Mapper 2 covers the whole face, so no region is cut and uvMode is not used.
                return getSingleQuads(TWO, tileSet.mappers, quadData, traversalState);
            case 25:
                return buildHorizontalQuads(TWO, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 26:
                return getSingleQuads(ONE, tileSet.mappers, quadData, traversalState);
            case 27:
                return buildHorizontalQuads(ONE, TWO, tileSet.mappers, uvMode, quadData, traversalState);
            case 28:
                // The rows differ and the left column matches, giving LEFT from 2, UP_RIGHT from 4
                // and DOWN_RIGHT from 1.
                return buildQuads(TWO, FOUR, TWO, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 29:
                return buildQuads(THREE, THREE, ONE, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 30:
                // The left column shares mapper 2, giving LEFT from 2, UP_RIGHT from 1 and
                // DOWN_RIGHT from 4.
                return buildQuads(TWO, ONE, TWO, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 31:
                // The top row matches, giving UP from 3, DOWN_LEFT from 4 and DOWN_RIGHT from 1.
                return buildQuads(THREE, THREE, FOUR, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 32:
                // The top row matches on mapper 1, giving UP from 1, DOWN_LEFT from 1 and
                // DOWN_RIGHT from 4.
                return buildQuads(ONE, ONE, ONE, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 33:
                return buildQuads(ONE, ONE, FOUR, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 34:
                // Only two mappers appear, but they sit on a diagonal, which buildQuads never
                // merges, so this yields four corner pieces.
                return buildQuads(FOUR, ONE, ONE, FOUR, tileSet.mappers, uvMode, quadData, traversalState);
            case 35:
                return buildQuads(ONE, FOUR, FOUR, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 36:
                return buildVerticalQuads(TWO, ZERO, tileSet.mappers, uvMode, quadData, traversalState);
            case 37:
                return buildQuads(TWO, ONE, ZERO, THREE, tileSet.mappers, uvMode, quadData, traversalState);
            case 38:
                return buildVerticalQuads(ONE, THREE, tileSet.mappers, uvMode, quadData, traversalState);
            case 39:
                return buildQuads(ONE, TWO, THREE, ZERO, tileSet.mappers, uvMode, quadData, traversalState);
            case 40:
                return buildQuads(FOUR, ONE, THREE, THREE, tileSet.mappers, uvMode, quadData, traversalState);
            case 41:
                // The rows differ and the left column differs, but the right column shares mapper
                // 2: UP_LEFT from 1, DOWN_LEFT from 4 and a RIGHT half from 2.
                return buildQuads(ONE, TWO, FOUR, TWO, tileSet.mappers, uvMode, quadData, traversalState);
            case 42:
                // The bottom row matches, giving UP_LEFT from 1, UP_RIGHT from 4 and DOWN from 3.
                return buildQuads(ONE, FOUR, THREE, THREE, tileSet.mappers, uvMode, quadData, traversalState);
            case 43:
                // The right column shares mapper 2, giving UP_LEFT from 4, DOWN_LEFT from 1 and
                // RIGHT from 2.
                return buildQuads(FOUR, TWO, ONE, TWO, tileSet.mappers, uvMode, quadData, traversalState);
            case 44:
                // The bottom row matches, giving UP_LEFT from 1, UP_RIGHT from 4 and DOWN from 1.
                return buildQuads(ONE, FOUR, ONE, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 45:
                return buildQuads(FOUR, ONE, ONE, ONE, tileSet.mappers, uvMode, quadData, traversalState);
            case 46:
                return getSingleQuads(FOUR, tileSet.mappers, quadData, traversalState);
            // Type 0, negative types and anything above 46 all render mapper 0 whole.
            default:
                // An empty mappers array makes this throw ArrayIndexOutOfBoundsException.
                return getSingleQuads(ZERO, tileSet.mappers, quadData, traversalState);
        }
    }

    /**
     * UP is the v range 0 to 8 and DOWN is 8 to 16, so the first index textures the top half.
     */
    private static QuadData[] buildVerticalQuads(int topFloatMapper, int bottomFloatMapper, FloatMapper[] floatMappers, int uvMode, QuadData quadData, TraversalState traversalState) {
        return buildTwoQuads(Direction2.UP, topFloatMapper, Direction2.DOWN, bottomFloatMapper, floatMappers, uvMode, quadData, traversalState);
    }

    /**
     * Skips clipping and the per-direction table: QuadCache retextures the whole quad, and uvMode
     * plays no part.
     */
    private static QuadData[] getSingleQuads(int floatMapperIndex, FloatMapper[] floatMappers, QuadData quadData, TraversalState traversalState) {
        return QuadCache.getQuadsFor(floatMappers[floatMapperIndex], quadData, traversalState);
    }

    /**
     * Moves one vertex's UV into the given bounds of the new region. It shifts the vertex position
     * along the face by a matching amount, so the clipped quad keeps its texture scale. An unknown
     * uvMode leaves the vertex unchanged, because both switches return before anything is written.
     */
    private static void clampUvPoints(int[] uvPointsArray, int cornerIndex, FloatMapper oldFloatMapper, FloatMapper newFloatMapper, int uvMode, int minU, int minV, int maxU, int maxV) {
        // The vertex stride is a quarter of the array. With 32 ints, corner 2 starts at 16.
        // Position sits at offsets 0 to 2 and UV at offsets 4 and 5.
        int baseIndex = (uvPointsArray.length / 4) * cornerIndex;

        // Obtener las coordenadas UV actuales
        float oldU = Float.intBitsToFloat(uvPointsArray[baseIndex + 4]);
        float oldV = Float.intBitsToFloat(uvPointsArray[baseIndex + 4 + 1]);
        // These local values are compared against the region bounds below, so they share the units
        // of the numbers in getQuadForDirection.
        double localU = oldFloatMapper.toLocalU(oldU);
        double localV = oldFloatMapper.toLocalV(oldV);

        // Obtener coordenadas locales
        float coordX = Float.intBitsToFloat(uvPointsArray[baseIndex + 0]);
        float coordY = Float.intBitsToFloat(uvPointsArray[baseIndex + 1]);
        float coordZ = Float.intBitsToFloat(uvPointsArray[baseIndex + 2]);

        float adjustedU, adjustedV;

        // Configuración de las coordenadas según el modo
        switch (uvMode) {
            // Each mode projects the position onto the two axes of one face, flipping some of them
            // as 1 minus the value. The second switch is the exact inverse, so the axis a mode
            // does not use keeps its value.
            case 0:
                // Mode 0 maps x to u and flips z into v, so a corner at x 0.25, z 0.75 starts at u
                // 0.25, v 0.25.
                adjustedU = coordX;
                adjustedV = 1 - coordZ;
                break;
            case 1:
                adjustedU = coordX;
                adjustedV = coordZ;
                break;
            case 2:
                adjustedU = 1 - coordX;
                adjustedV = 1 - coordY;
                break;
            case 3:
                adjustedU = coordX;
                adjustedV = 1 - coordY;
                break;
            case 4:
                adjustedU = coordZ;
                adjustedV = 1 - coordY;
                break;
            case 5:
                adjustedU = 1 - coordZ;
                adjustedV = 1 - coordY;
                break;
            default:
                return;
        }

        // Calcular la relación de escala
        float sizeU = oldFloatMapper.getSizeU() / (oldFloatMapper.getMaxU() - oldFloatMapper.getMinU());
        // Each ratio is getSizeU or getSizeV over the matching UV span of the old sprite. The
        // larger of the two sets the scale.
        float sizeV = oldFloatMapper.getSizeV() / (oldFloatMapper.getMaxV() - oldFloatMapper.getMinV());
        // Example: a width ratio of 16 and a height ratio of 8 give a scaleFactor of 0.25 and a
        // divisor of 12. Clamping by 6 local units then moves the face coordinate by 0.5.
        float scaleFactor = 4 / Math.max(sizeV, sizeU);

        // Corregir el sprite para que se ajuste a la proporción
        float correctedSizeU = 16 * (1 - scaleFactor);
        // Both axes use the same divisor, so a given local distance moves either face coordinate
        // by the same amount.
        float correctedSizeV = 16 * (1 - scaleFactor);

        // The face coordinate is shifted before localU is clamped, so the shift matches exactly
        // the distance that was cut off.
        if (localU < minU) {
            // A corner at localU 4 clipped into a RIGHT region (minU 8) with a divisor of 12 gains
            // 4 / 12 ≈ 0.333 on its face axis, and its local u becomes 8.
            adjustedU = (float) (adjustedU + (minU - localU) / correctedSizeU);
            localU = minU;
        }
        // Both bounds are tested, but min never exceeds max in the regions passed in, so at most
        // one test fires per axis.
        if (localU > maxU) {
            adjustedU = (float) (adjustedU - (localU - maxU) / correctedSizeU);
            localU = maxU;
        }
        // V is clamped independently of U, so a corner outside a quarter region can move on both
        // axes. A corner already inside keeps its values.
        if (localV < minV) {
            adjustedV = (float) (adjustedV + (minV - localV) / correctedSizeV);
            localV = minV;
        }
        if (localV > maxV) {
            adjustedV = (float) (adjustedV - (localV - maxV) / correctedSizeV);
            localV = maxV;
        }

        // This undoes the projection above, writing the shifted face coordinates back to the same
        // axes they were read from.
        switch (uvMode) {
            case 0:
                coordX = adjustedU;
                coordZ = 1 - adjustedV;
                break;
            case 1:
                coordX = adjustedU;
                coordZ = adjustedV;
                break;
            case 2:
                coordX = 1 - adjustedU;
                coordY = 1 - adjustedV;
                break;
            case 3:
                coordX = adjustedU;
                coordY = 1 - adjustedV;
                break;
            case 4:
                coordZ = adjustedU;
                coordY = 1 - adjustedV;
                break;
            case 5:
                coordZ = 1 - adjustedU;
                coordY = 1 - adjustedV;
                break;
            default:
                return;
        }

        // Establecer las nuevas coordenadas UV
        uvPointsArray[baseIndex + 4] = Float.floatToRawIntBits(newFloatMapper.fromLocalU(localU));
        uvPointsArray[baseIndex + 4 + 1] = Float.floatToRawIntBits(newFloatMapper.fromLocalV(localV));

        // UV is rewritten through the new mapper above. Positions stay in model space and only
        // move on the two axes of the face.
        uvPointsArray[baseIndex + 0] = Float.floatToRawIntBits(coordX);
        uvPointsArray[baseIndex + 1] = Float.floatToRawIntBits(coordY);
        uvPointsArray[baseIndex + 2] = Float.floatToRawIntBits(coordZ);
    }

    /**
     * Works on a copy of the vertex data, so the source quad, which is also the cache key, is
     * never modified. The result carries the new mapper as its sprite.
     */
    private static QuadData remapQuadUv(QuadData quadData, FloatMapper newFloatMapper, int uvMode, int minU, int minV, int maxU, int maxV) {
        // Clonamos el array de datos de la quad actual
        int[] quadVertices = quadData.getVertexData().clone();

        // Source UVs are read through the quad's own sprite and rewritten through the new one, so
        // the piece samples the same local spot in a different sprite.
        FloatMapper oldFloatMapper = quadData.getSpriteInfo();

        // Realizamos el clamp de las coordenadas UV para cada vértice
        for (int i = 0; i < 4; ++i) {
            // A quad has four corners, and clampUvPoints derives its stride from that count.
            clampUvPoints(quadVertices, i, oldFloatMapper, newFloatMapper, uvMode, minU, minV, maxU, maxV);
        }

        // Devolver una nueva QuadData con los datos actualizados
        return new QuadData(quadVertices, quadData.getTint(), quadData.getDirection(), newFloatMapper, quadData.isShaded());
    }

    private static QuadData[] buildHorizontalQuads(int leftFloatMapper, int rightFloatMapper, FloatMapper[] floatMappers, int uvMode, QuadData quadData, TraversalState traversalState) {
        return buildTwoQuads(Direction2.LEFT, leftFloatMapper, Direction2.RIGHT, rightFloatMapper, floatMappers, uvMode, quadData, traversalState);
    }

    /**
     * Corners that share a mapper merge into half-size pieces. Rows are tested before columns, so
     * four equal indices give UP and DOWN halves rather than LEFT and RIGHT. Four distinct indices
     * give four corner quads.
     */
    private static QuadData[] buildQuads(int topLeftFloatMapper, int topRightFloatMapper, int bottomLeftFloatMapper, int bottomRightFloatMapper, FloatMapper[] floatMappers, int uvMode, QuadData quadData, TraversalState traversalState) {
        QuadData[] quadDatas;
        // Example: case 29 passes 3, 3, 1, 4. The top row matches and the bottom does not, giving
        // UP from 3, DOWN_LEFT from 1 and DOWN_RIGHT from 4.
        if (topLeftFloatMapper == topRightFloatMapper) {
            if (bottomLeftFloatMapper == bottomRightFloatMapper) {
                // Construcción de quads con mappers de tipos: UP y DOWN
                quadDatas = buildTwoQuads(Direction2.UP, topLeftFloatMapper, Direction2.DOWN, bottomLeftFloatMapper, floatMappers, uvMode, quadData, traversalState);
            } else {
                // Construcción de quads con mappers de tipos: UP, DOWN_LEFT, DOWN_RIGHT
                quadDatas = buildThreeQuads(Direction2.UP, topLeftFloatMapper, Direction2.DOWN_LEFT, bottomLeftFloatMapper, Direction2.DOWN_RIGHT, bottomRightFloatMapper, floatMappers, uvMode, quadData, traversalState);
            }
        } else if (bottomLeftFloatMapper == bottomRightFloatMapper) {
            // Construcción de quads con mappers de tipos: UP_LEFT, UP_RIGHT, DOWN
            quadDatas = buildThreeQuads(Direction2.UP_LEFT, topLeftFloatMapper, Direction2.UP_RIGHT, topRightFloatMapper, Direction2.DOWN, bottomLeftFloatMapper, floatMappers, uvMode, quadData, traversalState);
        } else if (topLeftFloatMapper == bottomLeftFloatMapper) {
            // Reached only when both rows differ. A diagonal match, such as top-left equal to
            // bottom-right, is never merged.
            if (topRightFloatMapper == bottomRightFloatMapper) {
                // Construcción de quads con mappers de tipos: LEFT y RIGHT
                quadDatas = buildTwoQuads(Direction2.LEFT, topLeftFloatMapper, Direction2.RIGHT, topRightFloatMapper, floatMappers, uvMode, quadData, traversalState);
            } else {
                // Construcción de quads con mappers de tipos: LEFT, UP_RIGHT, DOWN_RIGHT
                quadDatas = buildThreeQuads(Direction2.LEFT, topLeftFloatMapper, Direction2.UP_RIGHT, topRightFloatMapper, Direction2.DOWN_RIGHT, bottomRightFloatMapper, floatMappers, uvMode, quadData, traversalState);
            }
        } else if (topRightFloatMapper == bottomRightFloatMapper) {
            // Construcción de quads con mappers de tipos: UP_LEFT, DOWN_LEFT, RIGHT
            quadDatas = buildThreeQuads(Direction2.UP_LEFT, topLeftFloatMapper, Direction2.DOWN_LEFT, bottomLeftFloatMapper, Direction2.RIGHT, topRightFloatMapper, floatMappers, uvMode, quadData, traversalState);
        } else {
            // Construcción de quads con mappers de tipos: UP_LEFT, UP_RIGHT, DOWN_LEFT, DOWN_RIGHT
            quadDatas = buildFourQuads(Direction2.UP_LEFT, topLeftFloatMapper, Direction2.UP_RIGHT, topRightFloatMapper, Direction2.DOWN_LEFT, bottomLeftFloatMapper, Direction2.DOWN_RIGHT, bottomRightFloatMapper, floatMappers, uvMode, quadData, traversalState);
        }

        return quadDatas;
    }

    /**
     * Returns the source quad untouched when the cache table is absent or the mapper index lies
     * outside it. Per-mapper direction arrays and their maps are created on first use.
     */
    private static QuadData getCachedQuad(FloatMapper floatMapper, Direction2 direction, int minU, int minV, int maxU, int maxV, int uvMode, QuadData quadData, TraversalState traversalState) {
        // This is null before the atlas exists. The source quad is then returned unclipped and
        // nothing is cached, so a later call with an atlas computes the piece afresh.
        Map[][] mapArray = QuadCache.getCacheTable();
        if (mapArray == null) {
            return quadData;
        }

        int floatMapperIndex = floatMapper.getIndex();
        // Indices beyond the atlas's slot count also fall back to the unclipped source quad.
        if (floatMapperIndex < 0 || floatMapperIndex >= mapArray.length) {
            return quadData;
        }

        Map[] mapList = mapArray[floatMapperIndex];
        if (mapList == null) {
            // Eight slots, one per Direction2 constant, indexed by ordinal below.
            mapList = new Map[Direction2.VALUES.length];
            mapArray[floatMapperIndex] = mapList;
        }

        Map cachedQuadMap = mapList[direction.ordinal()];
        if (cachedQuadMap == null) {
            // Keys compare by identity, so an equal but distinct source quad gets its own entry.
            cachedQuadMap = new IdentityHashMap<>(1);
            mapList[direction.ordinal()] = cachedQuadMap;
        }

        // Only the first call for a given mapper index, direction and source quad does the remap.
        // Later calls return that same instance whatever uvMode they pass.
        QuadData cachedQuadData = (QuadData) cachedQuadMap.get(quadData);
        // The bounds are not part of the key, because getQuadForDirection always passes the same
        // bounds for a given direction.
        if (cachedQuadData == null) {
            cachedQuadData = remapQuadUv(quadData, floatMapper, uvMode, minU, minV, maxU, maxV);
            cachedQuadMap.put(quadData, cachedQuadData);
        }

        return cachedQuadData;
    }

    /**
     * Names the eight regions of getQuadForDirection, and each constant's ordinal picks its slot
     * in a mapper's cache row.
     */
    enum Direction2 {
        UP,
        UP_RIGHT,
        RIGHT,
        DOWN_RIGHT,
        DOWN,
        DOWN_LEFT,
        LEFT,
        UP_LEFT;

        /**
         * values() returns a new array on every call, so one copy is kept here. Its length sizes
         * the per-mapper direction arrays.
         */
        public static final Direction2[] VALUES = Direction2.values();
    }
}
