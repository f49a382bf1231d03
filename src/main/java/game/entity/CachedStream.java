/*
 * Lets one single-use stream be read many times. Elements pulled from the source are appended to a
 * shared cache. Each call to stream() makes a new spliterator that replays the cache from its own
 * index and pulls from the source only when it runs past the cache's end.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class CachedStream<T> {
   final Spliterator<T> source;
   final List<T> cache = Lists.newArrayList();

   public Stream<T> stream() {
      return StreamSupport.stream(new SpliteratorImpl(), false);
   }

   public CachedStream(Stream<T> stream) {
      this.source = stream.spliterator();
   }

   class SpliteratorImpl extends Spliterators.AbstractSpliterator<T> {
      private int index;

      SpliteratorImpl() {
         // The size is unknown, so Long.MAX_VALUE is reported with no characteristics.
         super(Long.MAX_VALUE, 0);
      }

      @Override
      public boolean tryAdvance(Consumer<? super T> consumer) {
         // Each source step adds at most one element; e.g. with a cache of size 3 and index 3, one
         // pull makes the size 4 and the loop ends. An exhausted source ends this stream with
         // false.
         while(this.index >= CachedStream.this.cache.size()) {
            if (!CachedStream.this.source.tryAdvance(CachedStream.this.cache::add)) {
               return false;
            }
         }

         consumer.accept(CachedStream.this.cache.get(this.index++));
         return true;
      }
   }
}
