/*
 * Wraps a value with a tick countdown, where a ttl of Long.MAX_VALUE marks a permanent value that
 * tick never lowers. The codec writes ttl only when it is finite and turns a missing ttl back into
 * Long.MAX_VALUE, so permanent values survive a round trip.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

public class ExpiringValue<T> {
    private final T value;
    private long ttl;

    public ExpiringValue(T value, long ttl) {
        this.value = value;
        this.ttl = ttl;
    }

    public static <T> ExpiringValue<T> withTtl(T value, long ttl) {
        return new ExpiringValue<>(value, ttl);
    }

    /**
     * Each call lowers a finite ttl by one; with ttl 3, three ticks reach 0 and isExpired turns
     * true, and further ticks keep going below zero.
     */
    public void tick() {
        if (this.hasTtl()) {
            this.ttl--;
        }
    }

    // Long.MAX_VALUE marks a value that never expires
    public boolean hasTtl() {
        return this.ttl != Long.MAX_VALUE;
    }

    @Override
    public String toString() {
        return this.value.toString() + (this.hasTtl() ? " (ttl: " + this.ttl + ")" : "");
    }

    public static <T> Codec<ExpiringValue<T>> codec(Codec<T> codec) {
        return RecordCodecBuilder.create(instance -> instance.group(codec.fieldOf("value")
                                    .forGetter(c -> c.value),
                                Codec.LONG
                                    .optionalFieldOf("ttl")
                                    .forGetter(c -> c.hasTtl()
                                        ? Optional.of(c.ttl)
                                        : Optional.empty()))
            .apply(instance, (v, ttl) -> new ExpiringValue<>(v, ttl.orElse(Long.MAX_VALUE))));
    }

    public T getValue() {
        return this.value;
    }

    public static <T> ExpiringValue<T> permanent(T value) {
        return new ExpiringValue<>(value, Long.MAX_VALUE);
    }

    /**
     * A ttl at or below zero counts as expired, so a value built with ttl 0 is expired at once,
     * while a permanent one never is.
     */
    public boolean isExpired() {
        return this.ttl <= 0;
    }
}
