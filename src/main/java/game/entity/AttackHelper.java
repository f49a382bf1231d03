/*
 * Resolves one melee hit. attackEntity rolls the damage and passes it to the target's hurt call.
 * Only when that call reports a hit does it run enchantment effects and then, unless the attacker
 * sneaks, applyKnockback. Every random draw uses the world object held in the attacker's
 * entityData[26].
 */
package game.entity;

public interface AttackHelper {

	public static boolean attackEntity(Entity2 attacker, Entity2 target) {
	       float attackDamage = (float)attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
	       float f1;
	       // A non-sneaking attacker with at least 1 whole damage rolls half its damage plus
	       // nextInt(whole damage). For example, 6 gives 3 plus 0 to 5, so 3 to 8. A sneaking
	       // attacker, or one with damage under 1, deals the damage exactly.
	       if (!attacker.isSneaking() && (int)attackDamage > 0) {
	          f1 = attackDamage / 2.0F + (float)((WorldBase) attacker.entityData[26]).random.nextInt((int)attackDamage);
	       } else {
	          f1 = attackDamage;
	       }

	       boolean flagHurt = target.hurt(DamageSource.mobMeleeAttack(attacker), f1);
	       if (flagHurt) {
	          attacker.doEnchantDamageEffects(attacker, target);
	          if (!attacker.isSneaking()) {
	             applyKnockback(attacker, target);
	          }
	       }

	       return flagHurt;
	    }

	public int getAttackCooldown();

	 static void applyKnockback(Entity2 attacker, Entity2 target) {
	       double d0 = attacker.getAttributeValue(Attributes.ATTACK_KNOCKBACK) - target.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
	       // Strength d0 is attack knockback minus knockback resistance, and zero or less means no
	       // push. The horizontal push is d0 times 0.2 to 0.7 along the attacker-to-target line,
	       // turned by yRot with a random -10 to 10. The upward push is d0 times 0 to 0.5.
	       if (!(d0 <= 0.0D)) {
	          double d1 = target.getX() - attacker.getX();
	          double d2 = target.getZ() - attacker.getZ();
	          float angled = ((WorldBase) attacker.entityData[26]).random.nextInt(21) - 10;
	          double d3 = d0 * (double)(((WorldBase) attacker.entityData[26]).random.nextFloat() * 0.5F + 0.2F);
	          Vec3 vec3 = (new Vec3(d1, 0.0D, d2)).normalize().scale(d3).yRot(angled);
	          double d4 = d0 * (double)((WorldBase) attacker.entityData[26]).random.nextFloat() * 0.5D;
	          target.push(vec3.x, d4, vec3.z);
	          target.entityData[4] = true;
	       }
	    }
}
