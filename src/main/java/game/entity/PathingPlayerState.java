package game.entity;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import ntf.native_.Loader;

import org.apache.commons.lang3.tuple.Pair;

/**
 * One editable row of an EntryListPanel: a rename field, three action buttons and a fade
 * animation, with all per-row state held in values.
 */
public class PathingPlayerState extends AbstractMovementState {

   public Object[] values;
   public static String[] strings;
   public static int[] ints;
   public static long[] longs;
   public static double[] doubles;
   public static float[] floats;

   /**
    * The click actions run later, so each one calls ensureFields itself. Positions in buttons not
    * assigned here stay null.
    */
   private void initButtons() {
      this.ensureFields();
      Runnable markAction = () -> {
         this.ensureFields();
         Boolean flag = ints[17] != 0;
         this.values[ints[18]] = flag;
      };
      Runnable selectAction = () -> {
         this.ensureFields();
         ((NativeRegistry) NativeRegistry.instances[ints[103]]).getEntryManager().activate((NamedEntry) this.values[ints[104]]);
      };
      Runnable applyAction = () -> {
         this.ensureFields();
         ((NativeRegistry) NativeRegistry.instances[ints[100]]).getEntryManager()
               .apply((NamedEntry) this.values[ints[101]], ints[102] != 0);
      };
      // The colour cycle starts at the row's index in getSiblings times ints[47], so the third row
      // (index 2) starts at twice that step. A row missing from that list gets index -1 and a
      // negative offset.
      Supplier colorSupplier = () -> {
         int offset = this.getSiblings().indexOf(this) * ints[47];
         return new CornerColors(ColorMath.colorAt(offset), ColorMath.colorAt(offset + ints[48]), ColorMath.colorAt(offset + ints[49]),
               ColorMath.colorAt(offset + ints[50]));
      };
      WidgetList widgets = (WidgetList) this.values[ints[0]];
      ActionButton[] buttons = new ActionButton[ints[1]];
      // X positions are measured back from getState().getX() plus getSpacing() and are recomputed
      // each time a supplier is read.
      buttons[ints[2]] = new ActionButton(new IconButton(() -> (Icon) Icons.pool[ints[42]],
            () -> new Point2(this.getState().getX() + this.getSpacing() - floats[31],
            this.getState().getY() + floats[32]), () -> new Point2(floats[11], floats[12]),
            () -> ((Integer) Theme.colors[ints[99]]).intValue())
            .alphaFrom(((FadeAnimation) this.values[ints[3]])::getValue).scaled(floats[2])).onClick(markAction);
      buttons[ints[4]] = new ActionButton(new IconButton(() -> (Icon) Icons.pool[ints[46]],
            () -> new Point2(this.getState().getX() + this.getSpacing() - floats[0],
            this.getState().getY() + floats[1]), () -> new Point2(floats[38], floats[39]),
            () -> ((Integer) Theme.colors[ints[13]]).intValue())
            .alphaFrom(((FadeAnimation) this.values[ints[5]])::getValue).scaled(floats[3])).onClick(applyAction);
      buttons[ints[6]] = new ActionButton(new PopupIconButton(() -> (Icon) Icons.pool[ints[15]], () -> new Point2(floats[33], 2.0F),
            () -> new Point2(floats[36], floats[37]), () -> ((Integer) Theme.colors[ints[44]]).intValue(),
            ((FontRegistry) FontRegistry.instances[ints[7]]).getTooltipFont(), () -> strings[5],
            () -> new Point2(this.getState().getX() + this.getSpacing() - floats[34],
            this.getState().getY() + floats[35]), () -> new Point2(floats[5], floats[6]),
            () -> new Point2(floats[9], floats[10]), () -> ((Integer) Theme.colors[ints[43]]).intValue(),
            colorSupplier).fadeFrom(Fades::popupAlpha).opacityFrom(((FadeAnimation) this.values[ints[8]])::getValue)
            .resized(floats[4])).onClick(selectAction);
      widgets.setWidgets(buttons);
   }

   public static native void native__2();


   public static native String float__3(String var0) throws Exception;
   public static native long volatile__6(long var1);
   public float getSpacing() {
      this.ensureFields();
      return (float)this.values[ints[10]];
   }

