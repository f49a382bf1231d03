/*
 * Keeps, for each advancement-progress object, the set of listeners registered with it, and fires
 * those whose criterion instance passes both its own player condition and a predicate the subclass
 * supplies. A subclass calls trigger with a player. triggerListeners then finds that player's
 * listeners, builds one loot context with the player as both entities, and collects the matches
 * before running any callback. Parsing reads the "player" predicate array from the JSON and hands
 * it, with the JSON, to the subclass's createInstance.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public abstract class AbstractCriterionTrigger<T extends AbstractCriterionInstance> implements CriterionTrigger {
   /**
    * Keys are compared by identity, so two advancement objects that are equal but distinct keep
    * separate listener sets.
    */
   private final Map<PlayerAdvancements, Set<CriterionTrigger.Listener<T>>> listeners = Maps.newIdentityHashMap();

   protected void trigger(Animal player, Predicate<T> predicate) {
      this.triggerListeners(player, predicate);
   }

   protected void triggerListeners(Animal player, Predicate<T> predicate) {
      PlayerAdvancements advancements = player.getAdvancements();
      Set<CriterionTrigger.Listener<T>> set = this.listeners.get(advancements);
      // A missing set and an empty set are treated the same: no context is built and nothing runs.
      if (set != null && !set.isEmpty()) {
         LootContext context = EntityPredicate.createContext(player, player);
         List<CriterionTrigger.Listener<T>> list = null;

         // Matches are gathered first and run afterwards, so a callback that adds or removes
         // listeners changes the set only after iteration over it has finished.
         for(CriterionTrigger.Listener<T> line : set) {
            T abstractcriterioninstance = line.getInstance();
            if (abstractcriterioninstance.getPlayerCondition().matches(context) && predicate.test(abstractcriterioninstance)) {
               // The list is created lazily, so nothing is allocated when no listener matches.
               if (list == null) {
                  list = Lists.newArrayList();
               }

               list.add(line);
            }
         }

         if (list != null) {
            for(CriterionTrigger.Listener<T> listener2 : list) {
               listener2.runCallback(advancements);
            }
         }
      }
   }

   @Override
   public final void addListener(PlayerAdvancements advancements, CriterionTrigger.Listener listener) {
      // The set is created on the first listener; adding a listener already present has no effect.
      this.listeners.computeIfAbsent(advancements, (key) -> {
         return Sets.newHashSet();
      }).add(listener);
   }

   @Override
   public final void removeListener(PlayerAdvancements advancements, CriterionTrigger.Listener listener) {
      Set<CriterionTrigger.Listener<T>> set = this.listeners.get(advancements);
      if (set != null) {
         set.remove(listener);
         // Empty sets are dropped, so the map holds entries only for advancements that still have
         // listeners.
         if (set.isEmpty()) {
            this.listeners.remove(advancements);
         }
      }

   }

   @Override
   public final void removeAllListeners(PlayerAdvancements advancements) {
      // Drops every listener for these advancements at once, whether or not any were registered.
      this.listeners.remove(advancements);
   }

   public final T deserializePlayer(JsonObject json, AdvancementCriteria context) {
      EntityPredicate.PredicateArray playerPredicate = EntityPredicate.PredicateArray.fromJsonProperty(json, "player", context);
      return this.createInstance(json, playerPredicate, context);
   }

   @Override
   public RabbitDataSource deserialize(JsonObject json, AdvancementCriteria context) {
      return this.deserializePlayer(json, context);
   }

   protected abstract T createInstance(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria context);
}
