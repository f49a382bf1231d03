/*
 * A list wrapper that refuses null elements on set and add and keeps an optional default value.
 * The default value decides how clear behaves: with no default, elements are removed; with a
 * default, every slot is overwritten and the size stays fixed. Lists built from arrays have a
 * fixed size, while the no-argument form is backed by a growable list.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.Validate;

public class DefaultValueList<E> extends AbstractList<E>
{
    private final List<E> delegate;
    private final E defaultValue;

    public E set(int index, E value)
    {
        // Validate.notNull throws NullPointerException, so the list never gains a null through set
        // or add.
        Validate.notNull(value);
        return this.delegate.set(index, value);
    }

    public static <E> DefaultValueList<E> withSize(int size, E value)
    {
        return filled(size, value);
    }

    public static <E> DefaultValueList<E> filled(int size, E value)
    {
        Validate.notNull(value);
        Object[] values = new Object[size];
        Arrays.fill(values, value);
        // Arrays.asList wraps the array, so add and remove throw UnsupportedOperationException;
        // for example, filled(3, x) always holds exactly three slots.
        return new DefaultValueList(Arrays.asList((E[])values), value);
    }

    public E remove(int index)
    {
        return this.delegate.remove(index);
    }

    public int size()
    {
        return this.delegate.size();
    }

    /**
     * Creates a fixed-size list
     */
    @SafeVarargs
    public static <E> DefaultValueList<E> of(E defaultValue, E... values)
    {
        // The default value is kept apart from the values and is used only when clear is called.
        return new DefaultValueList(Arrays.asList(values), defaultValue);
    }

    protected DefaultValueList()
    {
        // Has a growable backing list and a null default, so clear truly empties it.
        this(Lists.newArrayList(), (E)null);
    }

    protected DefaultValueList(List<E> delegate, E defaultValue)
    {
        this.delegate = delegate;
        this.defaultValue = defaultValue;
    }

    public void add(int index, E value)
    {
        Validate.notNull(value);
        this.delegate.add(index, value);
    }

    public static <E> DefaultValueList<E> empty()
    {
        return new DefaultValueList();
    }

    public static <E> DefaultValueList<E> create()
    {
        return empty();
    }

    public void clear()
    {
        // Fixed-size backing lists cannot shrink, so a non-null default resets each slot instead
        // of removing it.
        if (this.defaultValue == null)
        {
            super.clear();
        }
        else
        {
            for (int i = 0; i < this.size(); ++i)
            {
                this.set(i, this.defaultValue);
            }
        }
    }

    @Nonnull
    public E get(int index)
    {
        return this.delegate.get(index);
    }
}
