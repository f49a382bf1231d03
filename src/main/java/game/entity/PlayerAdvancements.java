/*
 * Holds each advancement's progress, created the first time that advancement is awarded. award
 * goes through getOrStartProgress, so a progress always exists before a criterion is granted on
 * it. The selected tab is only stored.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * One player's progress in the advancements, and the tab of the advancement screen the player
 * has open.
 */
public class PlayerAdvancements {
   /**
    * The linked map keeps advancements in the order they were first awarded.
    */
   private final Map<Advancement, AdvancementProgress> progress = Maps.newLinkedHashMap();
   private Advancement selectedTab;

   private AdvancementProgress getOrStartProgress(Advancement advancement) {
      // computeIfAbsent builds a progress from the advancement's criteria and requirements only on
      // first use, and later awards reuse that same progress.
      return this.progress.computeIfAbsent(advancement, (key) -> {
         AdvancementProgress started = new AdvancementProgress();
         started.setCriteria(key.getCriteria(), key.getRequirements());
         return started;
      });
   }

   /**
    * Marks one criterion of the advancement done; false when it was done already or is unknown.
    */
   public boolean award(Advancement advancement, String criterion) {
      return this.getOrStartProgress(advancement).grantCriterion(criterion);
   }

   public void setSelectedTab(Advancement tab) {
      this.selectedTab = tab;
   }
}
