/*
 * Holds one advancement as a node linked both ways: to its parent by reference, and to its
 * children through a set that their constructors fill. It also converts the node to and from a
 * network form. getRecipeData flattens the parent to its id, and RecipeData.write and read carry
 * that form across a PacketBuffer. build then turns the form back into a node once a lookup can
 * supply the parent.
 */
package game.entity;

import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * One advancement in the tree: its parent and children, how it is shown, and the criteria that
 * complete it. Each inner array of the requirements needs one of its criteria done.
 */
public class Advancement {
   private final ResourceLocation id;
   private final Advancement parent;
   private final DisplayInfo display;
   private final Map<String, Criterion> criteria;
   private final String[][] requirements;
   /**
    * Filled as children are constructed; the LinkedHashSet keeps them in creation order.
    */
   private final Set<Advancement> children = Sets.newLinkedHashSet();

   public Advancement(ResourceLocation id, Advancement parent, DisplayInfo display, Map<String, Criterion> criteria, String[][] requirements) {
      this.id = id;
      this.parent = parent;
      this.display = display;
      this.criteria = criteria;
      this.requirements = requirements;
      // Building a child changes its parent, so the parent must exist first; a null parent makes
      // this a root.
      if (parent != null) {
         parent.children.add(this);
      }
   }

   public ResourceLocation getId() {
      return this.id;
   }

   public Advancement getParent() {
      return this.parent;
   }

   public Iterable<Advancement> getChildren() {
      return this.children;
   }

   public DisplayInfo getDisplay() {
      return this.display;
   }

   public Map<String, Criterion> getCriteria() {
      return this.criteria;
   }

   public String[][] getRequirements() {
      return this.requirements;
   }

   /**
    * Counts requirement groups, not criteria: requirements {{a, b}, {c}} give 2 even though there
    * are three criteria.
    */
   public int getCriteriaCount() {
      return this.requirements.length;
   }

   /**
    * What the network carries of this advancement: the parent by id.
    */
   public Advancement.RecipeData getRecipeData() {
      // Sending only the parent's id lets the receiver rebuild the link through build.
      return new Advancement.RecipeData(this.parent == null ? null : this.parent.getId(), this.display, this.criteria, this.requirements);
   }

   public static class RecipeData {
      private final ResourceLocation parentId;
      private final DisplayInfo display;
      private final Map<String, Criterion> criteria;
      private final String[][] requirements;

      public RecipeData(ResourceLocation parentId, DisplayInfo display, Map<String, Criterion> criteria, String[][] requirements) {
         this.parentId = parentId;
         this.display = display;
         this.criteria = criteria;
         this.requirements = requirements;
      }

      public ResourceLocation getParentId() {
         return this.parentId;
      }

      /**
       * The advancement with this id, or null while its parent is not known yet.
       */
      public Advancement build(ResourceLocation id, Function<ResourceLocation, Advancement> lookup) {
         Advancement parent = null;
         // A root, with a null parentId, always builds; otherwise the lookup must already know the
         // parent.
         if (this.parentId != null) {
            parent = lookup.apply(this.parentId);
            if (parent == null) {
               return null;
            }
         }
         return new Advancement(id, parent, this.display, this.criteria, this.requirements);
      }

      /**
       * The field order must match read: the parent flag and id, the display flag and display, the
       * criteria, and then the requirement groups, each as a length followed by its names.
       */
      public void write(PacketBuffer buffer) {
         buffer.writeBoolean(this.parentId != null);
         if (this.parentId != null) {
            buffer.writeResourceLocation(this.parentId);
         }
         buffer.writeBoolean(this.display != null);
         if (this.display != null) {
            this.display.write(buffer);
         }
         Criterion.serializeAll(this.criteria, buffer);
         buffer.writeVarInt(this.requirements.length);
         for (String[] group : this.requirements) {
            buffer.writeVarInt(group.length);
            for (String name : group) {
               buffer.writeUtf(name);
            }
         }
      }

      public static Advancement.RecipeData read(PacketBuffer buffer) {
         // Each boolean says whether the optional field follows; false leaves that field null.
         ResourceLocation parentId = buffer.readBoolean() ? buffer.readResourceLocation() : null;
         DisplayInfo display = buffer.readBoolean() ? DisplayInfo.read(buffer) : null;
         Map<String, Criterion> criteria = Criterion.deserializeAll(buffer);
         // Example: requirements {{a, b}, {c}} arrive as 2, then 2, a, b, then 1, c.
         String[][] requirements = new String[buffer.readVarInt()][];
         for (int i = 0; i < requirements.length; ++i) {
            requirements[i] = new String[buffer.readVarInt()];
            for (int j = 0; j < requirements[i].length; ++j) {
               // Each name is read with a limit of 32767 characters.
               requirements[i][j] = buffer.readUtf(32767);
            }
         }
         return new Advancement.RecipeData(parentId, display, criteria, requirements);
      }
   }
}
