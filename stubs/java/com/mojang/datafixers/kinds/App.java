// Replacement for the data fixer library's App (com.mojang.datafixers.kinds.App), written from
// its callers: a value of the type constructor F applied to A, such as DataResult<A> or a record
// field builder.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
