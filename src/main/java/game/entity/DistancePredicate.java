/*
 * Tests the offset between two points against five float ranges: the absolute difference on each
 * axis, the horizontal distance and the full 3D distance. Instances are read from and written to
 * JSON, where the shared ANY instance, which leaves every range unbounded, corresponds to a
 * missing or null element. ofY and ofHorizontal build predicates that constrain only one of the
 * ranges.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class DistancePredicate {
    private final NumberRange.FloatRange horizontalRange;
    private final NumberRange.FloatRange absoluteRange;
    private final NumberRange.FloatRange yRange;
    private final NumberRange.FloatRange xRange;
    private final NumberRange.FloatRange zRange;
    /**
     * toJson compares against this object by reference, so a separately built all-unbounded
     * predicate is written as a full object rather than as JSON null.
     */
    public static final DistancePredicate ANY = new DistancePredicate(
            NumberRange.FloatRange.UNBOUNDED,
            NumberRange.FloatRange.UNBOUNDED,
            NumberRange.FloatRange.UNBOUNDED,
            NumberRange.FloatRange.UNBOUNDED,
            NumberRange.FloatRange.UNBOUNDED
    );

    public JsonElement toJson() {
        if (this == ANY) {
            return JsonNull.INSTANCE;
        } else {
            JsonObject json = new JsonObject();
            json.add("x", this.xRange.toJson());
            json.add("y", this.yRange.toJson());
            json.add("z", this.zRange.toJson());
            json.add("horizontal", this.horizontalRange.toJson());
            json.add("absolute", this.absoluteRange.toJson());
            return json;
        }
    }

    public DistancePredicate(
            NumberRange.FloatRange xRange,
            NumberRange.FloatRange yRange,
            NumberRange.FloatRange zRange,
            NumberRange.FloatRange horizontalRange,
            NumberRange.FloatRange absoluteRange
    ) {
        this.xRange = xRange;
        this.yRange = yRange;
        this.zRange = zRange;
        this.horizontalRange = horizontalRange;
        this.absoluteRange = absoluteRange;
    }

    /**
     * Constrains only the absolute vertical difference.
     */
    public static DistancePredicate ofY(NumberRange.FloatRange range) {
        return new DistancePredicate(
                NumberRange.FloatRange.UNBOUNDED,
                range,
                NumberRange.FloatRange.UNBOUNDED,
                NumberRange.FloatRange.UNBOUNDED,
                NumberRange.FloatRange.UNBOUNDED
        );
    }

    /**
     * A Java null or a JSON null both give ANY, so the null written by toJson reads back as ANY.
     */
    public static DistancePredicate fromJson(JsonElement element) {
        if (element != null && !element.isJsonNull()) {
            JsonObject json = GsonHelper.convertToJsonObject(element, "distance");
            NumberRange.FloatRange x = NumberRange.FloatRange.fromJson(json.get("x"));
            NumberRange.FloatRange y = NumberRange.FloatRange.fromJson(json.get("y"));
            NumberRange.FloatRange z = NumberRange.FloatRange.fromJson(json.get("z"));
            NumberRange.FloatRange horizontal = NumberRange.FloatRange.fromJson(json.get("horizontal"));
            NumberRange.FloatRange absolute = NumberRange.FloatRange.fromJson(json.get("absolute"));
            return new DistancePredicate(x, y, z, horizontal, absolute);
        } else {
            return ANY;
        }
    }

    public boolean matches(double x1, double y1, double z1, double x2, double y2, double z2) {
        // The differences are narrowed to float before any range check, so precision is lost for
        // very large coordinates.
        float dx = (float) (x1 - x2);
        float dy = (float) (y1 - y2);
        float dz = (float) (z1 - z2);
        // The axis ranges see absolute values, so swapping the two points gives the same result;
        // for example, (10, 64, 0) and (7, 60, 4) give 3, 4 and 4.
        if (this.xRange.matches(MathHelper.abs(dx))
                && this.yRange.matches(MathHelper.abs(dy))
                && this.zRange.matches(MathHelper.abs(dz))) {
            // Squared sums avoid a square root; in that example the horizontal value is 9 + 16 =
            // 25 (distance 5) and the absolute value is 9 + 16 + 16 = 41. The checks
            // short-circuit, so the absolute range is only tested after the axis and horizontal
            // ranges pass.
            if (!this.horizontalRange.matchesSquared(dx * dx + dz * dz)) {
                return false;
            } else {
                return this.absoluteRange.matchesSquared(dx * dx + dy * dy + dz * dz);
            }
        } else {
            return false;
        }
    }

    /**
     * Constrains only the horizontal distance, dx² + dz².
     */
    public static DistancePredicate ofHorizontal(NumberRange.FloatRange range) {
        return new DistancePredicate(
                NumberRange.FloatRange.UNBOUNDED,
                NumberRange.FloatRange.UNBOUNDED,
                NumberRange.FloatRange.UNBOUNDED,
                range,
                NumberRange.FloatRange.UNBOUNDED
        );
    }
}
