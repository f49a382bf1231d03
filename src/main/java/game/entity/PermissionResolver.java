/*
 * Assigns each block and fluid a BufferKeys value from static lookup tables filled once at class
 * load, and turns those values into ResultType sheet choices for block states and item stacks.
 * Blocks not in the table, and fluids other than the two water types, fall back to
 * BufferKeys.solid(). Blocks of type PermissionBlock bypass the table and depend on the static
 * enabled flag, which setEnabled changes for every later call. resolvePermission and
 * lookupPermission share the same lookup, but only resolvePermission swaps the translucent value
 * for its moving-block variant; resolveWithFallback builds on lookupPermission, and
 * resolveCommandPermission builds on resolveWithFallback.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

public class PermissionResolver
{

/**
 * Shared by all callers; selects cutoutMipped over solid for PermissionBlock instances in
 * resolvePermission and lookupPermission, and is false until setEnabled is called.
 */
private static boolean enabled;
/**
 * Filled by the lambda passed to ArrayUtil.make, with blocks grouped by the value they share; each
 * group's value is created once and reused for every block in it. A later put for the same block
 * replaces an earlier one, so a block's value is the last group that names it.
 */
private static final Map<Block, BufferKeys>  blockPermissions  = ArrayUtil.<Map<Block, BufferKeys>>make(Maps.newHashMap(), (map) -> {
      // Single-block group holding the tripwire value.
      BufferKeys bufferKeys = BufferKeys.tripwire();
      map.put(Blocks2.gd, bufferKeys);

      // Group sharing one cutoutMipped value; PermissionBlock instances get the same kind of value
      // while enabled is true, without being listed here.
      BufferKeys bufferKeys2 = BufferKeys.cutoutMipped();
      map.put(Blocks2.rh, bufferKeys2);
      map.put(Blocks2.jk, bufferKeys2);
      map.put(Blocks2.mx, bufferKeys2);
      map.put(Blocks2.MU, bufferKeys2);
      map.put(Blocks2.GS, bufferKeys2);
      map.put(Blocks2.hO, bufferKeys2);
      map.put(Blocks2.In, bufferKeys2);
      map.put(Blocks2.bH, bufferKeys2);
      map.put(Blocks2.an, bufferKeys2);
      map.put(Blocks2.acaciaLeaves, bufferKeys2);
      map.put(Blocks2.MT, bufferKeys2);
      map.put(Blocks2.Kk, bufferKeys2);

      // Largest group, all sharing one cutout value; resolveWithFallback sends these to the cutout
      // block sheet like any other non-translucent entry.
      BufferKeys bufferKeys3 = BufferKeys.cutout();
      map.put(Blocks2.oS, bufferKeys3);
      map.put(Blocks2.lL, bufferKeys3);
      map.put(Blocks2.oy, bufferKeys3);
      map.put(Blocks2.pL, bufferKeys3);
      map.put(Blocks2.YO, bufferKeys3);
      map.put(Blocks2.gy, bufferKeys3);
      map.put(Blocks2.Dn, bufferKeys3);
      map.put(Blocks2.Yb, bufferKeys3);
      map.put(Blocks2.DW, bufferKeys3);
      map.put(Blocks2.Gv, bufferKeys3);
      map.put(Blocks2.RT, bufferKeys3);
      map.put(Blocks2.Gb, bufferKeys3);
      map.put(Blocks2.limeBed, bufferKeys3);
      map.put(Blocks2.cN, bufferKeys3);
      map.put(Blocks2.gX, bufferKeys3);
      map.put(Blocks2.lightGrayBed, bufferKeys3);
      map.put(Blocks2.Gs, bufferKeys3);
      map.put(Blocks2.de, bufferKeys3);
      map.put(Blocks2.sb, bufferKeys3);
      map.put(Blocks2.ib, bufferKeys3);
      map.put(Blocks2.pq, bufferKeys3);
      map.put(Blocks2.Si, bufferKeys3);
      map.put(Blocks2.vG, bufferKeys3);
      map.put(Blocks2.poweredRail, bufferKeys3);
      map.put(Blocks2.rj, bufferKeys3);
      map.put(Blocks2.It, bufferKeys3);
      map.put(Blocks2.gT, bufferKeys3);
      map.put(Blocks2.lm, bufferKeys3);
      map.put(Blocks2.xM, bufferKeys3);
      map.put(Blocks2.KU, bufferKeys3);
      map.put(Blocks2.NK, bufferKeys3);
      map.put(Blocks2.Hx, bufferKeys3);
      map.put(Blocks2.oF, bufferKeys3);
      map.put(Blocks2.Rk, bufferKeys3);
      map.put(Blocks2.fm, bufferKeys3);
      map.put(Blocks2.Nt, bufferKeys3);
      map.put(Blocks2.pH, bufferKeys3);
      map.put(Blocks2.orangeTulip, bufferKeys3);
      map.put(Blocks2.Vu, bufferKeys3);
      map.put(Blocks2.vh, bufferKeys3);
      map.put(Blocks2.Up, bufferKeys3);
      map.put(Blocks2.NW, bufferKeys3);
      map.put(Blocks2.witherRose, bufferKeys3);
      map.put(Blocks2.ss, bufferKeys3);
      map.put(Blocks2.JQ, bufferKeys3);
      map.put(Blocks2.zu, bufferKeys3);
      map.put(Blocks2.YU, bufferKeys3);
      map.put(Blocks2.SH, bufferKeys3);
      map.put(Blocks2.soulTorch, bufferKeys3);
      map.put(Blocks2.zV, bufferKeys3);
      map.put(Blocks2.hb, bufferKeys3);
      map.put(Blocks2.PS, bufferKeys3);
      map.put(Blocks2.unused4, bufferKeys3);
      map.put(Blocks2.By, bufferKeys3);
      map.put(Blocks2.QL, bufferKeys3);
      map.put(Blocks2.Iz, bufferKeys3);
      map.put(Blocks2.SZ, bufferKeys3);
      map.put(Blocks2.wJ, bufferKeys3);
      map.put(Blocks2.CR, bufferKeys3);
      map.put(Blocks2.redstoneTorch, bufferKeys3);
      map.put(Blocks2.FB, bufferKeys3);
      map.put(Blocks2.py, bufferKeys3);
      map.put(Blocks2.sugarCane, bufferKeys3);
      map.put(Blocks2.fj, bufferKeys3);
      map.put(Blocks2.oakTrapdoor, bufferKeys3);
      map.put(Blocks2.Ki, bufferKeys3);
      map.put(Blocks2.xf, bufferKeys3);
      map.put(Blocks2.kP, bufferKeys3);
      map.put(Blocks2.NM, bufferKeys3);
      map.put(Blocks2.HZ, bufferKeys3);
      map.put(Blocks2.ai, bufferKeys3);
      map.put(Blocks2.um, bufferKeys3);
      map.put(Blocks2.Oi, bufferKeys3);
      map.put(Blocks2.hk, bufferKeys3);
      map.put(Blocks2.IH, bufferKeys3);
      map.put(Blocks2.Qi, bufferKeys3);
      map.put(Blocks2.iO, bufferKeys3);
      map.put(Blocks2.id, bufferKeys3);
      map.put(Blocks2.oW, bufferKeys3);
      map.put(Blocks2.nP, bufferKeys3);
      map.put(Blocks2.fH, bufferKeys3);
      map.put(Blocks2.beacon, bufferKeys3);
      map.put(Blocks2.Qa, bufferKeys3);
      map.put(Blocks2.el_2, bufferKeys3);
      map.put(Blocks2.pottedSpruceSapling, bufferKeys3);
      map.put(Blocks2.We, bufferKeys3);
      map.put(Blocks2.pZ, bufferKeys3);
      map.put(Blocks2.lG, bufferKeys3);
      map.put(Blocks2.Sc_2, bufferKeys3);
      map.put(Blocks2.Rn, bufferKeys3);
      map.put(Blocks2.pottedDandelion, bufferKeys3);
      map.put(Blocks2.dS, bufferKeys3);
      map.put(Blocks2.qN, bufferKeys3);
      map.put(Blocks2.tm, bufferKeys3);
      map.put(Blocks2.tR, bufferKeys3);
      map.put(Blocks2.IY, bufferKeys3);
      map.put(Blocks2.Vv, bufferKeys3);
      map.put(Blocks2.cO, bufferKeys3);
      map.put(Blocks2.Ft, bufferKeys3);
      map.put(Blocks2.CF, bufferKeys3);
      map.put(Blocks2.BM, bufferKeys3);
      map.put(Blocks2.dQ, bufferKeys3);
      map.put(Blocks2.nL, bufferKeys3);
      map.put(Blocks2.mJ, bufferKeys3);
      map.put(Blocks2.qO, bufferKeys3);
      map.put(Blocks2.pD, bufferKeys3);
      map.put(Blocks2.yk, bufferKeys3);
      map.put(Blocks2.Km, bufferKeys3);
      map.put(Blocks2.qu, bufferKeys3);
      map.put(Blocks2.Fr, bufferKeys3);
      map.put(Blocks2.ZS, bufferKeys3);
      map.put(Blocks2.RW, bufferKeys3);
      map.put(Blocks2.Dg, bufferKeys3);
      map.put(Blocks2.tz, bufferKeys3);
      map.put(Blocks2.roseBush, bufferKeys3);
      map.put(Blocks2.peony, bufferKeys3);
      map.put(Blocks2.tallGrass, bufferKeys3);
      map.put(Blocks2.iQ, bufferKeys3);
      map.put(Blocks2.OF, bufferKeys3);
      map.put(Blocks2.hy, bufferKeys3);
      map.put(Blocks2.jungleDoor, bufferKeys3);
      map.put(Blocks2.eM, bufferKeys3);
      map.put(Blocks2.MH, bufferKeys3);
      map.put(Blocks2.nR, bufferKeys3);
      map.put(Blocks2.chorusPlant, bufferKeys3);
      map.put(Blocks2.IL, bufferKeys3);
      map.put(Blocks2.beetroots, bufferKeys3);
      map.put(Blocks2.Vo_2, bufferKeys3);
      map.put(Blocks2.LN, bufferKeys3);
      map.put(Blocks2.dc, bufferKeys3);
      map.put(Blocks2.oR, bufferKeys3);
      map.put(Blocks2.deadBrainCoral, bufferKeys3);
      map.put(Blocks2.jQ, bufferKeys3);
      map.put(Blocks2.ot, bufferKeys3);
      map.put(Blocks2.cu, bufferKeys3);
      map.put(Blocks2.GP, bufferKeys3);
      map.put(Blocks2.zB, bufferKeys3);
      map.put(Blocks2.PD, bufferKeys3);
      map.put(Blocks2.mD, bufferKeys3);
      map.put(Blocks2.Dl, bufferKeys3);
      map.put(Blocks2.vk, bufferKeys3);
      map.put(Blocks2.ja, bufferKeys3);
      map.put(Blocks2.Fc, bufferKeys3);
      map.put(Blocks2.deadFireCoralFan, bufferKeys3);
      map.put(Blocks2.MV, bufferKeys3);
      map.put(Blocks2.mU_2, bufferKeys3);
      map.put(Blocks2.uE, bufferKeys3);
      map.put(Blocks2.eJ, bufferKeys3);
      map.put(Blocks2.fireCoralFan, bufferKeys3);
      map.put(Blocks2.Uw, bufferKeys3);
      map.put(Blocks2.JJ, bufferKeys3);
      map.put(Blocks2.unused6, bufferKeys3);
      map.put(Blocks2.XC, bufferKeys3);
      map.put(Blocks2.jn, bufferKeys3);
      map.put(Blocks2.iN, bufferKeys3);
      map.put(Blocks2.Wb, bufferKeys3);
      map.put(Blocks2.qS, bufferKeys3);
      map.put(Blocks2.IF, bufferKeys3);
      map.put(Blocks2.Yf, bufferKeys3);
      map.put(Blocks2.fr, bufferKeys3);
      map.put(Blocks2.sp, bufferKeys3);
      map.put(Blocks2.aS, bufferKeys3);
      map.put(Blocks2.IP, bufferKeys3);
      map.put(Blocks2.uN, bufferKeys3);
      map.put(Blocks2.XH, bufferKeys3);
      map.put(Blocks2.no, bufferKeys3);
      map.put(Blocks2.stonecutter, bufferKeys3);
      map.put(Blocks2.tA, bufferKeys3);
      map.put(Blocks2.hd_2, bufferKeys3);
      map.put(Blocks2.hK, bufferKeys3);
      map.put(Blocks2.EJ, bufferKeys3);
      map.put(Blocks2.Zq, bufferKeys3);
      map.put(Blocks2.EG, bufferKeys3);
      map.put(Blocks2.tq, bufferKeys3);
      map.put(Blocks2.pc, bufferKeys3);
      map.put(Blocks2.rs, bufferKeys3);
      map.put(Blocks2.netherSprouts, bufferKeys3);
      map.put(Blocks2.kF, bufferKeys3);
      map.put(Blocks2.Kh, bufferKeys3);
      map.put(Blocks2.IW, bufferKeys3);
      map.put(Blocks2.fa, bufferKeys3);
      map.put(Blocks2.ww, bufferKeys3);
      map.put(Blocks2.lx, bufferKeys3);
      map.put(Blocks2.jz, bufferKeys3);
      map.put(Blocks2.xE, bufferKeys3);
      map.put(Blocks2.HE, bufferKeys3);
      map.put(Blocks2.lH, bufferKeys3);

      // Translucent group: resolvePermission returns the moving-block variant for these, and
      // resolveWithFallback sends them to a translucent sheet.
      BufferKeys bufferKeys4 = BufferKeys.translucent();
      map.put(Blocks2.wz, bufferKeys4);
      map.put(Blocks2.netherPortal, bufferKeys4);
      map.put(Blocks2.Ik, bufferKeys4);
      map.put(Blocks2.yu, bufferKeys4);
      map.put(Blocks2.zw, bufferKeys4);
      map.put(Blocks2.tg, bufferKeys4);
      map.put(Blocks2.mq_2, bufferKeys4);
      map.put(Blocks2.dt, bufferKeys4);
      map.put(Blocks2.sq, bufferKeys4);
      map.put(Blocks2.xy, bufferKeys4);
      map.put(Blocks2.lightGrayStainedGlass, bufferKeys4);
      map.put(Blocks2.iq, bufferKeys4);
      map.put(Blocks2.Qj, bufferKeys4);
      map.put(Blocks2.Ej, bufferKeys4);
      map.put(Blocks2.kJ, bufferKeys4);
      map.put(Blocks2.qC, bufferKeys4);
      map.put(Blocks2.redStainedGlass, bufferKeys4);
      map.put(Blocks2.vm, bufferKeys4);
      map.put(Blocks2.lr, bufferKeys4);
      map.put(Blocks2.Jp, bufferKeys4);
      map.put(Blocks2.magentaStainedGlassPane, bufferKeys4);
      map.put(Blocks2.zH, bufferKeys4);
      map.put(Blocks2.Bm, bufferKeys4);
      map.put(Blocks2.limeStainedGlassPane, bufferKeys4);
      map.put(Blocks2.OI, bufferKeys4);
      map.put(Blocks2.grayStainedGlassPane, bufferKeys4);
      map.put(Blocks2.Zp, bufferKeys4);
      map.put(Blocks2.zC_2, bufferKeys4);
      map.put(Blocks2.ML, bufferKeys4);
      map.put(Blocks2.blueStainedGlassPane, bufferKeys4);
      map.put(Blocks2.UD, bufferKeys4);
      map.put(Blocks2.sm, bufferKeys4);
      map.put(Blocks2.dy, bufferKeys4);
      map.put(Blocks2.Se, bufferKeys4);
      map.put(Blocks2.jH, bufferKeys4);
      map.put(Blocks2.mN, bufferKeys4);
      map.put(Blocks2.Ro, bufferKeys4);
      map.put(Blocks2.VE, bufferKeys4);
      
   });