   @Override
   public Layout getStatus() {
      this.ensureFields();
      return ((EntryListPanel) this.values[ints[11]]).getLayout();
   }

   @Override
   public boolean isBlocked(int keyCode, int scanCode, int modifiers) {
      this.ensureFields();
      return ((TextField) this.values[ints[12]]).keyPressed(keyCode, scanCode, modifiers);
   }

   public NamedEntry getEntry() {
      this.ensureFields();
      return (NamedEntry) this.values[ints[14]];
   }

   public void setSpacing(float spacing) {
      this.ensureFields();
      // Stored boxed. getSpacing unboxes it, so the slot must hold a Float.
      Float spacingValue = spacing;
      this.values[ints[16]] = spacingValue;
   }

   // Returns an error message for an unusable name, or null if the name may be used.
   public String validateName(String name) {
      // name must be non-null. A name the entry manager already holds is rejected, including the
      // name this row's entry carries now.
      if (name.isEmpty()) {
         return strings[0];
      }
      if (((NativeRegistry) NativeRegistry.instances[ints[19]]).getEntryManager().hasName(name)) {
         return strings[1];
      }
      return null;
   }

   // Applies the edited name once the text field loses focus.
   private void commitRename() {
      this.ensureFields();
      // Only a focused field is committed, so repeated onReset calls after focus is gone return
      // here.
      if (!((TextField) this.values[ints[20]]).isFocused()) {
         return;
      }
      ((TextField) this.values[ints[21]]).unfocus();
      String text = ((TextField) this.values[ints[22]]).getText();
      // Text equal to the stored string is neither validated nor written back.
      if (((String) this.values[ints[23]]).equals(text)) {
         return;
      }
      Map entries = ((NativeRegistry) NativeRegistry.instances[ints[24]]).getEntryManager().getEntries();
      String error = this.validateName(text);
      // A rejected name restores the field to the entry's current name and leaves the map
      // untouched.
      if (error != null) {
         ((Notifications) Notifications.instances[ints[25]]).show(new ErrorNotification(strings[2], error, ints[26]));
         ((TextField) this.values[ints[27]]).setText(((NamedEntry) this.values[ints[28]]).getName());
         return;
      }
      // The map is keyed by name. The old key must be removed before setName, or getName would
      // already return the new text and the old key would stay.
      entries.remove(((NamedEntry) this.values[ints[29]]).getName());
      ((NamedEntry) this.values[ints[30]]).setName(text);
      entries.put(text, (NamedEntry) this.values[ints[31]]);
      ((Notifications) Notifications.instances[ints[32]]).show(new SuccessNotification(strings[3], strings[4], ints[33]));
   }

   @Override
   public FloatRect getState() {
      this.ensureFields();
      float spacing = this.getSpacing();
      // The left part of the scroll offset is scaled by floats[7]. When the right flag is set, the
      // width shrinks by that amount and the buttons shift left by it. For example, spacing 200
      // and offset 12 give width 188 and a button offset of -12.
      Pair offsetPair = ((EntryListPanel) this.values[ints[34]]).getScroller().getOffset(((EntryListPanel) this.values[ints[35]]).getLayout());
      float offset = floats[7] * (Float) offsetPair.getLeft();
      if ((Boolean) offsetPair.getRight()) {
         spacing -= offset;
         ((WidgetList) this.values[ints[36]]).setOffset(-offset);
      } else {
         ((WidgetList) this.values[ints[37]]).setOffset(floats[8]);
      }
      return new FloatRect(this.getLeft(), this.getTop(), spacing, this.getRowHeight());
   }

   public boolean isPendingRemoval() {
      // True only while the row is marked and its fade has not finished. The low bit of ints[38]
      // or ints[39] is the answer.
      return this.isMarked() && !this.getFade().isFinished() ? (ints[38] & 1) != 0 : (ints[39] & 1) != 0;
   }

   @Override
   public void onReset() {
      // The base reset runs first, then any pending rename is committed.
      super.onReset();
      this.commitRename();
   }

   private List<PathingPlayerState> getSiblings() {
      this.ensureFields();
      // Both colour calculations index into this filtered list, so a row entering or leaving it
      // shifts the colours of the rows after it.
      return ((EntryListPanel) this.values[ints[45]]).getRows().stream()
            .filter(row -> !row.isMarked() ? (ints[40] & 1) != 0 : (ints[41] & 1) != 0).toList();
   }

