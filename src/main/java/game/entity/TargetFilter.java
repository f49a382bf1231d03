/*
 * Runs its checks in a fixed order, and the first one that applies decides. Invisibility is tested
 * first, then the class tests run from players down to projectiles, and an entity that matches
 * none of them is answered by isNonaryActive.
 */
package game.entity;

/**
 * Decides whether a module may act on an entity, by the switches of its {@link SwitchPanel}: each
 * kind of entity is allowed while the panel lists the switch of that kind and the switch is on.
 * <p>
 * This mapping is a guess. The switches' names sit in the panel's hidden table, and no file says
 * which switch stands for which kind of entity; the kinds here were given to the panel's checks in
 * their order by whoever wrote this class: players, players without armour, invisible entities,
 * monsters, animals, villagers, other living entities, projectiles and all other entities. Nothing
 * in the code confirms it. With the stand-in runtime the table stays null, so no panel is built and
 * this filter is never reached.
 */
public final class TargetFilter {
    private TargetFilter() {
    }

    public static boolean isAllowed(Entity entity, SwitchPanel panel) {
        // An invisible entity that passes still meets its kind check, so it needs both switches
        // on.
        if (entity.isInvisible() && !panel.isTertiaryActive()) {
            return false;
        }
        if (entity instanceof AbstractClientPlayer player) {
            // A held type of 0 reads the secondary switch; any other value reads the primary one.
            return player.getHeldType() == 0 ? panel.isSecondaryActive() : panel.isPrimaryActive();
        }
        if (entity instanceof LecternMarker) {
            return panel.isQuaternaryActive();
        }
        if (entity instanceof BreedableAnimal) {
            return panel.isQuinaryActive();
        }
        if (entity instanceof Villager) {
            return panel.isSenaryActive();
        }
        // A class matching several tests is decided by the first: an entity that is both an
        // Entity2 and a ThrownProjectileEntity is answered by isSeptenaryActive.
        if (entity instanceof Entity2) {
            return panel.isSeptenaryActive();
        }
        if (entity instanceof ThrownProjectileEntity) {
            return panel.isOctonaryActive();
        }
        return panel.isNonaryActive();
    }
}
