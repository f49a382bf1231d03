package game.entity;

import baritone.api.behavior.look.ITickableAimProcessor;
import baritone.api.utils.ForkableRandom;
import baritone.api.utils.Rotation;
import lombok.experimental.FieldDefaults;
import lombok.experimental.NonFinal;

import static lombok.AccessLevel.PRIVATE;

@FieldDefaults(level = PRIVATE)
public abstract class NoisyAimProcessor implements ITickableAimProcessor, Notifier {

    private static int quantize(float value) {
        float stepSize = stepSize(1);
        return Math.round(value / stepSize);
    }

    // Degrees covered by the given number of mouse steps at the current sensitivity.
    private static float stepSize(int steps) {
        float v = (float) (0.6 * ((GameSettings) mc.options[67]).mouseSensitivity + 0.2);
        return steps * v * v * v * 8.0F * 0.15F;
    }

    private static int angularDistance(
            float formerYaw,
            float formerPitch,
            float nextYaw,
            float nextPitch
    ) {
        float yawDistance = Math.abs(nextYaw - formerYaw);
        float pitchDistance = Math.abs(nextPitch - formerPitch);
        return (int) (yawDistance + pitchDistance);
    }

    // Moves from one angle toward another by a whole number of mouse steps.
    private static float moveToward(float from, float to) {
        float difference = to - from;
        int quantized = quantize(difference);
        float stepSize = stepSize(quantized);
        return from + stepSize;
    }

    public NoisyAimProcessor(Steerable steerable) {
        random = new ForkableRandom();
        this.steerable = steerable;
    }

    NoisyAimProcessor(NoisyAimProcessor other) {
        random = other.random.fork();
        yawNoise = other.yawNoise;
        pitchNoise = other.pitchNoise;
        steerable = other.steerable;
    }

    @Override
    public ITickableAimProcessor fork() {
        // The fork continues from the rotation it produced last instead of the live target.
        return new NoisyAimProcessor(this) {
            private Rotation lastRotation = NoisyAimProcessor.this.getTargetRotation();

            @Override
            public Rotation nextRotation(Rotation target) {
                Rotation next = super.nextRotation(target);
                lastRotation = next;
                return next;
            }

            @Override
            public Rotation getTargetRotation() {
                return lastRotation;
            }
        };
    }

    @Override
    public void advance(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    @Override
    public Rotation nextRotation(Rotation target) {
        Rotation peekRotation = peekRotation(target);
        tick();
        return peekRotation;
    }

    @Override
    public Rotation peekRotation(Rotation target) {
        Rotation currentRotation = getTargetRotation();
        float formerYaw = currentRotation.yaw();
        float formerPitch = currentRotation.pitch();
        float nextYaw = target.yaw();
        float nextPitch = target.pitch();
        float steerablePitch = steerable.getPitch();
        float steerableYaw = steerable.getYaw();
        long delay = System.currentTimeMillis() - steerable.getDelay();
        float smoothedDelta = delay / 100.0F;
        float steerStep = Math.min(0.7F, smoothedDelta) * steerablePitch;
        if (steerStep != 0.0F) {
            float targetYaw = nextYaw - formerYaw;
            float targetPitch = nextPitch - formerPitch;
            float wrappedYawDelta = MathHelper.wrapDegrees(targetYaw);
            float maxStep = Math.max(0.5F, steerStep);
            float guardedYaw = steerablePitch == 24 ? targetYaw : MathHelper.clamp(wrappedYawDelta, -maxStep, maxStep);
            float guardedPitch = steerableYaw == 24 ? targetPitch : MathHelper.clamp(targetPitch, -steerableYaw, steerableYaw);
            nextYaw = formerYaw + guardedYaw;
            nextPitch = formerPitch + guardedPitch;
        }
        int angularDistance = angularDistance(formerYaw, formerPitch, nextYaw, nextPitch);
        if (steerable.isEnabled() && angularDistance > 0) {
            nextYaw += (float) yawNoise;
            nextPitch += (float) pitchNoise;
        }
        float playerYaw = ((Entity) mc.players[24]).getYRot();
        nextYaw = playerYaw + MathHelper.wrapDegrees(nextYaw - playerYaw);
        float rotationYaw = moveToward(formerYaw, nextYaw);
        float rotationPitch = moveToward(formerPitch, nextPitch);
        return new Rotation(rotationYaw, rotationPitch).clamp();
    }

    @Override
    public void tick() {
        double yawTickNoise = random.nextDouble();
        yawNoise = (yawTickNoise - 0.5) * 0.021;
        double pitchTickNoise = random.nextDouble();
        pitchNoise = (pitchTickNoise - 0.5) * 0.0028;
    }

    @NonFinal ForkableRandom random;
    @NonFinal Steerable steerable;
    @NonFinal double yawNoise = 0.0F;
    @NonFinal double pitchNoise = 0.0F;

    public abstract Rotation getTargetRotation();

}