   public float getLeft() {
      this.ensureFields();
      // The supplier is read on every call, so the left edge follows it as it moves.
      return (Float) ((Supplier) this.values[ints[51]]).get();
   }

   @Override
   public boolean isPassable(ClickContext context, int mouseX, int mouseY, int button, boolean handled) {
      this.ensureFields();
      // Clicks inside the row go to the text field first. The widget list is asked only if the
      // field did not take the click.
      if (this.getState().contains(mouseX, mouseY)) {
         int hit = !((TextField) this.values[ints[52]]).mouseClicked(context, mouseX, mouseY, button, handled)
               && !((WidgetList) this.values[ints[53]]).mouseClicked(context, mouseX, mouseY, button, handled) ? ints[55]
               : ints[54];
         // Only a button-0 click that something handled returns early. Every other click,
         // including any outside the row, goes through onReset and so commits a pending rename.
         if (button == 0 && hit != 0) {
            return ints[56] != 0;
         }
      }
      this.onReset();
      return ints[57] != 0;
   }

   /**
    * Restarting the timer replays the fade each time the row starts.
    */
   @Override
   public void onStart() {
      this.ensureFields();
      super.onStart();
      ((FadeAnimation) this.values[ints[58]]).getTimer().restart();
   }

   @Override
   public void onMessage(Category category) {
      this.ensureFields();
      super.onMessage(category);
      // Only this one category restarts the fade.
      if (category == (Category) Category.instances[ints[59]]) {
         ((FadeAnimation) this.values[ints[60]]).getTimer().restart();
      }
   }

   @Override
   public boolean isKeyPressed(char chr, int modifiers) {
      this.ensureFields();
      return ((TextField) this.values[ints[61]]).charTyped(chr, modifiers);
   }

   /**
    * Widgets and fade are stored before the text field and buttons, because their suppliers read
    * them from values. initButtons stays last.
    */
   public PathingPlayerState(EntryListPanel panel, NamedEntry entry, Supplier<Float> leftSupplier, Supplier<Float> topSupplier, float width, float topOffset) {
      this.ensureFields();
      WidgetList widgets = new WidgetList();
      this.values[ints[62]] = widgets;
      FadeAnimation fade = new FadeAnimation(floats[13], ints[63] != 0);
      this.values[ints[64]] = fade;
      this.values[ints[65]] = panel;
      this.values[ints[66]] = entry;
      this.values[ints[67]] = leftSupplier;
      this.values[ints[68]] = topSupplier;
      Float widthValue = width;
      this.values[ints[69]] = widthValue;
      Float offsetValue = topOffset;
      this.values[ints[70]] = offsetValue;
      // The field's maximum width is the row width divided by floats[14]. On focus it records the
      // entry's name at that moment. Losing focus runs onReset, which commits the edit.
      TextField field = new TextField(new TextModel(entry.getName(), InputFilters.matching((Pattern) Patterns.pool[ints[71]]))
            .withText(entry.getName()), (TextField.Style) TextField.Style.instances[ints[72]])
            .onUnfocus(textField -> this.onReset()).setMaxWidth(width / floats[14])
            .alphaSource(((FadeAnimation) this.values[ints[73]])::getValue).onFocus(textField -> {
         this.ensureFields();
         String name = entry.getName();
         this.values[ints[9]] = name;
      });
      this.values[ints[74]] = field;
      this.initButtons();
   }

