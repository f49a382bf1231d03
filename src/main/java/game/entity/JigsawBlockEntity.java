/*
 * Holds a jigsaw block's connection settings and saves and loads them as NBT. Each setter
 * overwrites one field, writeNbt writes every field under its own key after the base data, and
 * readNbt reads them back in the same way. generate only logs the pool and position and returns
 * false.
 */
package game.entity;

import java.util.Arrays;
import java.util.Optional;

/**
 * The jigsaw block's entity: the names that join a structure piece to the next (its own name,
 * the target name, the pool of pieces), the state it becomes once placed, and how it may turn.
 * Generating a structure from it runs in the game's server, which this program only stands in
 * for, so generate says so and places nothing.
 */
public class JigsawBlockEntity extends BlockEntity {
   /**
    * Each field starts with a default, so a fresh entity writes the "empty" names, the
    * "minecraft:air" state and the rollable joint.
    */
   private ResourceLocation name = new ResourceLocation("empty");
   private ResourceLocation target = new ResourceLocation("empty");
   private ResourceLocation pool = new ResourceLocation("empty");
   private String finalState = "minecraft:air";
   private JigsawBlockEntity.JointType joint = JigsawBlockEntity.JointType.ROLLABLE;

   public JigsawBlockEntity() {
      super(BlockEntityType.JIGSAW);
   }

   public void setName(ResourceLocation name) {
      this.name = name;
   }

   public void setTarget(ResourceLocation target) {
      this.target = target;
   }

   public void setPool(ResourceLocation pool) {
      this.pool = pool;
   }

   public void setFinalState(String finalState) {
      this.finalState = finalState;
   }

   public void setJoint(JigsawBlockEntity.JointType joint) {
      this.joint = joint;
   }

   public boolean generate(ServerWorld level, int levels, boolean keepJigsaws) {
      LOGGER.info("Jigsaw at {}: generating from pool {} runs in the game's server, which is not part of this program", this.worldPosition, this.pool);
      return false;
   }

   @Override
   public CompoundTag writeNbt(CompoundTag tag) {
      // The base class writes its data into the same tag first, and that tag is returned for
      // chaining.
      super.writeNbt(tag);
      tag.putString("name", this.name.toString());
      tag.putString("target", this.target.toString());
      tag.putString("pool", this.pool.toString());
      tag.putString("final_state", this.finalState);
      // The joint is stored as its lower-case id, which byName must match exactly when reading.
      tag.putString("joint", this.joint.getId());
      return tag;
   }

   @Override
   public void readNbt(BlockState state, CompoundTag tag) {
      super.readNbt(state, tag);
      this.name = new ResourceLocation(tag.getString("name"));
      this.target = new ResourceLocation(tag.getString("target"));
      this.pool = new ResourceLocation(tag.getString("pool"));
      this.finalState = tag.getString("final_state");
      // An unknown or missing joint id falls back to ALIGNED, not to ROLLABLE, which is the
      // default a new entity starts with.
      this.joint = JigsawBlockEntity.JointType.byName(tag.getString("joint")).orElse(JigsawBlockEntity.JointType.ALIGNED);
   }

   /**
    * Whether a joined piece may turn about the joint (rollable) or must keep its top aligned.
    */
   public enum JointType {
      ROLLABLE("rollable"),
      ALIGNED("aligned");

      private final String id;

      JointType(String id) {
         this.id = id;
      }

      public String getId() {
         return this.id;
      }

      public static Optional<JigsawBlockEntity.JointType> byName(String name) {
         // Scans the two constants in order; an id that matches neither gives an empty Optional.
         return Arrays.stream(values()).filter(type -> type.id.equals(name)).findFirst();
      }
   }
}
