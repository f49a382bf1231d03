/*
 * Tracks a player's progress on one advancement as a map from criterion name to progress, plus a
 * requirements table read as an AND of OR groups: each inner array is met when any one of its
 * named criteria is done, and the whole is done when every group is met. setCriteria fits the map
 * to the advancement's current criteria while keeping earned progress, grant and revoke change
 * single entries, and isDone, getPercent and getProgressText all use the same per-group test.
 * Instances read from the network buffer or JSON get only criteria, so requirements stay empty
 * until setCriteria is called.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdvancementProgress implements Comparable {
   /**
    * Empty until setCriteria runs; while empty, isDone is false and the progress text is null.
    */
   private String[][] requirements = new String[0][];
   final Map<String, CriterionProgress> criteria = Maps.newHashMap();

   /**
    * Drops entries whose name is not in criteriaIn and adds a fresh, ungranted entry for each new
    * name, so progress on surviving criteria is kept: old {a done, b} with new names {a, c} gives
    * {a done, c}. The requirements array is stored as given.
    */
   public void setCriteria(Map<String, Criterion> criteriaIn, String[][] requirementsIn) {
      Set<String> names = criteriaIn.keySet();
      this.criteria.entrySet().removeIf((entry) -> {
         return !names.contains(entry.getKey());
      });

      for(String name : names) {
         if (!this.criteria.containsKey(name)) {
            this.criteria.put(name, new CriterionProgress());
         }
      }

      this.requirements = requirementsIn;
   }

   public boolean isDone() {
      // No requirements means the advancement never reports done, even with criteria granted.
      if (this.requirements.length == 0) {
         return false;
      } else {
         String[][] allRequirements = this.requirements;
         int requirementCount = allRequirements.length;

         for(int i = 0; i < requirementCount; ++i) {
            String[] requirement = allRequirements[i];
            // A group is met as soon as one of its names maps to a done criterion; names missing
            // from the map count as not done.
            boolean met = false;
            String[] names = requirement;
            int nameCount = requirement.length;

            for(int j = 0; j < nameCount; ++j) {
               String name = names[j];
               CriterionProgress progress = this.getCriterion(name);
               if (progress != null && progress.isDone()) {
                  met = true;
                  break;
               }
            }

            if (!met) {
               return false;
            }
         }

         return true;
      }
   }

   public boolean hasAnyProgress() {
      for(CriterionProgress progress : this.criteria.values()) {
         if (progress.isDone()) {
            return true;
         }
      }

      return false;
   }

   /**
    * True only when the state actually changed: an unknown name or an already done criterion gives
    * false.
    */
   public boolean grantCriterion(String name) {
      CriterionProgress progress = this.criteria.get(name);
      if (progress != null && !progress.isDone()) {
         progress.grant();
         return true;
      } else {
         return false;
      }
   }

   /**
    * Like grantCriterion in reverse: true only when a known, done criterion is revoked.
    */
   public boolean revokeCriterion(String name) {
      CriterionProgress progress = this.criteria.get(name);
      if (progress != null && progress.isDone()) {
         progress.revoke();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public String toString() {
      return "AdvancementProgress{criteria=" + this.criteria + ", requirements=" + Arrays.deepToString(this.requirements) + '}';
   }

   /**
    * Writes the criterion count as a varint, then each name followed by its progress; requirements
    * are not sent, so the reading side needs setCriteria before isDone can be true.
    */
   public void writeToBuffer(PacketBuffer buffer) {
      buffer.writeVarInt(this.criteria.size());

      for(Map.Entry<String, CriterionProgress> entry : this.criteria.entrySet()) {
         buffer.writeUtf(entry.getKey());
         entry.getValue().writeToBuffer(buffer);
      }

   }

   public static AdvancementProgress readFromBuffer(PacketBuffer buffer) {
      AdvancementProgress progress = new AdvancementProgress();
      int count = buffer.readVarInt();

      for(int i = 0; i < count; ++i) {
         // A repeated name overwrites the earlier entry in the map.
         progress.criteria.put(buffer.readUtf(32767), CriterionProgress.readFromBuffer(buffer));
      }

      return progress;
   }

   public CriterionProgress getCriterion(String name) {
      return this.criteria.get(name);
   }

   /**
    * Fraction of requirement groups met, not of criteria: with requirements [[a, b], [c]] and only
    * b done, one of two groups is met and the result is 0.5.
    */
   public float getPercent() {
      if (this.criteria.isEmpty()) {
         return 0.0F;
      } else {
         float total = (float)this.requirements.length;
         float completed = (float)this.countCompletedRequirements();
         return completed / total;
      }
   }

   /**
    * Null when there are no criteria or at most one group; otherwise met over total, such as "1/2"
    * for the example in getPercent.
    */
   public String getProgressText() {
      if (this.criteria.isEmpty()) {
         return null;
      } else {
         int total = this.requirements.length;
         if (total <= 1) {
            return null;
         } else {
            int completed = this.countCompletedRequirements();
            return completed + "/" + total;
         }
      }
   }

   /**
    * Same per-group test as isDone, but counts met groups instead of stopping at the first unmet
    * one.
    */
   private int countCompletedRequirements() {
      int completed = 0;
      String[][] allRequirements = this.requirements;
      int requirementCount = allRequirements.length;

      for(int i = 0; i < requirementCount; ++i) {
         String[] requirement = allRequirements[i];
         boolean met = false;
         String[] names = requirement;
         int nameCount = requirement.length;

         for(int j = 0; j < nameCount; ++j) {
            String name = names[j];
            CriterionProgress progress = this.getCriterion(name);
            if (progress != null && progress.isDone()) {
               met = true;
               break;
            }
         }

         if (met) {
            ++completed;
         }
      }

      return completed;
   }

   public Iterable<String> getRemainingCriteria() {
      List<String> remaining = Lists.newArrayList();

      for(Map.Entry<String, CriterionProgress> entry : this.criteria.entrySet()) {
         if (!entry.getValue().isDone()) {
            remaining.add(entry.getKey());
         }
      }

      return remaining;
   }

   public Iterable<String> getCompletedCriteria() {
      List<String> completed = Lists.newArrayList();

      for(Map.Entry<String, CriterionProgress> entry : this.criteria.entrySet()) {
         if (entry.getValue().isDone()) {
            completed.add(entry.getKey());
         }
      }

      return completed;
   }

   /**
    * Earliest obtained date among done criteria, or null when none is done.
    */
   public Date getEarliestGrantDate() {
      Date earliest = null;

      for(CriterionProgress progress : this.criteria.values()) {
         if (progress.isDone() && (earliest == null || progress.getObtainedDate().before(earliest))) {
            earliest = progress.getObtainedDate();
         }
      }

      return earliest;
   }

   @Override
   public int compareTo(Object other) {
      return this.compareDates((AdvancementProgress)other);
   }

   /**
    * Progress without a grant date sorts after progress with one, so ascending order puts the
    * earliest started first and untouched ones last; two dates compare chronologically.
    */
   public int compareDates(AdvancementProgress other) {
      Date date = this.getEarliestGrantDate();
      Date otherDate = other.getEarliestGrantDate();
      if (date == null && otherDate != null) {
         return 1;
      } else if (date != null && otherDate == null) {
         return -1;
      } else {
         return date == null && otherDate == null ? 0 : date.compareTo(otherDate);
      }
   }

   public static class ProgressSerializer implements JsonDeserializer<AdvancementProgress>, JsonSerializer<AdvancementProgress> {
      @Override
      public AdvancementProgress deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
         return this.fromJson(element, type, context);
      }

      /**
       * Only done criteria are written, and the criteria object is left out when none are; the
       * done flag is taken from isDone at write time.
       */
      public JsonElement toJson(AdvancementProgress progress, Type type, JsonSerializationContext context) {
         JsonObject result = new JsonObject();
         JsonObject criteriaJson = new JsonObject();

         for(Map.Entry<String, CriterionProgress> entry : progress.criteria.entrySet()) {
            CriterionProgress criterionProgress = entry.getValue();
            if (criterionProgress.isDone()) {
               criteriaJson.add(entry.getKey(), criterionProgress.serializeToJson());
            }
         }

         if (!criteriaJson.entrySet().isEmpty()) {
            result.add("criteria", criteriaJson);
         }

         result.addProperty("done", progress.isDone());
         return result;
      }

      /**
       * The element must be a JSON object and a missing criteria object reads as empty; the done
       * flag is not read back, as isDone is worked out from requirements once setCriteria supplies
       * them.
       */
      public AdvancementProgress fromJson(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
         JsonObject advancementJson = GsonHelper.getAsJsonObject(element, "advancement");
         JsonObject criteriaJson = GsonHelper.getAsJsonObject(advancementJson, "criteria", new JsonObject());
         AdvancementProgress progress = new AdvancementProgress();

         for(Map.Entry<String, JsonElement> entry : criteriaJson.entrySet()) {
            String name = entry.getKey();
            progress.criteria.put(name, CriterionProgress.deserialize(GsonHelper.convertToJsonObject(entry.getValue(), name)));
         }

         return progress;
      }

      @Override
      public JsonElement serialize(AdvancementProgress progress, Type type, JsonSerializationContext context) {
         return this.toJson(progress, type, context);
      }
   }
}
