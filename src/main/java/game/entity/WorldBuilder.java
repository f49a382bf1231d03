/*
 * Builds and edits Layer models: merging two layers' quads, making a cube layer with one textured
 * quad per direction, and copying a registered layer so that quads using one texture are wrapped
 * to use another. Also holds small geometry helpers for jittering a box by position and snapping
 * near-integer vector components.
 */
package game.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import game.entity.ModelRotator.Rect2;
import game.entity.ModelRotator.Texture;

public class WorldBuilder {
  private static final float EPSILON = 1e-6f;
  /**
   * Seeded with 0, so the values handed to getQuads follow a fixed sequence for a given order of
   * calls.
   */
  private static final Random RANDOM = new Random(0L);

  private static void redirect(List<QuadData> quads, FloatMapper original, FloatMapper replacement) {
    // Builds a new list and then refills the given one in place, so the caller's list is what
    // changes; it must be mutable.
    List<QuadData> updated = new ArrayList<>();
    for (QuadData element : quads) {
      // Matches by identity with the original sprite, not by equality.
      if (element.getSpriteInfo() == original) {
        element = new TransformedCurve(element, replacement);
      }
      updated.add(element);
    }
    quads.clear();
    quads.addAll(updated);
  }

  public static Layer mergeLayers(Layer a, Layer b) {
    List<QuadData> combinedQuads = new ArrayList<>();
    combinedQuads.addAll(a.getQuads(null, null, RANDOM));
    combinedQuads.addAll(b.getQuads(null, null, RANDOM));
    Direction2[] dirs = Direction2.ALL;
    Map<Direction2, List<QuadData>> combinedFaces = new HashMap<>();
    for (int i = 0; i < dirs.length; i++) {
      Direction2 d = dirs[i];
      List<QuadData> faceList = new ArrayList<>();
      faceList.addAll(a.getQuads(null, d, RANDOM));
      faceList.addAll(b.getQuads(null, d, RANDOM));
      combinedFaces.put(d, faceList);
    }
    // Ambient occlusion, gui 3d, particle texture, decoration and selector come from a only; block
    // light is always true.
    boolean combinedAo = a.isAmbientOcclusion();
    boolean combined3d = a.isGui3d();
    boolean combinedUsesBlockLight = true;
    FloatMapper combinedParticleTexture = a.getParticleTexture();
    Decoration combinedTransforms = a.getDecoration();
    ChainedSelector combinedGeometry = a.getSelector();
    return new ParticleSpec(combinedQuads, combinedFaces, combinedAo, combined3d, combinedUsesBlockLight, combinedParticleTexture, combinedTransforms, combinedGeometry);
  }

  public static Layer buildNamed(String source, String namespaceA, String namespaceB) {
    BoundTexture reg = Config.getRegistry();
    return buildRemapped(source, reg.getTexture(namespaceA), reg.getTexture(namespaceB));
  }

  // shifts the box by a pseudo-random amount derived from the x/z position
  public static AxisAlignedBox jitterPosition(AxisAlignedBox tris, BlockBehaviour.OffsetType offset, BlockPos blockPos) {
    long l = blockPos.getX() * 3129871 ^ blockPos.getZ() * 116129781L;
    l = l * l * 42317861L + l * 11L;
    // Each jitter uses a 4-bit field n of the hash: jx and jz are (n/15 - 0.5) * 0.5, so n=0 gives
    // -0.25 and n=15 gives 0.25; jy is (n/15 - 1) * 0.2, from -0.2 up to 0, and only for XYZ.
    double jx = ((l >> 16 & 0xFL) / 15.0F - 0.5D) * 0.5D;
    double jz = ((l >> 24 & 0xFL) / 15.0F - 0.5D) * 0.5D;
    double jy = 0.0D;
    if (offset == BlockBehaviour.OffsetType.XYZ) {
      jy = ((l >> 20 & 0xFL) / 15.0F - 1.0D) * 0.2D;
    }

    return tris.translate(jx, jy, jz);
  }

  public static Layer buildFromName(String spriteK, int modifier) {
    return buildUniform(Config.getRegistry().getTexture(spriteK), modifier);
  }

  public static Layer buildUniform(FloatMapper texture, int mod) {
    // The direction-less list stays empty; every quad is a face quad.
    List<QuadData> quads = new ArrayList<>();
    Direction2[] value = Direction2.ALL;
    Map<Direction2, List<QuadData>> byDir = new HashMap<>();
    for (int i = 0; i < value.length; i++) {
      Direction2 we = value[i];
      List<QuadData> lst = new ArrayList<>();
      lst.add(makeEntry(we, texture, mod));
      byDir.put(we, lst);
    }

    ChainedSelector nullTransform = ChainedSelector.INSTANCE;
    return new ParticleSpec(quads, byDir, true, true, true, texture, Decoration.NONE, nullTransform);
  }

  public static QuadData makeEntry(Direction2 direction, FloatMapper texture, int mod) {
    Vector3f from = new Vector3f(0f, 0f, 0f);
    // A full 0..16 cube with a full 0..16 UV rectangle.
    Vector3f to = new Vector3f(16f, 16f, 16f);
    Rect2 uv = new Rect2(new float[]{0, 0, 16, 16}, 0);

    // The texture reference is "#" followed by the direction's serialized name.
    Texture bfd = new Texture(direction, mod, "#" + direction.getSerializedName(), uv);
    Corner cc = Corner.X0_Y0;
    RenderParams mf = null;
    boolean shade = true;
    return new ModelRotator().bakeModel(from, to, bfd, texture, direction, cc, mf, shade, texture.getName());
  }

  public static void roundVector(Vector3f vec) {
    vec.set(snapNearZero(vec.getX()), snapNearZero(vec.getY()), snapNearZero(vec.getZ()));
  }

  // snaps values within epsilon of 0 or 1 onto them
  private static float snapNearZero(float v) {
    // For example, 1e-7 becomes 0, 0.9999995 becomes 1, and 0.5 is returned unchanged.
    if (v > -EPSILON && v < EPSILON) return 0.0f;
    return v > 0.999999F && v < 1.000001F ? 1.0F : v;
  }

  public static Layer buildRemapped(String name, FloatMapper from, FloatMapper to) {
    if (from == null || to == null) {
      return null;
    } else {
      SectionRenderer manager = Config.getRenderer();
      if (manager == null) return null;
      // A missing layer or the renderer's default layer gives null, as does a missing texture or
      // renderer above.
      Layer original = manager.getLayer(new ResourceLocationWithFragment(name, ""));
      if (original != null && original != manager.getDefaultLayer()) {
        // Remaps a copy from LayerUtil.copy; the redirect calls change, in place, the lists that
        // the copy's getQuads returns.
        Layer redirected = LayerUtil.copy(original);
        Direction2[] facing = Direction2.ALL;
        for (int i = 0; i < facing.length; i++) {
          Direction2 f = facing[i];
          redirect(redirected.getQuads((BlockStateImpl)null, f, RANDOM), from, to);
        }
        // A null direction selects the general quad list, handled after each face list.
        redirect(redirected.getQuads((BlockStateImpl)null, (Direction2)null, RANDOM), from, to);
        return redirected;
      } else {
        return null;
      }
    }
  }
}
