/*
 * Pairs an optional name with an immutable list of effect instances, and builds a display name
 * from either that name or the list's registry key.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class ComponentList {
    private final String name;
    private final ImmutableList<MobEffectInstance> entries;

    public List<MobEffectInstance> getEntries() {
        return this.entries;
    }

    public List<MobEffectInstance> getEffects() {
        return this.getEntries();
    }

    public ComponentList(MobEffectInstance... entries) {
        this(null, entries);
    }

    public ComponentList(String name, MobEffectInstance... entries) {
        this.name = name;
        // The varargs array is copied, so later changes to it do not reach the list.
        this.entries = ImmutableList.copyOf(entries);
    }

    public String appendName(String base) {
        // With no name, the registry key path of this list is appended, e.g. base "a." and path
        // "b" give "a.b".
        return base + (this.name == null ? Registry3.POTION.getKey(this).getPath() : this.name);
    }

    public static ComponentList parse(String input) {
        return Registry3.POTION.get(ResourceLocation.parse(input));
    }

    public boolean hasProtectedEntry() {
        if (!this.entries.isEmpty()) {
            for(MobEffectInstance mobeffectinstance : this.entries) {
                // True as soon as any entry's effect is persistent; an empty list yields false.
                if (mobeffectinstance.getEffect().isPersistent()) {
                    return true;
                }
            }
        }

        return false;
    }
}
