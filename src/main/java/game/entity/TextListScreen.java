package game.entity;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class TextListScreen extends OptionsScreenBase {
    private final List<Condition> detailLines = Lists.newArrayList();
    private TextComponent descriptionText;
    private TextComponent titleText;
    private int countdown;
    protected String doneLabel;
    private final Screen parentScreen;

    @Override
    protected void onButtonClicked(BaseWidget button) {
        // Every button, not only the done button, goes back to the parent screen.
        Config.getInstance().setScreen(this.parentScreen);
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(matrices);
        this.drawCenteredString(matrices, this.renderer, this.titleText, this.width / 2, 70, 16777215);
        int y = 90;

        for (Condition line : this.detailLines) {
            this.drawCenteredText(matrices, this.renderer, line, this.width / 2, y, 16777215);
            y += 9;
        }

        super.render(matrices, mouseX, mouseY, partialTicks);
    }

    @Override
    public void init() {
        this.addButton(new OptionButton(0, this.width / 2 - 100, this.height / 6 + 96, this.doneLabel));
        // Cleared before refilling so a repeated init does not duplicate lines; the wrap width
        // leaves 25 pixels on each side.
        this.detailLines.clear();
        this.detailLines.addAll(((TextRenderer)minecraft.objects[15]).splitLines(this.descriptionText, this.width - 50));
    }

    public void startCountdown(int ticks) {
        this.countdown = ticks;
        Iterator iterator = this.visibleButtons.iterator();

        while (iterator.hasNext()) {
            BaseWidget widget = (BaseWidget) iterator.next();
            widget.active = false;
        }
    }

    @Override
    public void tick() {
        super.tick();
        --this.countdown;

        // Re-enables only on the exact tick the count hits zero; for startCountdown(20) that is
        // the twentieth tick after it. Without a countdown the value just goes negative and
        // nothing changes.
        if (this.countdown == 0) {
            Iterator iterator = this.visibleButtons.iterator();

            while (iterator.hasNext()) {
                BaseWidget widget = (BaseWidget) iterator.next();
                widget.active = true;
            }
        }
    }

    public TextListScreen(Screen parentScreen, String title, String description) {
        // The title passed to super is not the one drawn; render uses titleText.
        super(new TranslatableText("of.options.detailsTitle"));
        this.parentScreen = parentScreen;
        this.titleText = new LiteralComponent(title);
        this.descriptionText = new LiteralComponent(description);
        this.doneLabel = Translations.translate("gui.done");
    }
}