/**
 * Keyed by fluid type, not fluid state, so every state of flowing and still water resolves to
 * translucent, and any other fluid falls back to solid in resolveFromFlag.
 */
private static final Map<Widget, BufferKeys> entityPermissions = ArrayUtil.<Map<Widget, BufferKeys>>make(Maps.newHashMap(), (map) -> {
      BufferKeys bufferKeys = BufferKeys.translucent();
      map.put(Fluids.FLOWING_WATER, bufferKeys);
      map.put(Fluids.WATER, bufferKeys);
   });

public static void setEnabled(boolean setting)
{
// Takes effect on the next resolvePermission or lookupPermission call; values already returned are
// not recomputed.
enabled = setting;
}

/** Returns the type for the block of the given state; translucent blocks get the moving-block variant */
public static BufferKeys resolvePermission(BlockStateImpl state)
{
Block block = state.getBlock();
// The type check runs before the table lookup, so a PermissionBlock that also appears in the table
// still gets cutoutMipped or solid from the flag.
if (block instanceof PermissionBlock) return enabled ? BufferKeys.cutoutMipped() : BufferKeys.solid();
else
{
BufferKeys permission = blockPermissions.get(block);
// Compares identity with the object BufferKeys.translucent() returns; only an entry that is that
// same object is switched to translucentMovingBlock, while every other listed value is returned as
// stored.
if (permission != null) return permission == BufferKeys.translucent() ? BufferKeys.translucentMovingBlock() : permission;
else return BufferKeys.solid();
}
}