   @Override
   public void onMoveStart(MatrixStack matrices, ClickContext context, int mouseX, int mouseY, boolean hovered, boolean focused) {
      this.ensureFields();
      // A row pending removal commits through the entry manager, drops focus and draws nothing
      // this frame.
      if (this.isPendingRemoval()) {
         ((NativeRegistry) NativeRegistry.instances[ints[75]]).getEntryManager()
               .commit((NamedEntry) this.values[ints[76]], ints[77] != 0);
         ((TextField) this.values[ints[78]]).unfocus();
         return;
      }
      FontRenderer font = ((FontRegistry) FontRegistry.instances[ints[79]]).getFont();
      FloatRect bounds = this.getState();
      float x = bounds.getX();
      float y = bounds.getY();
      // Width and height are truncated to int for the fill and border, while x and y stay
      // fractional.
      int width = (int) bounds.getWidth();
      int height = (int) bounds.getHeight();
      // Alpha is floats[15] times the fade value, truncated. The same alpha tints the accent,
      // border and labels, so the whole row fades together.
      int alpha = (int) (floats[15] * ((FadeAnimation) this.values[ints[80]]).getValue());
      int accentColor = ColorMath.colorAtAlpha(this.getSiblings().indexOf(this) * ints[81], alpha);
      int borderColor = ColorMath.withAlpha((Integer) AccentTheme.accents[ints[82]], alpha);
      RenderUtil.fillRect(matrices, x, y, width, height, floats[16], (Integer) Theme.colors[ints[83]]);
      RenderUtil.drawBorder(matrices, x, y, width, height, floats[17], floats[18], floats[19], borderColor,
            borderColor, borderColor, borderColor);
      String name = ((NamedEntry) this.values[ints[84]]).getName();
      String subtitle = ((NamedEntry) this.values[ints[85]]).getSubtitle();
      String title = ((NamedEntry) this.values[ints[86]]).getTitle();
      // Text runs left to right: first label, title, second label, subtitle. Each piece starts
      // after the measured widths before it. titleWidth already includes floats[20] of padding,
      // and the subtitle adds 2 more.
      String firstLabel = strings[6];
      String secondLabel = strings[7];
      float firstLabelWidth = font.getWidth(firstLabel);
      float titleWidth = font.getWidth(title) + floats[20];
      float secondLabelWidth = font.getWidth(secondLabel);
      ((TextField) this.values[ints[87]])
            .render(matrices, context, x + floats[21], y + floats[22],
            font.getWidth(name) + floats[23], floats[24], mouseX, mouseY, hovered);
      int labelColor = ColorMath.withAlpha(ints[88], alpha);
      font.drawText(matrices, firstLabel, x + floats[25], y + floats[26], labelColor,
            ints[89] != 0, ints[90] != 0);
      font.drawText(matrices, title, x + firstLabelWidth + floats[27], y + floats[28], accentColor,
            ints[91] != 0, ints[92] != 0);
      font.drawText(matrices, secondLabel, x + firstLabelWidth + titleWidth, y + floats[29], labelColor,
            ints[93] != 0, ints[94] != 0);
      font.drawText(matrices, subtitle, x + firstLabelWidth + titleWidth + secondLabelWidth + 2.0F, y + floats[30], accentColor,
            ints[95] != 0, ints[96] != 0);
      ((WidgetList) this.values[ints[97]]).render(matrices, context, mouseX, mouseY, hovered, focused);
   }

   public FadeAnimation getFade() {
      this.ensureFields();
      return (FadeAnimation) this.values[ints[98]];
   }

   public float getRowHeight() {
      this.ensureFields();
      return (Float) this.values[ints[105]];
   }

   public boolean isMarked() {
      this.ensureFields();
      return (Boolean) this.values[ints[106]];
   }

   public float getTop() {
      this.ensureFields();
      // Recomputed on every call as the supplier's value plus the fixed offset, so the row follows
      // the supplier as it scrolls.
      return (Float) ((Supplier) this.values[ints[107]]).get() + (Float) this.values[ints[108]];
   }

   // Creates the per-instance value slots on first use.
   public void ensureFields() {
      if (this.values == null) {
         this.values = new Object[ints[109]];
         this.values[ints[110]] = floats[40];
         this.values[ints[111]] = ints[112] != 0;
         this.values[ints[113]] = floats[41];
         this.values[ints[114]] = floats[42];
      }
   }


   public static native void double__2();
   public static native void long__2();
   public static native void package__2();
   public static native int volatile__7(int var0);
   private static native void ntfClinit();
   public static native void strictfp__2();
   public static native void ntfLoader();
   static {
      // Natives are registered before ntfLoader and ntfClinit, which throw UnsatisfiedLinkError if
      // called unbound.
      Loader.registerNativesForClass(400, PathingPlayerState.class);
      ntfLoader();
      ntfClinit();
   }
}
