// Plain stand-in for the data fixer library's TypeRewriteRule
// (com.mojang.datafixers.TypeRewriteRule), written from its callers: what a fix's makeRule
// returns. The fixer hands data through unchanged, so a rule is only named, never applied.
package com.mojang.datafixers;

public interface TypeRewriteRule {
    static TypeRewriteRule named(String name) {
        return new TypeRewriteRule() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
