// Replacement for the serialization library's Keyable (com.mojang.serialization.Keyable), written
// from its callers: something that can list the keys it knows, such as a registry's names, in a
// given format.
package com.mojang.serialization;

import java.util.stream.Stream;

public interface Keyable {
    <T> Stream<T> keys(DynamicOps<T> ops);
}
