/*
 * Player entity on the client whose position, rotation and animation are driven by stored values
 * instead of local physics. Its constants come from static tables read by index, and its own
 * values live in a lazily created array that initValues must set up before anything reads it.
 * moveTo records new target coordinates, updateStoredPosition and applyStoredPosition move the
 * player between stored points, and updateLootingPickup steps it toward its targets over a counted
 * number of ticks before refreshing its animations.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import ntf.native_.Loader;

public class NetworkPlayer extends AbstractClientPlayer {
	public void applyStoredPosition() {
		initValues();
		// The position is applied only when all four checked slots differ from their table values;
		// if any one matches, nothing moves.
		if (((Double) values[indicies[0]]) != doubles[0] && ((Double) values[indicies[1]]) != doubles[1]
				&& ((Double) values[indicies[2]]) != doubles[2] && ((Double) values[indicies[3]]) != doubles[3]) {
			this.setPositionSafe((Double) values[indicies[4]], (Double) values[indicies[5]], (Double) values[indicies[6]]);
			values[indicies[7]] = doubles[4];
		}
	}

	@Override
	public void update() {
		super.update();
		// Any nonzero table entry sets the flag to true.
		setEntityFlag(this, indicies[8] != 0);
	}

	public NetworkPlayer(ClientLevel level, GameProfile gameProfile) {
		super(level, gameProfile);
		initValues();
		slots[indicies[9]] = floats[0];
		slots[indicies[11]] = indicies[10] != 0;
		// Skin visibility is set only for profiles whose id is not the offline id derived from the
		// player name.
		if (!gameProfile.getId().equals(Animal.getOfflineUuid(gameProfile.getName()))) {
			this.setSkinVisible(indicies[12] != 0);
		}
	}

	@Override
	public void handleChatMessage(TextComponent component, UUID uuid) {
		Minecraft gameClient = Minecraft.getInstance();
		// Messages from a blocked sender are dropped before they reach the chat HUD.
		if (!gameClient.isBlocked(uuid)) {
			((GameHud) gameClient.registry[indicies[13]]).getChatHud().addMessage(component);
		}
	}

	public void updateStoredPosition() {
		initValues();
		// A synced player keeps its position untouched.
		if (this.isSynced()) {
			return;
		}
		// Unlike applyStoredPosition, a single differing slot is enough to trigger the update.
		if (((Double) values[indicies[14]]) != doubles[5] || ((Double) values[indicies[15]]) != doubles[6]
				|| ((Double) values[indicies[16]]) != doubles[7]) {
			// The current coordinates are saved into the values array before the player is moved.
			values[indicies[17]] = getX();
			values[indicies[18]] = getY();
			values[indicies[19]] = getZ();
			LocalPlayer clientPlayerEntity = (LocalPlayer) Minecraft.getInstance().registry[indicies[20]];
			Vec3 vec3d = clientPlayerEntity.position();
			Vec3 vec3d2 = new Vec3(((Double) values[indicies[21]]), ((Double) values[indicies[22]]), ((Double) values[indicies[23]]));
			Vec3 vec3d3 = new Vec3(((Double) values[indicies[24]]), ((Double) values[indicies[25]]), ((Double) values[indicies[26]]));
			// Picks whichever of the two stored points lies nearer the local player by squared
			// distance, and a tie keeps vec3d2; squared distances of 25 to vec3d2 and 9 to vec3d3
			// choose vec3d3.
			Vec3 vec3d4 = vec3d.distanceToSqr(vec3d2) > vec3d.distanceToSqr(vec3d3) ? vec3d3 : vec3d2;
			this.setPositionSafe(vec3d4.x, vec3d4.y, vec3d4.z);
		}
	}

	/**
	 * The empty body means a reset does nothing for this player instead of running the inherited
	 * reset.
	 */
	@Override
	public void resetState() {
	}

	@Override
	public boolean isInRenderRange(double d) {
		// The range grows with the average box side; a NaN result falls back to a fixed table
		// value.
		double e = this.getBoundingBox().getAverageSideLength() * doubles[8];
		if (Double.isNaN(e)) {
			e = doubles[9];
		}
		e = e * doubles[10] * this.getScale();
		// d is compared against the squared range, so a range of 2 gives a threshold of 4; the
		// answer on each side comes from the low bit of a table entry.
		return d < e * e ? (indicies[27] & 1) != 0 : (indicies[28] & 1) != 0;
	}

	@Override
	public void moveTo(double x, double y, double z, float yaw, float pitch, int interpolationSteps, boolean interpolate) {
		initValues();
		// The three current slots are copied into their previous-value slots before being
		// overwritten, so both the old and the new position stay stored.
		values[indicies[30]] = ((Double) values[indicies[29]]).doubleValue();
		values[indicies[32]] = ((Double) values[indicies[31]]).doubleValue();
		values[indicies[34]] = ((Double) values[indicies[33]]).doubleValue();
		values[indicies[35]] = x;
		values[indicies[36]] = y;
		values[indicies[37]] = z;
		// The base move runs last, after the stored coordinates already hold the new target.
		super.moveTo(x, y, z, yaw, pitch, interpolationSteps, interpolate);
	}

	@Override
	public boolean hurt(DamageSource damageSource, float f) {
		// The base damage handling is not called; the result is a table value whatever the source
		// or amount.
		return indicies[38] != 0;
	}

	@Override
	public void updateLootingPickup() {
		initValues();
		// While the step counter is positive, each coordinate moves a 1/steps share of the way to
		// its target: from x = 0 toward 10 with 5 steps left, x becomes 2.
		if (((Integer) numbers[indicies[39]]) > 0) {
			double d = getX() + ((Double) numbers[indicies[40]] - getX()) / ((Integer) numbers[indicies[41]]);
			double e = getY() + ((Double) numbers[indicies[42]] - getY()) / ((Integer) numbers[indicies[43]]);
			double f = getZ() + ((Double) numbers[indicies[44]] - getZ()) / ((Integer) numbers[indicies[45]]);
			// The wrapped yaw difference is split over the remaining steps in the same way as the
			// position.
			double g = MathUtil.wrapDegrees(((Double) numbers[indicies[47]]) - ((Float) slots[indicies[48]]));
			slots[indicies[50]] = (float) (((Float) slots[indicies[46]]) + g / ((Integer) numbers[indicies[49]]));
			slots[indicies[55]] = (float) (((Float) slots[indicies[51]]) + (((Double) numbers[indicies[52]]) - ((Float) slots[indicies[53]])) / ((Integer) numbers[indicies[54]]));
			// The counter is lowered by a table amount after each step, which ends the
			// interpolation once it is no longer positive.
			numbers[indicies[58]] = ((Integer) numbers[indicies[56]]) - indicies[57];
			setPositionSafe(d, e, f);
			setRotation((Float) slots[indicies[59]], (Float) slots[indicies[60]]);
		}
		// A second counter eases one more angle toward its target in the same way.
		if (((Integer) numbers[indicies[61]]) > 0) {
			double h = MathUtil.wrapDegrees(((Double) numbers[indicies[63]]) - ((Float) numbers[indicies[64]]));
			numbers[indicies[66]] = (float) (((Float) numbers[indicies[62]]) + h / ((Integer) numbers[indicies[65]]));
			numbers[indicies[69]] = ((Integer) numbers[indicies[67]]) - indicies[68];
		}
		angles[indicies[71]] = ((Float) angles[indicies[70]]).floatValue();
		updateRenderState();
		float j;
		// Out of water and with the flag slot set, j follows the horizontal length of the look
		// vector, capped by a table value.
		if (((Boolean) slots[indicies[72]]) && !isInWater()) {
			j = Math.min(floats[1], MathUtil.sqrt(getHorizontalDistanceSqr(getLookVector())));
		} else {
			j = floats[2];
		}
		float k;
		if (!((Boolean) slots[indicies[73]]) && !isInWater()) {
			k = (float) Math.atan(-getLookVector().y * doubles[11]) * floats[3];
		} else {
			k = floats[4];
		}

		// Moves the angle only a fraction of the way toward j on each call, giving a smoothed
		// value instead of a jump.
		angles[indicies[76]] = ((Float) angles[indicies[74]]) + (j - ((Float) angles[indicies[75]])) * floats[5];

		((WorldBase) slots[indicies[77]]).getProfiler().push(strings[0]);

		// updateAnimations sits between a profiler push and pop so its time is counted under a
		// named section; the pop must stay after it to keep the profiler stack balanced.
		updateAnimations();

		((WorldBase) slots[indicies[78]]).getProfiler().pop();
	}

	// Lazily fills the stored value slots with their defaults
	public void initValues() {
		// Each method here that reads values calls this first; the null check creates the array
		// only once per instance.
		if (values == null) {
			values = new Object[indicies[79]];
			values[indicies[80]] = doubles[12];
			values[indicies[81]] = doubles[13];
			values[indicies[82]] = doubles[14];
			values[indicies[83]] = doubles[15];
			values[indicies[84]] = doubles[16];
			values[indicies[85]] = doubles[17];
			values[indicies[86]] = doubles[18];
			values[indicies[87]] = doubles[19];
			values[indicies[88]] = doubles[20];
		}
	}

	static {
		// The native methods are registered before ntfLoader and ntfClinit run, since those two
		// are native themselves.
		Loader.registerNativesForClass(303, NetworkPlayer.class);
		NetworkPlayer.ntfLoader();
		NetworkPlayer.ntfClinit();
	}

	/**
	 * Per-instance state, null until initValues runs.
	 */
	public Object[] values;
	/**
	 * Static tables shared by every instance; the code reads them only by index.
	 */
	public static String[] strings;
	public static int[] indicies;
	public static long[] longs;
	public static double[] doubles;
	public static float[] floats;

	public static native void new__2();

	public static native void final__2();

	public static native void short__2();

	public static native void throws__2();

	public static native void extends__2();

	public static native String float__27(String string) throws Exception;

	public static native long float__28(long l);

	public static native int volatile__39(int i);

	private static native void ntfClinit();

	public static native void ntfLoader();
}
