/*
 * Keeps the chat box state: messages are wrapped into display lines, stored newest first with the
 * tick they arrived, and drawn each frame with a fade based on their age. Messages arrive either
 * directly through addMessage and printChatMessage, or through enqueueMessage, which holds them in
 * a timed queue that render drains one per frame once the configured delay has passed. showMessage
 * lets a ModuleManager event cancel a message before it is printed. The unwrapped history is kept
 * beside the wrapped lines so rebuildLines can rewrap everything when the width changes.
 * Scrolling, hit testing of lines and of the queue row, and a deduplicated sent-message history
 * make up the rest of the state.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Queues;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Deque;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChatGui
extends AbstractGui {
    private static final Logger LOGGER = LogManager.getLogger();
    private final Minecraft minecraft;
    /**
     * Commands the player sent, in order; addToSentHistory skips an entry equal to the last one.
     */
    private final List<String> sentHistory = Lists.newArrayList();
    /**
     * Width the lines were last wrapped to; render compares it with getMaxLineWidth and rewraps
     * all lines when it differs.
     */
    private int cachedLineLimit;
    /**
     * Set when a line arrives while the chat is open and scrolled up; it selects the scrollbar
     * colour and is cleared when scrolling returns to 0.
     */
    private boolean scrolled;
    /**
     * Index in chatLines of the line shown on the bottom row; 0 means the view follows the newest
     * line.
     */
    private int scrollPosition;
    /**
     * Wrapped display lines, newest at index 0, each tagged with the GUI tick it was added and its
     * message id; capped at 100.
     */
    private final List<TaggedValue<Condition>> chatLines;
    /**
     * Unwrapped messages, newest first, with the same tick and id, capped at 100; rebuildLines
     * rewraps from this.
     */
    private final List<TaggedValue<TextComponent>> chatHistory;
    /**
     * First-in first-out queue of messages waiting for the chat delay to elapse.
     */
    private final Deque<TextComponent> delayedMessages;
    /**
     * Wall-clock milliseconds when a message was last shown through the delay path.
     */
    private long lastMessageTime = 0L;

    /**
     * Fade factor for a line's age in ticks: (1 - age/200) * 10, clamped to 0..1, then squared.
     * Ages 0 to 180 give 1.0, age 190 gives 0.5 squared = 0.25, and age 200 or more gives 0.
     */
    private static double getMessageOpacity(int age) {
        double ratio;
        double opacity = ratio = (double)age / 200.0;
        opacity = 1.0 - opacity;
        opacity *= 10.0;
        opacity = MathHelper.clamp(opacity, 0.0, 1.0);
        opacity *= opacity;
        return opacity;
    }

    /**
     * Maps the width option to pixels: 0.0 gives 40 and 1.0 gives 320.
     */
    public static int calcWidth(double value) {
        return MathHelper.floor(value * 280.0 + 40.0);
    }

    /**
     * Empties the queued, wrapped and history messages. Sent history is cleared only when
     * clearSent is true and the dispatched CancellableWorldEvent is not cancelled; with clearSent
     * false the event is never dispatched.
     */
    public void clearMessages(boolean clearSent) {
        this.delayedMessages.clear();
        this.chatLines.clear();
        this.chatHistory.clear();
        if (clearSent && !ModuleManager.dispatchModule(CancellableWorldEvent.createDefault()).isCancelled()) {
            this.sentHistory.clear();
        }
    }

    /**
     * True when the object held in minecraft.fields[10] is a ChatScreen2; this switches lines to
     * full opacity and enables the scrollbar and the hit tests.
     */
    private boolean isChatScreenOpen() {
        return this.minecraft.fields[10] instanceof ChatScreen2;
    }

    /**
     * Draws rows upward from scrollPosition, then the queue row, then the scrollbar when the chat
     * screen is open; ticks minus each line's tag gives that line's age.
     */
    public void render(MatrixStack matrixStack, int ticks) {
        double textOffset;
        double backgroundOpacity;
        double doubleTemp;
        TaggedValue line;
        int intTemp;
        int chatOpen;
        int barAlpha;
        // With no lines and no queue there is nothing to draw or drain.
        if (this.chatLines.size() < 1 && this.delayedMessages.isEmpty()) {
            return;
        }
        int lineWidth = this.getMaxLineWidth();
        // Wrapping depends on the width, so a width change rewraps all history before drawing;
        // this runs even when the chat is hidden.
        if (this.cachedLineLimit != lineWidth) {
            this.cachedLineLimit = lineWidth;
            this.rebuildLines();
        }
        if (this.isChatHidden()) {
            return;
        }
        // Shows at most one queued message per frame, and only once the delay has passed.
        this.drainDelayed();
        int visibleLines = this.getVisibleLineCount();
        int lineCount = this.chatLines.size();
        if (lineCount > 0) {
            chatOpen = 0;
            if (this.isChatScreenOpen()) {
                chatOpen = 1;
            }
            double scale = this.getScale();
            int textWidth = MathHelper.ceil(this.getMaxLineWidth() / scale);
            RenderSystem.pushMatrix();
            RenderSystem.translatef(2.0f, 8.0f, 0.0f);
            RenderSystem.scaled(scale, scale, 1.0);
            // The opacity option is mapped so that 0 still gives 0.1 and 1 gives 1.0.
            double textOpacity = ((GameSettings)this.minecraft.fields[67]).chatOpacity * (double)0.9f + (double)0.1f;
            backgroundOpacity = ((GameSettings)this.minecraft.fields[67]).backgroundOpacity;
            // Rows are 9 units scaled by 1 + spacing. With spacing 0 a row is 9 high and the text
            // sits 8 above the row's bottom edge; with spacing 1 a row is 18 high and textOffset
            // is -12.
            double lineHeight = 9.0 * (((GameSettings)this.minecraft.fields[67]).chatLineSpacing + 1.0);
            textOffset = -8.0 * (((GameSettings)this.minecraft.fields[67]).chatLineSpacing + 1.0) + 4.0 * ((GameSettings)this.minecraft.fields[67]).chatLineSpacing;
            int drawnLines = 0;
            // Row i shows line i + scrollPosition. Row 0 is the bottom row, and later rows go
            // upward with negative y.
            for (int i = 0; i + this.scrollPosition < this.chatLines.size() && i < visibleLines; ++i) {
                line = this.chatLines.get(i + this.scrollPosition);
                if (line == null) continue;
                intTemp = ticks - line.getTag();
                if (intTemp >= 200 && chatOpen == 0) continue;
                doubleTemp = chatOpen != 0 ? 1.0 : ChatGui.getMessageOpacity(intTemp);
                int textAlpha = (int)(255.0 * doubleTemp * textOpacity);
                int backgroundAlpha = (int)(255.0 * doubleTemp * backgroundOpacity);
                // Counted before the alpha check, so nearly transparent lines still count toward
                // the scrollbar size.
                ++drawnLines;
                // Lines with an alpha of 3 or less are counted but not drawn.
                if (textAlpha <= 3) continue;
                int offset = 0;
                double lineY = (double)(-i) * lineHeight;
                matrixStack.push();
                // The background and the text are each pushed forward by 50 in z, so the text sits
                // above its fill.
                matrixStack.translate(0.0, 0.0, 50.0);
                // Background mode 5 sizes the box to the line's text width minus 2, and textWidth
                // keeps that value for the rows and the queue box drawn after it. Mode 3 draws no
                // background.
                if (((GameSettings)this.minecraft.fields[67]).chatBackgroundMode == 5) {
                    textWidth = ((TextRenderer)this.minecraft.fields[15]).getWidth((Condition)line.getPayload()) - 2;
                }
                if (((GameSettings)this.minecraft.fields[67]).chatBackgroundMode != 3) {
                    ChatGui.fill(matrixStack, -2, (int)(lineY - lineHeight), offset + textWidth + 4, (int)lineY, backgroundAlpha << 24);
                }
                RenderSystem.enableBlend();
                matrixStack.translate(0.0, 0.0, 50.0);
                // chatPlainText selects the unshadowed draw; both draws use white with textAlpha
                // in the top byte.
                if (!((GameSettings)this.minecraft.fields[67]).chatPlainText) {
                    ((TextRenderer)this.minecraft.fields[15]).drawShadowed(matrixStack, (Condition)line.getPayload(), 0.0f, (int)(lineY + textOffset), 0xFFFFFF + (textAlpha << 24));
                } else {
                    ((TextRenderer)this.minecraft.fields[15]).drawPlain(matrixStack, (Condition)line.getPayload(), 0.0f, (int)(lineY + textOffset), 0xFFFFFF + (textAlpha << 24));
                }
                RenderSystem.disableAlphaTest();
                RenderSystem.disableBlend();
                matrixStack.pop();
            }
            // Queue row: a box from y 0 to 9 below the lines, showing the chat.queue text with the
            // number of waiting messages at up to half the text opacity.
            if (!this.delayedMessages.isEmpty()) {
                intTemp = (int)(128.0 * textOpacity);
                doubleTemp = (int)(255.0 * backgroundOpacity);
                matrixStack.push();
                matrixStack.translate(0.0, 0.0, 50.0);
                ChatGui.fill(matrixStack, -2, 0, textWidth + 4, 9, (int)doubleTemp << 24);
                RenderSystem.enableBlend();
                matrixStack.translate(0.0, 0.0, 50.0);
                ((TextRenderer)this.minecraft.fields[15]).drawComponent(matrixStack, new TranslatableText("chat.queue", this.delayedMessages.size()), 0.0f, 1.0f, 0xFFFFFF + (intTemp << 24));
                matrixStack.pop();
                RenderSystem.disableAlphaTest();
                RenderSystem.disableBlend();
            }
            // Scrollbar, with each line counted as 10 units. With 100 lines, 10 drawn and
            // scrollPosition 50: totalHeight is 1000, drawn is 100, barOffset is 50*100/100 = 50
            // and barHeight is 100*100/1000 = 10. The bar is skipped when every line is drawn and
            // the two heights are equal.
            if (chatOpen != 0) {
                intTemp = 9;
                RenderSystem.translatef(-3.0f, 0.0f, 0.0f);
                int totalHeight = lineCount * intTemp + lineCount;
                doubleTemp = drawnLines * intTemp + drawnLines;
                int barOffset = this.scrollPosition * (int)doubleTemp / lineCount;
                int barHeight = (int)doubleTemp * (int)doubleTemp / totalHeight;
                if (totalHeight != (int)doubleTemp) {
                    // Alpha is 170 when scrolled away from the bottom and 96 at the bottom. The
                    // colour is 0xCC3333 when lines arrived while scrolled, otherwise 0x3333AA.
                    barAlpha = barOffset > 0 ? 170 : 96;
                    int barColor = this.scrolled ? 0xCC3333 : 0x3333AA;
                    ChatGui.fill(matrixStack, 0, -barOffset, 2, -barOffset - barHeight, barColor + (barAlpha << 24));
                    ChatGui.fill(matrixStack, 2, -barOffset, 1, -barOffset - barHeight, 0xCCCCCC + (barAlpha << 24));
                }
            }
            RenderSystem.popMatrix();
        }
    }

    /**
     * chatDelay is in seconds, so 0.5 gives 500 ms.
     */
    private long getRefreshDelay() {
        return (long)(((GameSettings)this.minecraft.fields[67]).chatDelay * 1000.0);
    }

    public int getHeight() {
        // Uses the focused or unfocused height option divided by 1 + spacing, so wider spacing
        // keeps the same pixel height; for example option 1.0 with spacing 0 gives calcHeight(1.0)
        // = 180.
        return ChatGui.calcHeight((this.isChatScreenOpen() ? ((GameSettings)this.minecraft.fields[67]).chatHeightFocused : ((GameSettings)this.minecraft.fields[67]).chatHeightUnfocused) / (((GameSettings)this.minecraft.fields[67]).chatLineSpacing + 1.0));
    }

    public double getScale() {
        return ((GameSettings)this.minecraft.fields[67]).chatScale;
    }

    public void addToSentHistory(String message) {
        // Drops only a consecutive repeat: sending a, a, b, a stores a, b, a.
        if (this.sentHistory.isEmpty() || !this.sentHistory.get(this.sentHistory.size() - 1).equals(message)) {
            this.sentHistory.add(message);
        }
    }

    /**
     * Maps a mouse position to the text style under it in a chat line. Returns null when the chat
     * screen is closed, the GUI or the chat is hidden, or the point falls outside the lines.
     */
    public Style getChatLineAt(double mouseX, double mouseY) {
        if (!this.isChatScreenOpen() || ((GameSettings)this.minecraft.fields[67]).hideGui || this.isChatHidden()) {
            return null;
        }
        double margin = 2.0;
        mouseX -= margin;
        // Y is flipped to count up from the screen bottom, then the 40-unit gap and the bar height
        // from NativeRegistry's context are removed, so 0 is the bottom row.
        mouseY = this.minecraft.getWindow().getScaledHeight() - mouseY;
        mouseY -= 40.0;
        mouseY -= (double)((NativeRegistry)NativeRegistry.fields[0]).getContext().getBar().getHeight();
        // Both axes are converted to unscaled chat units, and y also divides out the line spacing.
        mouseX = MathHelper.floor(mouseX / this.getScale());
        mouseY = MathHelper.floor(mouseY / (this.getScale() * (((GameSettings)this.minecraft.fields[67]).chatLineSpacing + 1.0)));
        if (mouseX < 0.0 || mouseY < 0.0) {
            return null;
        }
        int lines = Math.min(this.getVisibleLineCount(), this.chatLines.size());
        // The point must lie within the wrap width and within the visible rows, counted at 10
        // units each.
        if (!(mouseX <= (double)MathHelper.floor(this.getMaxLineWidth() / this.getScale())) || !(mouseY < (double)(9 * lines + lines))) {
            return null;
        }
        // Rows are 9 units apart, and adding scrollPosition gives the index into chatLines, which
        // is newest first.
        int lineIndex = (int)(mouseY / 9.0 + (double)this.scrollPosition);
        if (lineIndex < 0 || lineIndex >= this.chatLines.size()) {
            return null;
        }
        TaggedValue<Condition> line = this.chatLines.get(lineIndex);
        return ((TextRenderer)this.minecraft.fields[15]).getSplitter().getStyleAt(line.getPayload(), (int)mouseX);
    }

    private void drainDelayed() {
        if (!this.delayedMessages.isEmpty()) {
            long now = System.currentTimeMillis();
            // The delay is measured from lastMessageTime, and showing a message restarts it from
            // now.
            if (now - this.lastMessageTime >= this.getRefreshDelay()) {
                this.showMessage(this.delayedMessages.remove());
                this.lastMessageTime = now;
            }
        }
    }

    public void addMessage(TextComponent textComponent) {
        // Prints at once with id 0, bypassing both the delay queue and the MessageEvent in
        // showMessage.
        this.printChatMessage(textComponent, 0);
    }

    /** A chat line from a player: it waits its turn when the chat delay option is set. */
    public void addChatMessage(TextComponent textComponent) {
        this.enqueueMessage(textComponent);
    }

    public void resetScroll() {
        this.scrollPosition = 0;
        this.scrolled = false;
    }

    /**
     * Maps the height option to units: 0.0 gives 20 and 1.0 gives 180.
     */
    public static int calcHeight(double value) {
        return MathHelper.floor(value * 160.0 + 20.0);
    }

    public void enqueueMessage(TextComponent textComponent) {
        // With no delay the message is shown at once and lastMessageTime is left unchanged.
        // Otherwise it is shown and stamped if the delay has elapsed, or appended to the queue if
        // not.
        if (((GameSettings)this.minecraft.fields[67]).chatDelay <= 0.0) {
            this.showMessage(textComponent);
            return;
        }
        long now = System.currentTimeMillis();
        if (now - this.lastMessageTime >= this.getRefreshDelay()) {
            this.showMessage(textComponent);
            this.lastMessageTime = now;
        } else {
            this.delayedMessages.add(textComponent);
        }
    }

    public int getMaxLineWidth() {
        // The width option in pixels is clamped to the framebuffer width minus 3, divided by the
        // GUI scale. A framebuffer 854 pixels wide at scale 2 caps it at 425, so option 1.0 (320)
        // is unchanged.
        int width = ChatGui.calcWidth(((GameSettings)this.minecraft.fields[67]).chatWidth);
        GameWindow window = Minecraft.getInstance().getWindow();
        return MathHelper.clampInt(width, 0, (int)((double)(window.getFramebufferWidth() - 3) / window.getGuiScaleFactor()));
    }

    private boolean isChatHidden() {
        return ((GameSettings)this.minecraft.fields[67]).chatVisibility == ChatVisibility.HIDDEN;
    }

    public void scrollBy(double amount) {
        // Clamps first to size minus the visible rows, then to 0. With 30 lines and 10 visible,
        // scrolling to 25 stops at 20. With fewer lines than rows the first clamp goes negative
        // and the second sets 0. Reaching 0 clears scrolled.
        this.scrollPosition = (int)((double)this.scrollPosition + amount);
        int size = this.chatLines.size();
        if (this.scrollPosition > size - this.getVisibleLineCount()) {
            this.scrollPosition = size - this.getVisibleLineCount();
        }
        if (this.scrollPosition <= 0) {
            this.scrollPosition = 0;
            this.scrolled = false;
        }
    }

    public ChatGui(Minecraft minecraft) {
        this.chatHistory = Lists.newArrayList();
        this.chatLines = Lists.newArrayList();
        this.delayedMessages = Queues.newArrayDeque();
        this.cachedLineLimit = 0;
        this.minecraft = minecraft;
    }

    /**
     * Wraps a message to floor(maxLineWidth / scale) and inserts each piece at index 0, so the
     * last piece ends up newest, on the bottom row. A non-zero id first removes every line and
     * history entry with that id, so the new message replaces them. refreshing is true only while
     * history is replayed, so the entry is not stored twice.
     */
    private void addMessageInternal(TextComponent textComponent, int id, int ticks, boolean refreshing) {
        if (id != 0) {
            this.removeById(id);
        }
        double scale = this.getScale();
        int maxWidth = MathHelper.floor((double)this.getMaxLineWidth() / scale);
        List<Condition> list = LineWrapper.splitLines(textComponent, maxWidth, (TextRenderer)this.minecraft.fields[15]);
        boolean chatOpen = this.isChatScreenOpen();
        for (Condition line : list) {
            // While the chat is open and scrolled up, each new line moves the view by one so the
            // same lines stay visible.
            if (chatOpen && this.scrollPosition > 0) {
                this.scrolled = true;
                this.scrollBy(1.0);
            }
            this.chatLines.add(0, new TaggedValue<Condition>(ticks, line, id));
        }
        // Drops the oldest lines, at the end of the list, beyond 100.
        while (this.chatLines.size() > 100) {
            this.chatLines.remove(this.chatLines.size() - 1);
        }
        if (!refreshing) {
            this.chatHistory.add(0, new TaggedValue<TextComponent>(ticks, textComponent, id));
            while (this.chatHistory.size() > 100) {
                this.chatHistory.remove(this.chatHistory.size() - 1);
            }
        }
    }

    public void printChatMessage(TextComponent textComponent, int id) {
        // Tags the message with the current tick from the GameHud in minecraft.fields[4]. The log
        // escapes CR and LF as literal \r and \n, so each message takes one log line.
        this.addMessageInternal(textComponent, id, ((GameHud)this.minecraft.fields[4]).getTicks(), false);
        LOGGER.info("[CHAT] {}", textComponent.getString().replaceAll("\r", "\\\\r").replaceAll("\n", "\\\\n"));
    }

    public void removeById(int id) {
        // Matches the id stored in each entry, which getCount reads.
        this.chatLines.removeIf(line -> line.getCount() == id);
        this.chatHistory.removeIf(line -> line.getCount() == id);
    }

    /**
     * A click in the queue row shows the next waiting message at once; returns true only when one
     * was shown. After flipping y and removing the 40-unit gap, the row spans y from -9*scale to
     * 0.
     */
    public boolean clickDelayedMessage(double mouseX, double mouseY) {
        if (!this.isChatScreenOpen() || ((GameSettings)this.minecraft.fields[67]).hideGui || this.isChatHidden() || this.delayedMessages.isEmpty()) {
            return false;
        }
        double margin = 2.0;
        mouseX -= margin;
        mouseY = this.minecraft.getWindow().getScaledHeight() - mouseY;
        mouseY -= 40.0;
        if (!(mouseX <= (double)MathHelper.floor(this.getMaxLineWidth() / this.getScale()) && mouseY < 0.0 && mouseY > (double)MathHelper.floor(-9.0 * this.getScale()))) {
            return false;
        }
        this.showMessage(this.delayedMessages.remove());
        // Restarts the delay, so the next queued message waits a full interval.
        this.lastMessageTime = System.currentTimeMillis();
        return true;
    }

    public void showMessage(TextComponent textComponent) {
        // ModuleManager receives a MessageEvent with the text first, and a cancelled event drops
        // the message entirely.
        if (ModuleManager.dispatchModule(MessageEvent.create(textComponent.getText())).isCancelled()) {
            return;
        }
        this.printChatMessage(textComponent, 0);
    }

    public void rebuildLines() {
        this.chatLines.clear();
        this.resetScroll();
        // Replays history from the oldest entry, at the end, to the newest, so reinserting each at
        // the front keeps the original order; original ticks and ids are kept. The scroll is reset
        // because line indices change.
        for (int i = this.chatHistory.size() - 1; i >= 0; --i) {
            TaggedValue<TextComponent> entry = this.chatHistory.get(i);
            this.addMessageInternal(entry.getPayload(), entry.getCount(), entry.getTag(), true);
        }
    }

    public List<String> getSentHistory() {
        return this.sentHistory;
    }

    public int getVisibleLineCount() {
        // Rows are 9 units, so a height of 90 gives 10 rows.
        return this.getHeight() / 9;
    }
}
