/*
 * Keeps two parallel lists that addCharge always grows together, so index i refers to the same
 * charge in both.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Charges laid by counted mobs: each one sits at a block position with its spawn-cost density.
 * The charge felt at a spot is the sum over all charges of their density divided by the distance,
 * times the density asked about; a spot holding a charge feels an infinite charge.
 */
public class ChargeTracker {
    private final List<BlockPos> positions = new ArrayList<>();
    private final List<Double> densities = new ArrayList<>();

    public void addCharge(BlockPos pos, double density) {
        // Zero densities are never stored, since they would add nothing to any sum.
        if (density != 0.0D) {
            this.positions.add(pos);
            this.densities.add(density);
        }
    }

    public double getCharge(BlockPos pos, double density) {
        if (density == 0.0D) {
            return 0.0D;
        }
        double potential = 0.0D;
        for (int i = 0; i < this.positions.size(); i++) {
            BlockPos other = this.positions.get(i);
            double dx = other.getX() - pos.getX();
            double dy = other.getY() - pos.getY();
            double dz = other.getZ() - pos.getZ();
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance == 0.0D) {
                // The method returns at the first coincident charge, so charges later in the list
                // are not summed.
                return Double.POSITIVE_INFINITY;
            }
            potential += this.densities.get(i) / distance;
        }
        // One charge of density 2 at distance 4 contributes 0.5; asking with density 3 then
        // returns 1.5.
        return potential * density;
    }
}
