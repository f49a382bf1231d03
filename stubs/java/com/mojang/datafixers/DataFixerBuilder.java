// Plain stand-in for the data fixer library's DataFixerBuilder
// (com.mojang.datafixers.DataFixerBuilder), written from its callers: builds the fixer for a data
// version. The fixer it builds hands data through unchanged, so it runs nothing on the executor.
package com.mojang.datafixers;

import com.mojang.serialization.Dynamic;

import java.util.concurrent.Executor;

public class DataFixerBuilder {
    private final int dataVersion;

    public DataFixerBuilder(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public DataFixer build(Executor executor) {
        return new DataFixer() {
            @Override
            public <T> Dynamic<T> update(DSL.TypeReference type, Dynamic<T> input, int version, int newVersion) {
                return input;
            }

            @Override
            public String toString() {
                return "DataFixer[" + dataVersion + "]";
            }
        };
    }
}
