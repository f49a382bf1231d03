/*
 * Entity queries built on three primitives: getAllEntities for the animal list, plus listEntities
 * and collectEntities for box-scoped lookups. Nearest searches are linear scans on squared
 * distance, using -1.0 to mean nothing found yet and keeping the earlier candidate on ties.
 * Lookups by uuid or name return the first match or null. collisionShapesIn and
 * isShapeFreeOfEntities turn nearby entities into box shapes for collision tests.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

public interface EntityLookup {
   List<? extends Animal> getAllEntities();

   List<Entity> listEntities(Entity except, AxisAlignedBox area, Predicate<? super Entity> filter);

   <T extends Entity> List<T> collectEntities(Class<? extends T> clazz, AxisAlignedBox area, Predicate<? super T> filter);

   /**
    * Keeps, in list order, the entities whose position lies in scope and that pass requirements;
    * the outer while(true) runs only once, returning after the iterator is drained.
    */
   default List<Animal> findEntities(TargetSelector requirements, Entity2 entityHolder, AxisAlignedBox scope) {
      List<Animal> entities = Lists.newArrayList();
      List<? extends Animal> entities2 = this.getAllEntities();
      Iterator it = entities2.iterator();

      while(true) {
         while(it.hasNext()) {
            Animal entity = (Animal)it.next();
            if (scope.containsPoint(entity.getX(), entity.getY(), entity.getZ()) && requirements.test(entityHolder, entity)) {
               entities.add(entity);
            }
         }

         return entities;
      }
   }

   default Animal findNearestEntity(TargetSelector requirements, double x, double y, double z) {
      return this.findNearestAnimalAt(requirements, x, y, z);
   }

   default Animal findNearestAnimalAt(TargetSelector requirements, double x, double y, double z) {
      return this.findNearest(this.getAllEntities(), requirements, null, x, y, z);
   }

   default <T extends Entity2> List<T> findEntitiesOfClassFiltered(Class<? extends T> clazz, TargetSelector requirements, Entity2 entityHolder, AxisAlignedBox scope) {
      // A null filter goes to collectEntities, so all selection here is done by requirements.
      List<T> result = this.collectEntities(clazz, scope, (Predicate)null);
      List<T> entitiesOfClass = Lists.newArrayList();
      Iterator it = result.iterator();

      while(true) {
         while(it.hasNext()) {
            T entity = (T)it.next();
            if (requirements.test(entityHolder, entity)) {
               entitiesOfClass.add(entity);
            }
         }

         return entitiesOfClass;
      }
   }

   /**
    * A box whose getSize() is below 1.0E-7 yields no shapes. Both the lookup and the intersection
    * test use the box shrunk by 1.0E-7; with no entity given, a candidate must itself be
    * collidable, and otherwise entity.canCollideWith must accept it. Each survivor becomes a shape
    * of its bounding box.
    */
   default Stream<VoxelShape> collisionShapesIn(Entity entity, AxisAlignedBox area, Predicate<Entity> filter) {
      if (area.getSize() < 1.0E-7) {
         return Stream.empty();
      }
      AxisAlignedBox shrunk = area.shrink(1.0E-7);
      return this.listEntities(entity, shrunk, filter.and(other -> {
         if (other.getBoundingBox().intersects(shrunk)) {
            if (entity == null) {
               if (other.isCollidable()) {
                  return true;
               }
            } else if (entity.canCollideWith(other)) {
               return true;
            }
         }
         return false;
      })).stream().map(Entity::getBoundingBox).map(VoxelShapes::fromBox);
   }

   default <T extends Entity> List<T> getEntitiesOfClass(Class<? extends T> clazz, AxisAlignedBox area) {
      return this.getEntitiesOfClassMatching(clazz, area, EntityPredicates.NOT_SPECTATOR);
   }

   /**
    * A negative maxDistance means no range limit; otherwise a candidate must be strictly inside
    * it, compared as squares (5.0 admits squared distances below 25.0). A null filter accepts
    * every candidate, and on ties the earlier candidate is kept.
    */
   default Animal findNearestAnimalMatching(double x, double y, double z, double maxDistance, Predicate<Entity> filter) {
      double nearestDistance = -1.0;
      Animal nearest = null;
      for (Animal candidate : this.getAllEntities()) {
         if (filter != null && !filter.test(candidate)) {
            continue;
         }
         double distance = candidate.getDistanceSq(x, y, z);
         if (!(maxDistance < 0.0) && !(distance < maxDistance * maxDistance) || nearestDistance != -1.0 && !(distance < nearestDistance)) {
            continue;
         }
         nearestDistance = distance;
         nearest = candidate;
      }
      return nearest;
   }

   default <T extends Entity2> T findNearestEntityOfClass(Class<? extends T> clazz, TargetSelector requirements, Entity2 entityHolder, double x, double y, double z, AxisAlignedBox scope) {
      return (T) this.findNearest(this.getEntitiesOfClassMatching(clazz, scope, (Predicate)null), requirements, entityHolder, x, y, z);
   }

   /**
    * Calls getAllEntities again on every iteration and returns the first entity whose id equals
    * uuid, or null; a null uuid throws.
    */
   default Animal findAnimalByUuid(UUID uuid) {
      for (int i = 0; i < this.getAllEntities().size(); i++) {
         Animal candidate = this.getAllEntities().get(i);
         if (uuid.equals(candidate.getUniqueId())) {
            return candidate;
         }
      }
      return null;
   }

   /**
    * entityHolder is passed through to requirements unchanged, and findNearestAnimalAt passes null
    * for it. The first passing candidate becomes nearest, and later ones replace it only when
    * strictly closer.
    */
   default <T extends Entity2> T findNearest(List<? extends T> candidates, TargetSelector requirements, Entity2 entityHolder, double x, double y, double z) {
      double nearestDistance = -1.0;
      T nearest = null;
      for (T candidate : candidates) {
         if (requirements.test(entityHolder, candidate)) {
            double distance = candidate.getDistanceSq(x, y, z);
            if (nearestDistance != -1.0 && !(distance < nearestDistance)) {
               continue;
            }
            nearestDistance = distance;
            nearest = candidate;
         }
      }
      return nearest;
   }

   default <T extends Entity> List<T> getEntitiesOfClassMatching(Class<? extends T> clazz, AxisAlignedBox area, Predicate<? super T> filter) {
      return this.collectEntities(clazz, area, filter);
   }

   default List<Entity> listEntitiesIn(Entity except, AxisAlignedBox area) {
      return this.listEntities(except, area, EntityPredicates.NOT_SPECTATOR);
   }

   /**
    * strict chooses NOT_HIDDEN_PLAYER instead of NOT_SPECTATOR as the filter.
    */
   default Animal findNearestAnimalInRange(double x, double y, double z, double maxDistance, boolean strict) {
      return this.findNearestAnimalMatching(x, y, z, maxDistance, strict ? EntityPredicates.NOT_HIDDEN_PLAYER : EntityPredicates.NOT_SPECTATOR);
   }

   default Animal findNearestAnimalFor(TargetSelector requirements, Entity2 entityHolder, double x, double y, double z) {
      return this.findNearest(this.getAllEntities(), requirements, entityHolder, x, y, z);
   }

   default Animal findNearestAnimalTo(Entity entity, double maxDistance) {
      return this.findNearestAnimalInRange(entity.getX(), entity.getY(), entity.getZ(), maxDistance, false);
   }

   /**
    * Returns true as soon as a non-spectator, alive candidate lies strictly within range by
    * squared comparison; a negative range accepts any such candidate at any distance.
    */
   default boolean hasAnimalNearby(double x, double y, double z, double range) {
      for (Animal candidate : this.getAllEntities()) {
         if (EntityPredicates.NOT_SPECTATOR.test(candidate) && EntityPredicates.IS_ALIVE.test(candidate)) {
            double distance = candidate.getDistanceSq(x, y, z);
            if (!(range < 0.0) && !(distance < range * range)) {
               continue;
            }
            return true;
         }
      }
      return false;
   }

   /**
    * Same scan as findNearestAnimalMatching, but distances are measured to entity rather than to a
    * point.
    */
   default Animal findNearestAnimalToEntity(Entity entity, double maxDistance, Predicate<Entity> filter) {
      double nearestDistance = -1.0;
      Animal nearest = null;
      for (Animal candidate : this.getAllEntities()) {
         if (filter != null && !filter.test(candidate)) {
            continue;
         }
         double distance = candidate.getDistanceSqTo(entity);
         if (!(maxDistance < 0.0) && !(distance < maxDistance * maxDistance) || nearestDistance != -1.0 && !(distance < nearestDistance)) {
            continue;
         }
         nearestDistance = distance;
         nearest = candidate;
      }
      return nearest;
   }

   /**
    * Compares with name.equals, so a null name throws and a candidate whose getNameString is null
    * never matches.
    */
   default Animal findAnimalByName(String name) {
      for (int i = 0; i < this.getAllEntities().size(); i++) {
         Animal candidate = this.getAllEntities().get(i);
         if (name.equals(candidate.getNameString())) {
            return candidate;
         }
      }
      return null;
   }

   default <T extends Entity2> T findNearestCollectedEntity(Class<? extends T> clazz, TargetSelector requirements, Entity2 entityHolder, double x, double y, double z, AxisAlignedBox scope) {
      return (T) this.findNearest(this.collectEntities(clazz, scope, (Predicate)null), requirements, entityHolder, x, y, z);
   }

   default <T extends Entity> List<T> collectEntitiesOfClass(Class<? extends T> clazz, AxisAlignedBox area) {
      return this.collectEntities(clazz, area, EntityPredicates.NOT_SPECTATOR);
   }

   /**
    * An empty shape never collides. Candidates come from the shape's bounding box with spectators
    * excluded; one blocks the shape only when slot 18 is false, slot 41 is true, it does not share
    * a vehicle with entity, and its box overlaps the shape itself rather than just that bounding
    * box.
    */
   default boolean isShapeFreeOfEntities(Entity entity, VoxelShape shape) {
      if (shape.isEmpty()) {
         return true;
      }
      for (Entity other : this.listEntitiesIn(entity, shape.getBoundingBox())) {
         // Two boolean flags are read from the entity's state slots
         if (!(Boolean) other.dataSlots[18] && (Boolean) other.dataSlots[41] && (entity == null || !other.isSameVehicleAs(entity))
               && VoxelShapes.overlaps(shape, VoxelShapes.fromBox(other.getBoundingBox()), BooleanOperator.AND)) {
            return false;
         }
      }
      return true;
   }

   default Animal findNearestAnimalForHolder(TargetSelector requirements, Entity2 entityHolder) {
      return this.findNearest(this.getAllEntities(), requirements, entityHolder, entityHolder.getX(), entityHolder.getY(), entityHolder.getZ());
   }

}
