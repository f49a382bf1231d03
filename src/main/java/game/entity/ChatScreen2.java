/*
 * A chat input screen: a single-line edit box along the bottom, a command-suggestion popup, and an
 * info toggle button to its right. Keyboard and mouse events go first to the suggestions, then to
 * the chat hud or edit box. Enter sends the trimmed text and closes the screen. Up and Down walk
 * the sent-message history through historyIndex, where an index equal to the history size means
 * the user's own draft. init must run before any handler, since it creates inputField, suggestions
 * and infoButton.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import org.lwjgl.glfw.GLFW;

public class ChatScreen2 extends Screen
{
    /**
     * Assigned in init; the handlers use it without a null check.
     */
    CommandSuggestions suggestions;
    /**
     * Ranges from 0 to the sent-history size inclusive; the size itself stands for the unsent
     * draft.
     */
    private int historyIndex = -1;
    private static final TranslatableText infoTooltip = new TranslatableText("chat.informationbutton.tooltip");
    public EditBox inputField;
    /**
     * Holds what was typed before browsing history, so it can be restored after stepping back past
     * the newest entry.
     */
    private String draft = "";
    private ChatInfoToggle infoButton;
    /**
     * Suggestions stay inactive while the field still equals this text.
     */
    private String initialText;

    /**
     * The amount is clamped to one step, so 3.0 becomes 1.0. Unless the suggestions consume it,
     * the chat scrolls 7 lines, or 1 with shift held. This method always returns true.
     */
    @Override
    public boolean mouseScrolled(double mouseXd, double mouseYd, double amount)
    {
        // limit to one step per event, shift keeps single-line scrolling
        if (amount > 1.0D) {amount = 1.0D;}
        if (amount < -1.0D) {amount = -1.0D;}
        if (suggestions.mouseScrolled(amount)) {return true;}
        else
        {
            if (!hasShiftDown()) {amount *= 7.0D;}
            ((GameHud) minecraft.services[4]).getChatHud().scrollBy(amount);
            return true;
        }
    }

    @Override
    protected void init() {
        // Reserved on the right for the info button: the field is width - 140 wide and the button
        // starts at width - 132.
        int sideWidth = 130;
        ((KeyboardHandler)minecraft.services[65]) .setFocused(true);
        // Starting at the history size means the first Up shows the most recent sent message.
        historyIndex = ((GameHud) minecraft.services[4]).getChatHud().getSentHistory().size();
        inputField = new EditBox(font, 4, height - 12, width - sideWidth - 10, 12, new TranslatableText("chat.editBox")) {
            @Override
            protected StyleModifier createNarrationMessage() {
                return super.createNarrationMessage().withText(ChatScreen2.this.suggestions.getNarrationMessage());
            }
        };
        inputField.setMaxLength(256);
        inputField.setTextShadow(false);
        // Every init resets the value to initialText; resize puts the current text back
        // afterwards.
        inputField.setValue(initialText);
        inputField.setResponder(this::onTextChanged);
        children.add(inputField);
        // Built after inputField because it is given that field.
        suggestions = new CommandSuggestions(minecraft, this, inputField, font, false, false, 1, 10, true, -805306368);
        suggestions.refresh();
        setInitialFocus(inputField);

        infoButton = addButton(new ChatInfoToggle(width - sideWidth - 2, inputField.y - 2, sideWidth, 12, (button, matrices, mouseX, mouseY) -> {
            renderTooltip(matrices, infoTooltip, mouseX, mouseY);
        }));
    }

    @Override
    public boolean isPauseScreen() {return false;}

    /**
     * The parameter is ignored and the field is read directly. A screen opened with "/" keeps
     * suggestions off until more is typed.
     */
    private void onTextChanged(String text) {
        String value = inputField.getValue();
        suggestions.setActive(!value.equals(initialText));
        suggestions.refresh();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        ((NativeRegistry) NativeRegistry.objectSlots[0]).getMouseListener().onMouseClicked(((Integer)Scheduler.objectSlots[0]), ((Integer)Scheduler.objectSlots[1]), button, true, false);
        if (suggestions.mouseClicked((int)mouseX, (int)mouseY, button)) {return true;}
        else
        {
            // Only the left button can click chat lines.
            if (button == 0)
            {
                ChatGui chat = ((GameHud) minecraft.services[4]).getChatHud();
                if (chat.clickDelayedMessage(mouseX, mouseY)) {return true;}
                Style style = chat.getChatLineAt(mouseX, mouseY);
                if (style != null && handleComponentClicked(style)) {return true;}
            }

            return inputField.mouseClicked(mouseX, mouseY, button) ? true : super.mouseClicked(mouseX, mouseY, button);
        }
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        // Forces listener and focus every frame so keys keep going to the field.
        setListener(inputField);
        inputField.updateFocus(true);
        float scroll = ((NativeRegistry) NativeRegistry.objectSlots[0]).getChatAnimation().getState().getScrollOffset();
        // The shift is 14 * (guiScale / 2) - scroll; for example, scale 2 and offset 4 translate
        // by 10.
        if (scroll != 0) {
            // shift the whole screen by the current chat animation offset
            RenderSystem.translatef(0.0f, (float)(14.0 * (((GameWindow)Notifier.slots[0]).getGuiScaleFactor() / 2.0) - scroll), 0.0f);
        }
        // Background strip from x = 2 to just left of the info button, rows height - 14 to height
        // - 2.
        fill(matrices, 2, height - 14, width - infoButton.getWidth() - 4, height - 2, ((GameSettings) minecraft.services[67])
                .getBackgroundColor(Integer.MIN_VALUE));
        inputField.render(matrices, mouseX, mouseY, partialTicks);

        // blur the typed text when the input is flagged as sensitive
        if (infoButton.isSensitiveCommand(inputField)) GaussianBlur.runBlur(matrices, () -> fill(matrices, 2, height - 14, Math.min(inputField.getWidth() + 5, font.getStringWidth(inputField.getValue()) + 5), height - 2, -1), 10f);

        // Drawn after the field so the popup lies on top of it.
        suggestions.render(matrices, mouseX, mouseY);
        Style style = ((GameHud) minecraft.services[4]).getChatHud().getChatLineAt(mouseX, mouseY);
        if (style != null && style.getHoverEvent() != null) {renderComponentHoverEffect(matrices, style, mouseX, mouseY);}
        super.render(matrices, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Suggestions get the key first, then the base screen; only unhandled keys reach the cases
        // below.
        if (suggestions.keyPressed(keyCode, scanCode, modifiers)) {return true;}
        else if (super.keyPressed(keyCode, scanCode, modifiers)) {return true;}
        if (keyCode == GLFW.GLFW_KEY_ESCAPE)
        {
            minecraft.setScreen(null);
            return true;
        }
        else
        {
            // Blank or whitespace-only input closes the screen without sending.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)
            {
                String string = inputField.getValue().trim();
                if (!string.isEmpty()) {sendMessage(string);}
                minecraft.setScreen(null);
                return true;
            }
            else if (keyCode == GLFW.GLFW_KEY_UP)
            {
                navigateHistory(-1);
                return true;
            }
            else if (keyCode == GLFW.GLFW_KEY_DOWN)
            {
                navigateHistory(1);
                return true;
            }
            else if (keyCode == GLFW.GLFW_KEY_PAGE_UP)
            {
                ((GameHud) minecraft.services[4]).getChatHud().scrollBy(((GameHud) minecraft.services[4]).getChatHud().getVisibleLineCount() - 1);
                return true;
            }
            else if (keyCode == GLFW.GLFW_KEY_PAGE_DOWN)
            {
                ((GameHud) minecraft.services[4]).getChatHud().scrollBy(-((GameHud) minecraft.services[4]).getChatHud().getVisibleLineCount() + 1);
                return true;
            }
            else {return false;}
        }
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        ((NativeRegistry) NativeRegistry.objectSlots[0]).getMouseListener().onMouseReleased(((Integer)Scheduler.objectSlots[0]), ((Integer)Scheduler.objectSlots[1]), button);
        return super.mouseReleased(mouseX, mouseY, button);
    }

    private void setInputText(String text) {inputField.setValue(text);}

    /**
     * Example: with 3 sent messages and index 3 (the draft), Up saves the draft and shows entry 2.
     * Down from 2 reaches 3 and restores the draft. Clamping makes Down at the draft, or Up at
     * entry 0, do nothing.
     */
    public void navigateHistory(int delta) {
        int newIndex = historyIndex + delta;
        int messageCount = ((GameHud) minecraft.services[4]).getChatHud().getSentHistory().size();
        newIndex = MathHelper.clamp(newIndex, 0, messageCount);
        if (newIndex != historyIndex) {
            if (newIndex == messageCount)
            {
                historyIndex = messageCount;
                inputField.setValue(draft);
            }
            else
            {
                // Saved only when leaving the draft position, so moving between history entries
                // doesn't overwrite it.
                if (historyIndex == messageCount) {draft = inputField.getValue();}
                inputField.setValue(((GameHud) minecraft.services[4]).getChatHud().getSentHistory().get(newIndex));
                // Recalled history entries show no suggestions.
                suggestions.setActive(false);
                historyIndex = newIndex;
            }
        }
    }

    @Override
    public void resize(Minecraft minecraft, int width, int height) {
        // init rebuilds the field with initialText, so the current text is captured first.
        String string = inputField.getValue();
        init(minecraft, width, height);
        setInputText(string);
        suggestions.refresh();
    }

    @Override
    public void tick() {inputField.tick();}
    @Override
    protected void insertText(String text, boolean override) {
        if (override)
        {inputField.setValue(text);}
        else
        {inputField.insertText(text);}
    }

    /**
     * Unfocuses the keyboard handler, saves settings, resets chat scroll, and sends a button-0
     * release so no press stays held.
     */
    @Override
    public void onClose() {
        ((KeyboardHandler)minecraft.services[65]) .setFocused(false);
        ((GameSettings) minecraft.services[67]).save();
        ((GameHud) minecraft.services[4]).getChatHud().resetScroll();
        ((NativeRegistry) NativeRegistry.objectSlots[0]).getMouseListener().onMouseReleased(((Integer)Scheduler.objectSlots[0]), ((Integer)Scheduler.objectSlots[1]), 0);
    }

    public ChatScreen2(String init) {
        super(LiteralComponent.EMPTY);
        // Kept for init, which applies it to each newly built field.
        initialText = init;
    }
}
