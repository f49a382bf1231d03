/*
 * Collection that keeps one list per class: the base-type list is allItems itself, and getByType
 * builds a list for a subtype on first request. add and remove then update every cached list whose
 * class accepts the item, keeping those lists in step.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TypedCollection<T> extends AbstractCollection<T> {
   /**
    * Starts with baseType mapped to allItems, so size and iteration read the same list that add
    * and remove update.
    */
   private final Map<Class<?>, List<T>> itemsByType = Maps.newHashMap();
   private final Class<T> baseType;
   private final List<T> allItems = Lists.newArrayList();

   public List<T> getItems() {
      return ImmutableList.copyOf(this.allItems);
   }

   @Override
   public Iterator<T> iterator() {
      return this.allItems.isEmpty() ? Collections.emptyIterator() : Iterators.unmodifiableIterator(this.allItems.iterator());
   }

   public <S> Collection<S> getByType(Class<S> type) {
      // Only baseType or one of its subtypes may be queried; any other class throws
      // IllegalArgumentException.
      if (!this.baseType.isAssignableFrom(type)) {
         throw new IllegalArgumentException("Don't know how to search for " + type);
      } else {
         // The first query for a type scans allItems once and caches the result; the returned view
         // is unmodifiable but reflects later adds and removes.
         List matching = this.itemsByType.computeIfAbsent(type, (key) -> {
            return this.allItems.stream().filter(key::isInstance).collect(Collectors.toList());
         });
         return Collections.unmodifiableCollection(matching);
      }
   }

   @Override
   public boolean remove(Object item) {
      boolean removed = false;
      Iterator entryIterator = this.itemsByType.entrySet().iterator();

      while(entryIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)entryIterator.next();
         if (((Class)entry.getKey()).isInstance(item)) {
            // Returns true if any list dropped the item; List.remove drops only one occurrence
            // from each list.
            removed |= ((List)entry.getValue()).remove(item);
         }
      }

      return removed;
   }

   public TypedCollection(Class<T> baseType) {
      this.baseType = baseType;
      this.itemsByType.put(baseType, this.allItems);
   }

   @Override
   public boolean add(T item) {
      boolean added = false;
      Iterator entryIterator = this.itemsByType.entrySet().iterator();

      while(entryIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)entryIterator.next();
         if (((Class)entry.getKey()).isInstance(item)) {
            added |= ((List)entry.getValue()).add(item);
         }
      }

      return added;
   }

   @Override
   public boolean contains(Object item) {
      // Looks up by the item's runtime class and caches a list for it; a null item throws, and an
      // item outside baseType throws IllegalArgumentException.
      return this.getByType(item.getClass()).contains(item);
   }

   @Override
   public int size() {
      return this.allItems.size();
   }
}
