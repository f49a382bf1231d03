/*
 * Generates item model JSON by handing each item's model location, its texture mapping and the
 * shared writer to a ModelTemplate's writeModel. registerAll is the only public entry point. It
 * walks a fixed list of items and delegates to three private helpers that differ only in how they
 * build the location and textures. registerEntry uses one item for both, registerPair takes the
 * location from one item and the texture from another, and registerIndexed adds a numeric suffix
 * to both. Nothing is produced until registerAll runs, and the calls happen in the order they are
 * listed.
 */
package game.entity;

import com.google.gson.JsonElement;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class BlockModelProvider {
   /**
    * Sink for each model's location paired with a supplier of its JSON. The same instance is
    * passed to every writeModel call, so whatever it collects or rejects applies to the whole run.
    */
   private final BiConsumer<ResourceLocation, Supplier<JsonElement>> writer;

   /**
    * Default path for almost every item: the location and the textures both come from the same
    * item, so only the template differs between calls.
    */
   private void registerEntry(Item item, ModelTemplate template) {
      // TextureMapping.itemOf derives the textures from the item that also names the location. An
      // item whose model must point at another item's texture has to go through registerPair
      // instead.
      template.writeModel(ModelLocations.itemLocation(item), TextureMapping.itemOf(item), this.writer);
   }

   /**
    * Only stores the writer; no template is invoked until registerAll is called.
    */
   public BlockModelProvider(BiConsumer<ResourceLocation, Supplier<JsonElement>> writer) {
      this.writer = writer;
   }

   /**
    * Registers every item model in a fixed order. Most entries use FLAT_ITEM, and a smaller set
    * uses FLAT_HANDHELD or FLAT_BUILTIN. Two numbered ranges go through registerIndexed, and two
    * texture-sharing models are added last through registerPair.
    */
   public void registerAll() {
      this.registerEntry(Items.mo, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Si, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.QT, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Kv, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.aa, ModelTemplates.FLAT_ITEM);
      // Handheld entries are spread through the list instead of grouped. Moving an item to another
      // template changes only which template's writeModel receives it, never its location or
      // texture.
      this.registerEntry(Items.Td, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.oj, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.tp, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Up, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.sr, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.CR, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.public__2, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.lS, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.zN, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.cz, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.void__2, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.dq, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.fN, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.RI, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.He, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Bw, ModelTemplates.FLAT_ITEM);
      // These two adjacent entries are the only ones in the method that use FLAT_BUILTIN.
      this.registerEntry(Items.Jz, ModelTemplates.FLAT_BUILTIN);
      this.registerEntry(Items.no, ModelTemplates.FLAT_BUILTIN);
      this.registerEntry(Items.tP, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.rQ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.kA, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.XY, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Bb, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.qu, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.hs, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.zR, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.fk, ModelTemplates.FLAT_ITEM);

      // Produces 63 numbered variants of Items.UP, with suffixes _01 through _63. No _00 variant
      // exists because the loop starts at 1.
      for(int v = 1; v < 64; ++v) {
         // The %02d format pads to two digits, so v = 5 gives _05 and v = 63 gives _63. Each
         // suffix yields its own location and texture name through registerIndexed.
         this.registerIndexed(Items.UP, String.format("_%02d", v), ModelTemplates.FLAT_ITEM);
      }

      this.registerEntry(Items.gr, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.synchronized__2, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Rk, ModelTemplates.FLAT_ITEM);

      // Produces variants _00 through _31 of Items.MH, except _16, for 31 models in all.
      for(int v = 0; v < 32; ++v) {
         // This check alone skips index 16; removing it would add a _16 model and a reference to a
         // _16 texture.
         if (v != 16) {
            this.registerIndexed(Items.MH, String.format("_%02d", v), ModelTemplates.FLAT_ITEM);
         }
      }

      this.registerEntry(Items.ki, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Zz, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.CB, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.zu, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.gE, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.tG, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.tJ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.uT, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.SH, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.eq, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.VY, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Gs, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Ah, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.Ng, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Aa, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.gY, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.EG, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.HJ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.WP, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.YL, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.ct, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.tk, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.Nc, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ex, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Iq, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.DR, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ja, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.vk, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.qa, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ke, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.aF, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.iN, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.sU, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.wJ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.MW, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.LN, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.sl, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.nW, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.iS, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.hR, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ND, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.EE, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Fl, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Qi, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.dz, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.Cc, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.zB, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.mD, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Ls, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.JE, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.gW, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Pd, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.BR, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.ss, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.DD, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.pg, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Bj, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.eL, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ac, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.RW, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.JG, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.NK, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.hm, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.vs, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Lc, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.TG, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.qO, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.throw__2, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.WI, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Zp, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.mz, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.SQ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.switch__3, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.hF, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.PF, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.class__3, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.default__2, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.Gd, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.vi, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.qM, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.mp, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.HE, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Oy, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Wy, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Fc, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Ej, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.NQ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.fG, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ih, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Nh, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.fq, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.oz, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ed, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.sA, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.bp, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.LG, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Ub, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Gm, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.tf, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Zg, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Ww, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.uN, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Tx, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Kq, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Tu, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.cV, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Oi, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.pC, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.M, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ud, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.JQ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.jL, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.dO, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.byte__2, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.FN, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.hO, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.XF, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.hK, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.float__2, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.hG, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.BA, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.Sz, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.Ec, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Tt, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.break__2, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ur, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Jg, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.pn, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.tg, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ID, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.NW, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.FQ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.WH, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.zj, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Ta, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.MM, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.LU, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.wu, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.qL, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.HK, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Zs, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.uS, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.aK, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Wc, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Dj, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.EI, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.fe, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.sm, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.nM, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ME, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.package__2, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Cq, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.VJ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.double__2, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.SZ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Gx, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.lO, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.vD, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.iW, ModelTemplates.FLAT_ITEM);
      // Starts a run of six consecutive FLAT_HANDHELD entries. The first of them, jX, also
      // supplies the texture for the first registerPair call at the end of this method.
      this.registerEntry(Items.jX, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.oU, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.Kt, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.yb, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.iZ, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.gA, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.IA, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Ue, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.lM, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ej, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.nR, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.HR, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Ye, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.MQ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.RJ, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.EK, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.rY, ModelTemplates.FLAT_ITEM);
      // A second handheld run of five entries follows the flat ones above.
      this.registerEntry(Items.FX, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.BN, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.import__2, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.sq, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.NC, ModelTemplates.FLAT_HANDHELD);
      this.registerEntry(Items.ir, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.ar, ModelTemplates.FLAT_ITEM);
      this.registerEntry(Items.Vf, ModelTemplates.FLAT_ITEM);
      // The location comes from the first item and the texture from the second. Here the second
      // item was already registered above with the same FLAT_HANDHELD template, so the two models
      // end up sharing one texture.
      this.registerPair(Items.cm, Items.jX, ModelTemplates.FLAT_HANDHELD);
      // Same pattern with FLAT_ITEM. The texture source was registered earlier on its own, so both
      // models reference its texture.
      this.registerPair(Items.throws__2, Items.Qi, ModelTemplates.FLAT_ITEM);
   }

   /**
    * Passing the same item as both arguments would make this call identical to registerEntry; the
    * split exists so a model can borrow another item's texture.
    */
   private void registerPair(Item model, Item texture, ModelTemplate template) {
      template.writeModel(ModelLocations.itemLocation(model), TextureMapping.itemOf(texture), this.writer);
   }

   /**
    * The suffix goes into both the model location and the texture name, so every variant gets a
    * separate model pointing at its own texture. TextureMapping.ofSingle wraps that single texture
    * in place of the mapping that itemOf would derive.
    */
   private void registerIndexed(Item item, String suffix, ModelTemplate template) {
      template.writeModel(ModelLocations.itemLocation(item, suffix), TextureMapping.ofSingle(TextureMapping.itemTextureWithSuffix(item, suffix)), this.writer);
   }
}
