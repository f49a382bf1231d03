// Replacement for the data fixer library's K1 (com.mojang.datafixers.kinds.K1), written from its
// callers: marks a type that stands for a type constructor with one parameter.
package com.mojang.datafixers.kinds;

public interface K1 {
}
