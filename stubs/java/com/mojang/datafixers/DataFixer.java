// Plain stand-in for the data fixer library's DataFixer (com.mojang.datafixers.DataFixer), written
// from its callers: upgrades saved data of one kind from an old data version to a newer one. The
// stand-in's fixer hands the data through unchanged.
package com.mojang.datafixers;

import com.mojang.serialization.Dynamic;

public interface DataFixer {
    <T> Dynamic<T> update(DSL.TypeReference type, Dynamic<T> input, int version, int newVersion);
}
