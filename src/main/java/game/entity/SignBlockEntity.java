/*
 * Holds a sign's four text lines and dye colour, saving them as Text1 to Text4 and Color tags and
 * sending the same tag to clients. On a server world, loaded lines are resolved against a sign
 * command source. A per-line cache of converted text is cleared whenever a line changes.
 * runCommands executes each line's RUN_COMMAND click event as the clicking player, and editing is
 * gated by an editable flag and an editor.
 */
package game.entity;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

public class SignBlockEntity extends BlockEntity {
   private final TextComponent[] messages = new TextComponent[]{LiteralComponent.EMPTY, LiteralComponent.EMPTY, LiteralComponent.EMPTY, LiteralComponent.EMPTY};
   /**
    * Filled lazily by getCachedMessage, with slot i derived from messages[i]; null means not yet
    * converted.
    */
   private final Condition[] cachedMessages = new Condition[4];
   private boolean editable = true;
   private Animal editor;
   private DyeColor color = DyeColor.BLACK;

   public SignBlockEntity() {
      super(BlockEntityType.SIGN);
   }

   @Override
   public CompoundTag save(CompoundTag tag) {
      super.save(tag);

      for(int i = 0; i < 4; ++i) {
         String s = TextComponent.BannerPatternTypes.toJson(this.messages[i]);
         tag.putString("Text" + (i + 1), s);
      }

      tag.putString("Color", this.color.getName());
      return tag;
   }

   @Override
   public void load(BlockStateImpl state, CompoundTag tag) {
      // Loaded signs start locked, so setEditable(true) is needed before they can be edited again.
      this.editable = false;
      super.load(state, tag);
      // A missing or unrecognised colour name falls back to BLACK.
      this.color = DyeColor.byName(tag.getString("Color"), DyeColor.BLACK);

      for(int i = 0; i < 4; ++i) {
         String s = tag.getString("Text" + (i + 1));
         // A missing Text tag reads as an empty string, which is replaced by a JSON string literal
         // so the parser always gets valid input.
         StyleModifier component = TextComponent.BannerPatternTypes.fromJson(s.isEmpty() ? "\"\"" : s);
         if (this.level instanceof ServerWorld) {
            // Resolution runs with no player. If it throws CommandSyntaxException, the unresolved
            // line is kept.
            try {
               this.messages[i] = ComponentUtils.resolve(this.createTextEntity((Animal)null), component, (Entity)null, 0);
            } catch (CommandSyntaxException commandsyntaxexception) {
               this.messages[i] = component;
            }
         } else {
            this.messages[i] = component;
         }

         // Clears the stale conversion so the next getCachedMessage rebuilds it from the loaded
         // line.
         this.cachedMessages[i] = null;
      }

   }

   @Override
   public ClientboundBlockEntityDataPacket getUpdatePacket() {
      return new ClientboundBlockEntityDataPacket(this.worldPosition, 9, this.getUpdateTag());
   }

   @Override
   public CompoundTag getUpdateTag() {
      // The update tag is the full saved form, so clients receive all four lines and the colour.
      return this.save(new CompoundTag());
   }

   @Override
   public boolean shouldSync() {
      return true;
   }

   public TextComponent getMessage(int index) {
      return this.messages[index];
   }

   public void setMessage(int index, TextComponent message) {
      this.messages[index] = message;
      this.cachedMessages[index] = null;
   }

   /**
    * The converter runs at most once per line until setMessage or load clears the slot. A null
    * message leaves the slot null and returns null.
    */
   public Condition getCachedMessage(int index, Function<TextComponent, Condition> converter) {
      if (this.cachedMessages[index] == null && this.messages[index] != null) {
         this.cachedMessages[index] = converter.apply(this.messages[index]);
      }

      return this.cachedMessages[index];
   }

   public boolean runCommands(Animal player) {
      for(TextComponent component : this.messages) {
         // Null lines are skipped, and each line with a RUN_COMMAND click runs its command in line
         // order with the player as source. The method always returns true.
         Style style = component == null ? null : component.getStyle();
         if (style != null && style.getClickEvent() != null) {
            ChatClickEvent clickevent = style.getClickEvent();
            if (clickevent.getAction() == ChatClickEvent.Action.RUN_COMMAND) {
               player.getServer().getCommands().performCommand(this.createTextEntity(player), clickevent.getValue());
            }
         }
      }

      return true;
   }

   public boolean isEditable() {
      return this.editable;
   }

   public void setEditable(boolean editable) {
      this.editable = editable;
      // Locking the sign also drops the current editor.
      if (!editable) {
         this.editor = null;
      }

   }

   public void setEditor(Animal editor) {
      this.editor = editor;
   }

   public Animal getPlayerWhoMayEdit() {
      return this.getEditor();
   }

   public Animal getEditor() {
      return this.editor;
   }

   public boolean setColor(DyeColor color) {
      if (color != this.getColor()) {
         this.color = color;
         this.setChanged();
         // Marks the entity changed and notifies neighbours, passing the same state as old and
         // new. An unchanged colour returns false with no side effects.
         this.level.updateNeighbours(this.getBlockPos(), this.getBlockState(), this.getBlockState(), 3);
         return true;
      } else {
         return false;
      }
   }

   public DyeColor getColor() {
      return this.color;
   }

   public CommandSourceStack createTextEntity(Animal player) {
      // With no player, the source is named "Sign"; otherwise it takes the player's name and
      // display name. It sits at the sign's centre with permission level 2. The cast requires
      // level to be a ServerWorld.
      String s = player == null ? "Sign" : player.getName().getString();
      TextComponent component = player == null ? new LiteralComponent("Sign") : player.getDisplayName();
      return new CommandSourceStack(UuidListener.NONE, Vec3.atCenterOf(this.worldPosition), Point.ZERO, (ServerWorld)this.level, 2, s, component, this.level.getServer(), player);
   }
}
