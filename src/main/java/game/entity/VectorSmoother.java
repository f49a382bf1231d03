package game.entity;

public class VectorSmoother {
    private Vec3 smoothed = null;
    /**
     * The first call does not reset this, so the second call measures its delta from construction.
     */
    private long lastUpdateTime = System.currentTimeMillis();

    public Vec3 getSmoothedVector(double targetX, double targetY, double targetZ) {
        // Si 'smoothed' es nulo, inicializamos con el vector objetivo
        if (smoothed == null) {
            smoothed = new Vec3(targetX, targetY, targetZ);
            return smoothed;
        }

        // Obtenemos el tiempo actual y calculamos el delta desde la última actualización
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastUpdateTime;

        // Si el tiempo delta es cero, devolveremos el vector suavizado
        if (deltaTime == 0L) {
            return smoothed;
        }

        // Actualizamos el tiempo de la última actualización
        lastUpdateTime = currentTime;

        // Si el cambio entre el vector actual y el objetivo es muy pequeño, devolvemos el mismo 'smoothed'
        if (Math.abs(targetX - smoothed.x) < 0.004 &&
            Math.abs(targetY - smoothed.y) < 0.004 &&
            Math.abs(targetZ - smoothed.z) < 0.004) {
            // lastUpdateTime has already advanced, so this skipped interval is never applied
            // later.
            return smoothed;
        }

        // Calculamos el factor de interpolación basado en el tiempo delta
        double lerpFactor = Config.clamp(deltaTime * 0.001, 0.0, 1.0);

        // Calculamos las diferencias entre el vector actual y el objetivo
        double deltaX = targetX - smoothed.x;
        double deltaY = targetY - smoothed.y;
        double deltaZ = targetZ - smoothed.z;

        // Calculamos los nuevos valores de los componentes x, y, z interpolando
        double newX = smoothed.x + deltaX * lerpFactor;
        // lerpFactor is the gap in seconds, capped at 1. A 16 ms gap moves 1.6% of the remaining
        // distance, and a second or more snaps to the target.
        double newY = smoothed.y + deltaY * lerpFactor;
        double newZ = smoothed.z + deltaZ * lerpFactor;

        // Actualizamos el vector suavizado
        smoothed = new Vec3(newX, newY, newZ);
        return smoothed;
    }
}
