/*
 * Base screen for option menus, keeping its widgets in a per-instance slots array whose indexes
 * come from the static ints table. init creates a scrolling button list, adds Done and Apply
 * buttons, then lets the subclass add options through the create helpers. Each helper labels its
 * widget from its key and attaches a tooltip found under key + ".tooltip". render draws the list,
 * the title and the hovered entry's tooltip. Closing saves the options and returns to the parent
 * screen stored by the constructor.
 */
package game.entity;

import java.lang.invoke.MethodHandles;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

public abstract class OptionsScreen extends Screen {

    public Object[] slots;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    // Binds the native methods and lets the native initializer fill the static tables.
    static {
        ntf.native_.Loader.registerNativesForClass(95, OptionsScreen.class);
        ntfLoader();
        ntfClinit();
    }

    public BooleanOption createBooleanOption(String key, Supplier<Boolean> stateGetter, Consumer<Boolean> stateUpdator) {
        ensureSlots();
        // The getter and setter lambdas drop the widget argument, so the option reads and writes
        // only through the caller's supplier and consumer.
        BooleanOption option = new BooleanOption(key, title, b -> stateGetter.get(), (b, v) -> stateUpdator.accept(v));

        option.setTooltip(this.buildTooltip(key));
        return option;
    }

    @SuppressWarnings("rawtypes")
    public <T extends Enum> PotionItem createCyclingOption(String key, Class<T> enumConstants, Supplier<T> stateGetter, Consumer<T> stateUpdator) {
        // Each press moves a steps through the constants and wraps with the modulo, e.g. three
        // constants, ordinal 2, a = 1 gives (2 + 1) % 3 = 0, the first constant.
        return new PotionItem(key, (e, a) -> stateUpdator.accept(enumConstants.getEnumConstants()[(stateGetter.get().ordinal() + a) % enumConstants.getEnumConstants().length]), (b, o) -> {
            // The tooltip is rebuilt each time the label is asked for, then the label shows the
            // key joined to the current constant's name.
            o.setTooltip(buildTooltip(key));
            return new LiteralComponent(key + "." + stateGetter.get().name());
        });
    }

    public List<Condition> buildTooltip(String key) {
        ensureSlots();

        String tooltipKey = key + ".tooltip";
        LiteralComponent text = new LiteralComponent(tooltipKey);

        // No translation present: the key comes back unchanged.
        if (tooltipKey.equals(text.getString())) {
            return null;
        }

        // Splits the tooltip into lines no wider than ints[1], using the text renderer held in the
        // game's own slots array.
        return ((TextRenderer) minecraft.slots[ints[0]]).splitLines(text, ints[1]);
    }

    public abstract void addOptions();

    public abstract void applyChanges();

    public abstract void saveOptions();

    @Override
    public void onClose() {
        super.onClose();
        // super.onClose runs first, and every close through this path then saves the options.
        saveOptions();
    }


