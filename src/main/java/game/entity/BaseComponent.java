/*
 * Provides the shared base for styled text components: a mutable list of sibling components, a
 * style that starts as Style.EMPTY, and a cached visual-order result. Subclasses supply
 * createEmptyCopy, and both copy and plainCopy build on it, with copy then adding the siblings and
 * style. Equality and hashing use only the siblings and style, so the two cache fields never
 * affect them.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

public abstract class BaseComponent implements StyleModifier {
    /**
     * getSiblings returns this same list, so changes a caller makes to it change this component.
     */
    protected final List<TextComponent> siblings = Lists.newArrayList();
    private Style style;
    /**
     * The cache starts as Condition.ALWAYS_TRUE with a null language, so the first call recomputes
     * it whenever Language2.getInstance() returns an instance.
     */
    private Condition cachedVisualOrder = Condition.ALWAYS_TRUE;
    private Language2 cachedLanguage;

    public BaseComponent() {
        this.style = Style.EMPTY;
    }

    @Override
    public List<TextComponent> getSiblings() {
        return this.siblings;
    }

    @Override
    public StyleModifier append(TextComponent text) {
        this.siblings.add(text);
        return this;
    }

    public abstract BaseComponent createEmptyCopy();

    @Override
    public final StyleModifier copy() {
        BaseComponent basecomponent = this.createEmptyCopy();
        // The new list holds the same sibling objects, not copies of them.
        basecomponent.siblings.addAll(this.siblings);
        basecomponent.setStyle(this.style);
        return basecomponent;
    }

    @Override
    public StyleModifier plainCopy() {
        // Unlike copy, neither siblings nor style are carried over beyond what createEmptyCopy
        // sets.
        return this.createEmptyCopy();
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public Style getStyle() {
        return this.style;
    }

    @Override
    public StyleModifier setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String toString() {
        return "BaseComponent{style=" + this.style + ", siblings=" + this.siblings + '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof BaseComponent)) {
            return false;
        } else {
            BaseComponent basecomponent = (BaseComponent)obj;
            return this.siblings.equals(basecomponent.siblings) && Objects.equals(this.getStyle(), basecomponent.getStyle());
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.getStyle(), this.siblings);
    }

    @Override
    public Condition getVisualOrderText() {
        // Recompute only when the active language instance has changed
        Language2 language = Language2.getInstance();
        // This is a reference comparison, so an equal but distinct language instance still
        // triggers a recompute.
        if (this.cachedLanguage != language) {
            this.cachedVisualOrder = language.getVisualOrder(this);
            this.cachedLanguage = language;
        }

        return this.cachedVisualOrder;
    }
}
