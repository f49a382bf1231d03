package game.entity;

import ntf.native_.Loader;

public class SessionHolder extends ModuleBase
{

	public static Object[] instances;
	public Object[] values;
	public static String[] strings;
	public static int[] ints;
	public static long[] longs;
	public static double[] doubles;
	public static float[] floats;
	public static native void transient__2();
	public static native int class__8(int var0);
	private static native void ntfClinit();

	/**
	 * theobjectofthiseventr must be non-null, because its palette is read and stored alongside it.
	 * The result is a reused instance, not a new one.
	 */
	public static SessionHolder create(HudElement theobjectofthiseventr)
	{
		((SessionHolder) instances[ints[0]]).values[ints[1]] = theobjectofthiseventr;
		((SessionHolder) instances[ints[2]]).values[ints[3]] = theobjectofthiseventr.getPalette();
		return (SessionHolder) instances[ints[4]];
	}
	public static native void instanceof__2();
	public SessionHolder()
	{
		this.ensureFields();
	}

	public static native long class__7(long var0);

	public HudElement getSession()
	{
		this.ensureFields();
		return (HudElement)this.values[ints[5]];
	}
	public static native void protected__2();
	@Override
	public boolean requiredModuleEnabled()
	{
		// Any nonzero value reads as true.
		return ints[6] != 0;

	}
	public static native void super__2();

	public ResourceHolder getProfile()
	{
		this.ensureFields();
		return (ResourceHolder)this.values[ints[7]];
	}

	public static native String class__6(String var0) throws Exception;

	// Creates the per-instance value slots on first use.
	public void ensureFields()
	{
		if (this.values == null)
		{
			this.values = new Object[ints[10]];
		}

	}

	static
	{
		// Natives are registered first. ntfLoader and ntfClinit are native and throw
		// UnsatisfiedLinkError if unbound.
		Loader.registerNativesForClass(39, SessionHolder.class);
		ntfLoader();
		ntfClinit();
	}

	public static native void finally__2();
	public static native void ntfLoader();

}