    @Override
    public void init() {
        // The slots array must exist before the list widget is stored in it.
        ensureSlots();
        super.init();
        ButtonListWidget optionList = new ButtonListWidget((Minecraft) Globals.objects[ints[22]], this.width, this.height, ints[23], this.height - ints[24], ints[25]);
        slots[ints[26]] = optionList;
        // Registering the list as a listener lets it receive input; the buttons are added before
        // the subclass's options.
        this.addListener(optionList);
        addOptionButtons();
        this.addOptions();
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static List<Condition> getTooltipAt(ButtonListWidget optionList, int mouseX, int mouseY) {
        Optional<?> optional = optionList.findHoveredWidget(mouseX, mouseY);
        // An empty Optional or a hovered widget that is not an EntryProvider yields null, which
        // render treats as no tooltip.
        if (optional.isPresent() && optional.get() instanceof EntryProvider) {
            EntryProvider buttonEntry = (EntryProvider) optional.get();
            return buttonEntry.getEntries().orElse(null);
        } else {
            return null;
        }
    }

    @Override
    public void render(MatrixStack matrices, int p_render_1_, int p_render_2_, float p_render_3_) {
        ensureSlots();
        // Drawing order sets layering: background, then list, title and tooltip, with super.render
        // last.
        this.renderBackground(matrices);
        ((ButtonListWidget) slots[ints[7]]).render(matrices, p_render_1_, p_render_2_, p_render_3_);
        this.drawCenteredString(matrices, this.font, this.title, this.width / ints[8], ints[9], ints[10]);
        List<Condition> optionStrings = getTooltipAt((ButtonListWidget) slots[ints[11]], p_render_1_, p_render_2_);
        if (optionStrings != null) {
            this.renderTooltip(matrices, optionStrings, p_render_1_, p_render_2_);
        }

        super.render(matrices, p_render_1_, p_render_2_, p_render_3_);
    }

    public SliderSetting createDoubleSlider(String name, float min, float max, float step, Supplier<Double> stateGetter, Consumer<Double> valueSetter) {
        LiteralComponent lead = new LiteralComponent(name);

        SliderSetting slider = new SliderSetting(name, min, max, step, b -> stateGetter.get(),
                (b, v) -> valueSetter.accept(v),
                (b, e) -> {
                    // The label is built from lead on every call, followed by ": " and the
                    // slider's current value.
                    return lead.copy().append(new LiteralComponent(": " + e.getValue(b)));
                }
        );

        slider.setTooltip(this.buildTooltip(name));

        return slider;
    }

    public SliderSetting createIntSlider(String name, float min, float max, Supplier<Integer> stateGetter, Consumer<Integer> valueSetter) {
        LiteralComponent lead = new LiteralComponent(name);
        // The setter lambda must reach the slider it belongs to, and a local cannot be used before
        // it is assigned, so the slider is passed through this holder.
        AtomicReference<SliderSetting> atomicReference = new AtomicReference<>();

        atomicReference.set(new SliderSetting(name, min, max, floats[0], b -> (double) stateGetter.get(),
                (b, v) -> {
                    // intValue truncates toward zero, so a slider value of 3.7 stores 3; the
                    // slider is then refreshed so it shows the stored integer.
                    valueSetter.accept(v.intValue());
                    refreshSlider(atomicReference.get());
                },
                (b, e) -> lead.copy().withText(": " + stateGetter.get())
        ));

        atomicReference.get().setTooltip(this.buildTooltip(name));

        return atomicReference.get();
    }

    private void refreshSlider(SliderSetting setting) {
        BaseWidget setting1 = getOptionList().findWidget(setting);
        // Only a SliderButton gets a new control, built from the game settings in the game's slots
        // array; other widgets are left alone.
        if (setting1 instanceof SliderButton) {
            setting1.setOption(setting.createControl((GameSettings) Minecraft.getInstance().slots[ints[2]]));
        }
    }

    public void addOptionButtons() {
        ensureSlots();
        this.addButton(new TooltipButton(this.width / ints[12] - ints[13], this.height - ints[14], ints[15], ints[16], CommonTexts.DONE, (button) -> {
            // Done only closes, so nothing is applied unless Apply was pressed first.
            this.closeScreen();
        }));

        this.addButton(new TooltipButton(this.width / ints[17] + ints[18], this.height - ints[19], ints[20], ints[21], new TranslatableText(strings[0]), new TooltipButton.PressAction() {
            public static String[] strings;
            // These tables belong to the anonymous class, so ints[0] in onPress reads this class's
            // table, not OptionsScreen's.
            public static int[] ints;
            public static long[] longs;
            public static double[] doubles;
            public static float[] floats;

            // An anonymous class has no class literal, so the lookup supplies it.
            static {
                ntf.native_.Loader.registerNativesForClass(257, MethodHandles.lookup().lookupClass());
                ntfLoader();
                ntfClinit();
            }

            @Override
            public void onPress(TooltipButton button) {
                OptionsScreen.this.applyChanges();
                // After applying, the screen is resized to its unchanged width and height.
                OptionsScreen.this.resize((Minecraft) Globals.objects[ints[0]], OptionsScreen.this.width, OptionsScreen.this.height);
            }

            public static native void class__3();

            public static native void volatile__3();

            public static native void float__2();

            public static native void transient__2();

            public static native void instanceof__2();

            public static native String class__4(String value) throws Exception;

            public static native long class__5(long value);

            public static native int class__6(int value);

            private static native void ntfClinit();

            public static native void ntfLoader();
        }));
    }

    public ButtonListWidget getOptionList() {
        ensureSlots();
        return (ButtonListWidget) slots[ints[3]];
    }

    public OptionsScreen(Screen parent, String titleKey) {
        super(new TranslatableText(titleKey));
        ensureSlots();
        // The parent is kept so closeScreen can return to a screen from the slots array.
        slots[ints[4]] = parent;
    }

    public BooleanOption toggleOption(String key, Supplier<Boolean> stateGetter, Consumer<Boolean> stateUpdator) {
        return this.createBooleanOption(key, stateGetter, stateUpdator);
    }

    @Override
    public void closeScreen() {
        ensureSlots();
        // After the base close, the game is switched to the screen held in slots.
        super.closeScreen();
        ((Minecraft) Globals.objects[ints[5]]).setScreen((Screen) slots[ints[6]]);
    }

    public void ensureSlots() {
        // Allocated lazily with a size from ints[27], so every method that touches slots calls
        // this first, the constructor included.
        if (slots == null) {
            slots = new Object[ints[27]];
        }
    }

    public static native void super__2();

    public static native void finally__2();

    public static native void else__2();

    public static native void import__2();

    public static native void catch__3();

    public static native String volatile__7(String value) throws Exception;

    public static native long class__18(long value);

    public static native int class__19(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
