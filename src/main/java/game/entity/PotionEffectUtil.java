/*
 * Static helpers that read an entity's effects and format an effect's remaining duration.
 */
package game.entity;

/**
 * 藥水效果工具類別
 */
public final class PotionEffectUtil {

	/**
	 * 取得效果最高等級
	 */
	public static int getMaxEffectLevel(Entity2 entity) {
		// An absent effect leaves its amplifier at 0, so no effects and amplifier 0 both give 0;
		// e.g. HASTE 1 and CONDUIT_POWER 2 give 2.
		int i = 0;
		int j = 0;
		if (entity.hasEffect(MobEffects.HASTE)) {
			i = entity.getEffect(MobEffects.HASTE).getAmplifier();
		}

		if (entity.hasEffect(MobEffects.CONDUIT_POWER)) {
			j = entity.getEffect(MobEffects.CONDUIT_POWER).getAmplifier();
		}

		return Math.max(i, j);
	}

	public static boolean hasNegativeEffect(Entity2 entity) {
		return entity.hasEffect(MobEffects.HASTE) || entity.hasEffect(MobEffects.CONDUIT_POWER);
	}

	/**
	 * 是否包含任一正面效果
	 */
	public static boolean hasPositiveEffect(Entity2 entity) {
		return entity.hasEffect(MobEffects.WATER_BREATHING) || entity.hasEffect(MobEffects.CONDUIT_POWER);
	}

	/**
	 * 以倍率格式化藥水持續時間
	 */
	public static String formatDamage(EffectInstance effect, float n) {
		if (effect.isInfinite()) {
			return "**:**";
		} else {
			int i = effect.getDuration();
			// Scales the duration, then floors it; e.g. 250 ticks at n 0.5 gives 125.
			return TextUtil.formatTicks(MathHelper.floor((float)i * n));
		}
	}
}