/** Returns the type for an item stack; block items use the default state of their block */
public static BufferKeys resolveCommandPermission(ItemStack stack, boolean editor)
{
Item item = stack.getItem();
// Block items resolve through their block's default state only, so other states of that block are
// never consulted; any other item picks by editor alone, for example a non-block item with editor
// false yields translucentItemSheet.
return item instanceof BlockItem ? resolveWithFallback(((BlockItem)item).getBlock().getDefaultState(), editor) : editor ? ResultType.translucentCullBlockSheet() : ResultType.translucentItemSheet();
}

/** Returns the type registered for the given fluid state */
public static BufferKeys resolveFromFlag(FluidState holder)
{
// The lookup uses the fluid's type, so flowing and still water each need their own entry.
BufferKeys permission = entityPermissions.get(holder.getType());
return permission != null ? permission : BufferKeys.solid();
}

/** Returns the type registered for the block of the given state */
public static BufferKeys lookupPermission(BlockStateImpl state)
{
Block block = state.getBlock();
// Same flag rule as resolvePermission, applied before the table is read.
if (block instanceof PermissionBlock) return enabled ? BufferKeys.cutoutMipped() : BufferKeys.solid();
else
{
BufferKeys permission = blockPermissions.get(block);
// Unlike resolvePermission, a translucent entry is returned as stored, which is what lets
// resolveWithFallback compare against BufferKeys.translucent().
return permission != null ? permission : BufferKeys.solid();
}
}

/** Picks the sheet type for a block state depending on whether its block is translucent */
public static BufferKeys resolveWithFallback(BlockStateImpl state, boolean editor)
{
// Trace: a translucent block gives translucentCullBlockSheet when useShaderTransparency() is
// false, whatever editor is; when it is true, editor true gives translucentCullBlockSheet and
// editor false gives translucentItemSheet. Every non-translucent value, including solid, tripwire
// and cutoutMipped, gives cutoutBlockSheet.
return lookupPermission(state) == BufferKeys.translucent() ? (!Minecraft.useShaderTransparency() ? ResultType.translucentCullBlockSheet() : (editor ? ResultType.translucentCullBlockSheet() : ResultType.translucentItemSheet())) : ResultType.cutoutBlockSheet();
}
}
