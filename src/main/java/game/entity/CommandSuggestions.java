/*
 * Gives a command text box its autocompletion, error hints and argument colouring. refresh()
 * parses the text with the client command dispatcher, or builds player-name suggestions when the
 * text is not a command, and starts a completion request; when that finishes, processCompletions()
 * gathers error or usage lines and may open a SuggestionPopup. The popup keeps the sorted
 * suggestions, tracks selection and scrolling, and writes the chosen text back into the edit box,
 * while applyingSuggestion stops the refresh caused by that write from closing the popup.
 * formatText, installed as the box's formatter, colours the text from the cached parseResults.
 */
package game.entity;

import baritone.BaritoneEventBridge;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.context.SuggestionContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class CommandSuggestions {
    final EditBox editBox;
    private static final List<Style> argumentStyles;
    private static final Style errorStyle;
    final Screen screen;
    /**
     * When true, suggestions are requested only once the cursor reaches the reader position after
     * any leading slash; when false, from position 1.
     */
    private final boolean requireCursor;
    /**
     * When true the text is parsed as a command even without a leading '/'.
     */
    private final boolean slashOptional;
    final boolean showAbove;
    final Minecraft minecraft;
    final int pageSize;
    final TextRenderer font;
    private int suggestionX;
    private static final Pattern whitespace;
    /**
     * The latest suggestion request; each refresh replaces it, and showPopup and
     * processCompletions read it.
     */
    private CompletableFuture<Suggestions> pendingSuggestions;
    private static final Style defaultStyle;
    private int suggestionWidth;
    /**
     * Cached parse of the current text, dropped in refresh when the text changes, so the formatter
     * and the usage lines see the same parse.
     */
    private ParseResults<SuggestionSource> parseResults;
    private boolean active;
    final int backgroundColor;
    /**
     * Error or usage lines drawn only while no popup is open; cleared at the start of every
     * refresh.
     */
    private final List<Condition> usageLines;
    SuggestionPopup popup;
    final int maxRows;
    /**
     * Set by SuggestionPopup.applySelected around its edit-box write, so the refresh triggered by
     * that write keeps the popup and the ghost text.
     */
    boolean applyingSuggestion;

    public void setPendingSuggestions(CompletableFuture<Suggestions> completablefuture) {
        this.pendingSuggestions = completablefuture;
    }

    private List<Suggestion> prioritizePrefixMatches(Suggestions suggestions) {
        final String s0 = this.editBox.getValue().substring(0, this.editBox.getCursor());
        final String s1 = s0.substring(findLastWhitespaceEnd(s0)).toLowerCase(Locale.ROOT);
        final List<Suggestion> list = Lists.newArrayList();
        final List<Suggestion> list1 = Lists.newArrayList();

        for (Suggestion suggestion : suggestions.getList()) {
            if (suggestion.getText().startsWith(s1) || suggestion.getText().startsWith("minecraft:" + s1)) {
                list.add(suggestion);
            } else {
                list1.add(suggestion);
            }
        }

        list.addAll(list1);
        return list;
    }

    /**
     * Acts only when the request has finished and returned suggestions, so join() returns at once;
     * the popup is as wide as the widest suggestion text, and b only sets the popup's starting
     * narration index.
     */
    public void showPopup(final boolean b) {
        if (this.pendingSuggestions != null && this.pendingSuggestions.isDone()) {
            final Suggestions suggestions0 = this.pendingSuggestions.join();
            if (!suggestions0.isEmpty()) {
                int i = 0;

                for (Suggestion suggestion : suggestions0.getList()) {
                    i = Math.max(i, this.font.getStringWidth(suggestion.getText()));
                }

                // Clamped so the popup's right edge stays within the box; e.g. range start at x
                // 200, box at 4 with inner width 300 and widest text 120 gives a limit of 184, so
                // x is 184.
                final int i1 = MathHelper.clamp(this.editBox.getScreenX(suggestions0.getRange().getStart()), 0, this.editBox.getScreenX(0) + this.editBox.getInnerWidth() - i);
                // When shown above, this is only an anchor, and the popup constructor subtracts
                // the row height from it; below the box, the top is fixed at 72.
                final int i2 = this.showAbove ? this.screen.height - 12 : 72;
                this.popup = new SuggestionPopup(i1, i2, i, this.prioritizePrefixMatches(suggestions0), b);
            }
        }
    }

    /**
     * Empty when there is no popup; otherwise calling the popup's narration also records the
     * narrated index.
     */
    public String getNarrationMessage() {
        return this.popup != null ? "\n" + this.popup.getNarration() : "";
    }

    private static Condition buildFormattedInput(final ParseResults<SuggestionSource> parseResults, final String s0, final int i0) {
        final List<Condition> list = Lists.newArrayList();
        int i = 0;
        int j = -1;

        for (ParsedArgument<?, ?> parsedargument : parseResults.getContext().getLastChild().getArguments().values()) {
            // Cycles through the five argument styles, so a sixth argument reuses the first
            // colour.
            ++j;
            if (j >= argumentStyles.size()) {
                j = 0;
            }

            // Clamped to 0 for an argument that starts before the slice; the loop stops at the
            // first argument starting at or past the slice end.
            final int k = Math.max(parsedargument.getRange().getStart() - i0, 0);
            if (k >= s0.length()) {
                break;
            }

            final int l = Math.min(parsedargument.getRange().getEnd() - i0, s0.length());
            // An argument that ends before the slice (l <= 0) adds nothing and leaves i unchanged.
            if (l > 0) {
                list.add(Condition.named(s0.substring(i, k), defaultStyle));
                list.add(Condition.named(s0.substring(k, l), argumentStyles.get(j)));
                i = l;
            }
        }

        // Text after the reader's cursor did not parse and is marked with the error style,
        // starting at or after the last coloured argument.
        if (parseResults.getReader().canRead()) {
            final int l1 = Math.max(parseResults.getReader().getCursor() - i0, 0);
            if (l1 < s0.length()) {
                final int i2 = Math.min(l1 + parseResults.getReader().getRemainingLength(), s0.length());
                list.add(Condition.named(s0.substring(i, l1), defaultStyle));
                list.add(Condition.named(s0.substring(l1, i2), errorStyle));
                i = i2;
            }
        }

        list.add(Condition.named(s0.substring(i), defaultStyle));
        return Condition.allOf(list);
    }

    public boolean mouseClicked(final double d0, final double d1, final int i) {
        return this.popup != null && this.popup.mouseClicked((int) d0, (int) d1, i);
    }

    /**
     * The popup gets the key first; otherwise key code 258 on the focused edit box opens the popup
     * with narration flag true and consumes the key.
     */
    public boolean keyPressed(final int i, final int j, final int k) {
        if (this.popup != null && this.popup.keyPressed(i, j, k)) {
            return true;
        } else if (this.screen.getListener() == this.editBox && i == 258) {
            this.showPopup(true);
            return true;
        } else {
            return false;
        }
    }

    public EditBox getEditBox() {
        return this.editBox;
    }

    public List<Condition> getUsageLines() {
        return this.usageLines;
    }

    /**
     * With context text, the message is wrapped in the parse_error translation along with the
     * cursor and the context; without it, only the raw message is used.
     */
    private static Condition formatException(final CommandSyntaxException commandsyntaxexception) {
        final TextComponent ichatbasecomponent = ComponentUtils.fromMessage(commandsyntaxexception.getRawMessage());
        final String s0 = commandsyntaxexception.getContext();

        return s0 == null ? ichatbasecomponent.toCondition() : new TranslatableText("command.context.parse_error", new Object[] { ichatbasecomponent, commandsyntaxexception.getCursor(), s0}).toCondition();
    }

    /**
     * Returns the part of s1 after s0, or null when s1 does not start with s0; e.g. ("/gi",
     * "/give") gives "ve", which becomes the ghost text.
     */
    static String stripPrefix(final String s0, final String s1) {
        return s1.startsWith(s0) ? s1.substring(s0.length()) : null;
    }

    /**
     * flag is slashOptional, flag1 requireCursor, i pageSize, j maxRows, flag2 showAbove and k the
     * background colour; installing formatText makes the box render through parseResults.
     */
    public CommandSuggestions(final Minecraft minecraft, final Screen screen, final EditBox editbox, final TextRenderer fontrenderer, final boolean flag, final boolean flag1, final int i, final int j, final boolean flag2, final int k) {
        this.usageLines = Lists.newArrayList();
        this.minecraft = minecraft;
        this.screen = screen;
        this.editBox = editbox;
        this.font = fontrenderer;
        this.slashOptional = flag;
        this.requireCursor = flag1;
        this.pageSize = i;
        this.maxRows = j;
        this.showAbove = flag2;
        this.backgroundColor = k;
        editbox.setFormatter(this::formatText);
    }

    /**
     * Runs after a completion request finishes. Errors are listed only when the cursor is at the
     * end of the text, and only when there are no suggestions; otherwise input left unread by the
     * parser gives one parse-error line. With no lines, grey usage hints are used instead.
     */
    private void processCompletions() {
        if (this.editBox.getCursor() == this.editBox.getValue().length()) {
            if (this.pendingSuggestions.join().isEmpty() && !this.parseResults.getExceptions().isEmpty()) {
                int i = 0;

                for (Entry<CommandNode<SuggestionSource>, CommandSyntaxException> entry : this.parseResults.getExceptions().entrySet()) {
                    final CommandSyntaxException commandsyntaxexception = entry.getValue();

                    // Failed literal matches are only counted, so any number of them gives a
                    // single unknown-command line instead of one line per literal.
                    if (commandsyntaxexception.getType() == CommandSyntaxException.BUILT_IN_EXCEPTIONS.literalIncorrect()) {
                        ++i;
                    } else {
                        this.usageLines.add(formatException(commandsyntaxexception));
                    }
                }

                if (i > 0) {
                    this.usageLines.add(formatException(CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().create()));
                }
            } else if (this.parseResults.getReader().canRead()) {
                this.usageLines.add(formatException(CommandExceptions.getParseException(this.parseResults)));
            }
        }

        // Resets the hint area to the full screen width; addSmartUsage narrows it only when it
        // finds usage lines.
        this.suggestionX = 0;
        this.suggestionWidth = this.screen.width;
        if (this.usageLines.isEmpty()) {
            this.addSmartUsage(ChatColor.GRAY);
        }

        // The popup is cleared first, so it reopens only when the helper is active and the
        // auto-suggestions setting is on.
        this.popup = null;
        if (this.active && ((GameSettings) this.minecraft.components[67]).autoSuggestions) {
            this.showPopup(false);
        }
    }

    public void refresh() {
        // The event bridge hook can veto the refresh by returning false, which leaves all state,
        // including an open popup, unchanged.
        if (!BaritoneEventBridge.INSTANCE.preUpdateSuggestion(this)) return;
        final String s0 = this.editBox.getValue();

        if (this.parseResults != null && !this.parseResults.getReader().getString().equals(s0)) {
            this.parseResults = null;
        }

        // While a suggestion is being applied, the ghost text and popup are kept so Tab can cycle
        // through the same list.
        if (!this.applyingSuggestion) {
            this.editBox.setSuggestion((String)null);
            this.popup = null;
        }

        this.usageLines.clear();
        final StringReader stringreader = new StringReader(s0);
        // A leading '/' is skipped before parsing, and its presence also makes the text count as a
        // command.
        final boolean flag = stringreader.canRead() && stringreader.peek() == '/';

        if (flag) {
            stringreader.skip();
        }

        final boolean flag1 = this.slashOptional || flag;
        final int i = this.editBox.getCursor();

        if (flag1) {
            final CommandDispatcher<SuggestionSource> commanddispatcher = ((ClientPlayNetHandler)((LocalPlayer) this.minecraft.components[24]).components[43]).getCommandDispatcher();

            // The parse is reused when the text is unchanged, because the field was kept above.
            if (this.parseResults == null) {
                this.parseResults = commanddispatcher.parse(stringreader, ((ClientPlayNetHandler)((LocalPlayer) this.minecraft.components[24]).components[43]).getEntityTracker());
            }

            // With requireCursor this is 1 after a slash and 0 without one; otherwise the cursor
            // must be past the first character.
            final int j = this.requireCursor ? stringreader.getCursor() : 1;

            if (i >= j && (this.popup == null || !this.applyingSuggestion)) {
                this.pendingSuggestions = commanddispatcher.getCompletionSuggestions(this.parseResults, i);
                // The check reads the current field, so a finished request does not trigger
                // processCompletions while a newer request it was replaced by is still pending.
                this.pendingSuggestions.thenRun(() -> {
                    if (this.pendingSuggestions.isDone()) {
                        this.processCompletions();
                    }
                });
            }
        }

        // The word under the cursor starts after the last whitespace run. Outside a command, it
        // is completed from the online players' names.
        final String input = s0.substring(0, i);
        final int k = findLastWhitespaceEnd(input);

        // Not a command: suggestions come from online player names for the word under the cursor,
        // and no processCompletions is chained, so these appear only when showPopup is called,
        // e.g. from keyPressed.
        if (!flag1) {
            this.pendingSuggestions = SuggestionSource.suggestIterable(((ClientPlayNetHandler)((LocalPlayer) this.minecraft.components[24]).components[43]).getEntityTracker().getOnlinePlayerNames(), new SuggestionsBuilder(input, k));
        }
    }

    /**
     * Without a popup, usage lines are stacked in 12-pixel rows: below the box from y 72 downward,
     * or above it starting at height - 27 and going up (height 240 gives 213, 201, ...).
     */
    public void render(final MatrixStack matrix, final int i, final int j) {
        if (this.popup != null) {
            this.popup.render(matrix, i, j);
        } else {
            int k = 0;

            for (Condition ichatbasecomponent : this.usageLines) {
                final int l = this.showAbove ? this.screen.height - 14 - 13 - 12 * k : 72 + 12 * k;

                AbstractGui.fill(matrix, this.suggestionX - 1, l, this.suggestionX + this.suggestionWidth + 1, l + 12, this.backgroundColor);
                this.font.drawSequence(matrix, ichatbasecomponent, this.suggestionX, l + 2, -1);
                ++k;
            }
        }
    }

    private static int findLastWhitespaceEnd(final String input) {
        if (Strings.isNullOrEmpty(input)) {
            return 0;
        } else {
            int i = 0;

            Matcher matcher = CommandSuggestions.whitespace.matcher(input);

            while (matcher.find()) {
                i = matcher.end();
            }

            return i;
        }
    }

    public boolean mouseScrolled(final double d0) {
        // The delta is clamped to [-1, 1], so one scroll event moves the view by at most one row.
        return this.popup != null && this.popup.mouseScrolled(MathHelper.clampDouble(d0, -1.0D, 1.0D));
    }

    /**
     * Shows the usage strings of the command nodes reachable from the suggestion context at the
     * cursor, skipping literal nodes. The lines are placed at the context start and clamped like
     * the popup, and they are as wide as the longest line. When there are none, the hint area
     * keeps the full width set by processCompletions.
     */
    private void addSmartUsage(final ChatColor colorcode) {
        final SuggestionContext suggestioncontext = this.parseResults.getContext().findSuggestionContext(this.editBox.getCursor());
        final Map<CommandNode<SuggestionSource>, String> map = ((ClientPlayNetHandler)((LocalPlayer) this.minecraft.components[24]).components[43]).getCommandDispatcher().getSmartUsage(suggestioncontext.parent, ((ClientPlayNetHandler)((LocalPlayer) this.minecraft.components[24]).components[43]).getEntityTracker());
        final List<Condition> list = Lists.newArrayList();

        int i = 0;
        final Style chatmodifier = Style.EMPTY.withColor(colorcode);

        for (Entry<CommandNode<SuggestionSource>, String> entry : map.entrySet()) {
            if (!(entry.getKey() instanceof LiteralCommandNode)) {
                list.add(Condition.named(entry.getValue(), chatmodifier));
                i = Math.max(i, this.font.getStringWidth(entry.getValue()));
            }
        }

        if (!list.isEmpty()) {
            this.usageLines.addAll(list);
            this.suggestionX = MathHelper.clamp(this.editBox.getScreenX(suggestioncontext.startPos), 0, this.editBox.getScreenX(0) + this.editBox.getInnerWidth() - i);
            this.suggestionWidth = i;
        }
    }

    public CompletableFuture<Suggestions> getPendingSuggestions() {
        return this.pendingSuggestions;
    }

    /**
     * Deactivating closes the popup; processCompletions opens one only while active.
     */
    public void setActive(final boolean flag) {
        this.active = flag;
        if (!flag) {
            this.popup = null;
        }
    }

    /**
     * The box calls this with a visible slice and its offset; before any parse the text is drawn
     * unstyled.
     */
    private Condition formatText(final String s0, final int i) {
        return this.parseResults != null ? buildFormattedInput(this.parseResults, s0, i) : Condition.named(s0, Style.EMPTY);
    }

    static {
        errorStyle = Style.EMPTY.withColor(ChatColor.RED);
        whitespace = Pattern.compile("(\\s+)");
        defaultStyle = Style.EMPTY.withColor(ChatColor.GRAY);
        argumentStyles = Stream.of(ChatColor.AQUA, ChatColor.YELLOW, ChatColor.GREEN, ChatColor.LIGHT_PURPLE, ChatColor.GOLD).map(Style.EMPTY::withColor).collect(ImmutableList.toImmutableList());
    }

    /**
     * A popup over one fixed suggestion list and the box text as it was when the popup opened;
     * every replacement is applied to that text, so cycling swaps one suggestion for another
     * instead of stacking them.
     */
    public class SuggestionPopup {
        /**
         * Hover changes the selection only when the mouse has moved since the last frame, so a
         * keyboard choice is not overridden by a still cursor.
         */
        private Point lastMousePos;
        private final Rect bounds;
        private final List<Suggestion> suggestions;
        /**
         * Kept within the list by select(), which wraps it around the ends.
         */
        private int selectedIndex;
        /**
         * Set after applying a suggestion; the next apply key first steps the selection, so
         * repeated presses cycle.
         */
        private boolean keyboardMode;
        private int narrationIndex;
        /**
         * Index of the first visible row, kept between 0 and max(size - maxRows, 0).
         */
        private int scrollOffset;
        private final String originalInput;

        public void hide() {
            CommandSuggestions.this.popup = null;
        }

        /**
         * Draws up to maxRows rows starting at scrollOffset. When the list does not fit, lines are
         * drawn above and below the rows, dotted on every other pixel on the side that has hidden
         * entries. The tooltip shown is the selected entry's, drawn while the mouse is over any
         * row.
         */
        public void render(final MatrixStack matrix, final int i, final int j) {
            final int k = Math.min(this.suggestions.size(), CommandSuggestions.this.maxRows);
            final int l = -5592406;
            final boolean flag = this.scrollOffset > 0;
            final boolean flag1 = this.suggestions.size() > this.scrollOffset + k;
            final boolean flag2 = flag || flag1;
            final boolean flag3 = this.lastMousePos.x != i || this.lastMousePos.y != j;
            if (flag3) {
                this.lastMousePos = new Point(i, j);
            }

            if (flag2) {
                AbstractGui.fill(matrix, this.bounds.getX(), this.bounds.getY() - 1, this.bounds.getX() + this.bounds.getWidth(), this.bounds.getY(), CommandSuggestions.this.backgroundColor);
                AbstractGui.fill(matrix, this.bounds.getX(), this.bounds.getY() + this.bounds.getHeight(), this.bounds.getX() + this.bounds.getWidth(), this.bounds.getY() + this.bounds.getHeight() + 1, CommandSuggestions.this.backgroundColor);
                int i1;

                if (flag) {
                    for (i1 = 0; i1 < this.bounds.getWidth(); ++i1) {
                        if (i1 % 2 == 0) {
                            AbstractGui.fill(matrix, this.bounds.getX() + i1, this.bounds.getY() - 1, this.bounds.getX() + i1 + 1, this.bounds.getY(), -1);
                        }
                    }
                }

                if (flag1) {
                    for (i1 = 0; i1 < this.bounds.getWidth(); ++i1) {
                        if (i1 % 2 == 0) {
                            AbstractGui.fill(matrix, this.bounds.getX() + i1, this.bounds.getY() + this.bounds.getHeight(), this.bounds.getX() + i1 + 1, this.bounds.getY() + this.bounds.getHeight() + 1, -1);
                        }
                    }
                }
            }

            boolean flag5 = false;

            for (int j1 = 0; j1 < k; ++j1) {
                final Suggestion suggestion = this.suggestions.get(j1 + this.scrollOffset);

                AbstractGui.fill(matrix, this.bounds.getX(), this.bounds.getY() + 12 * j1, this.bounds.getX() + this.bounds.getWidth(), this.bounds.getY() + 12 * j1 + 12, CommandSuggestions.this.backgroundColor);
                // Strict hit test of the mouse against this row; selection follows only if the
                // mouse moved.
                if (i > this.bounds.getX() && i < this.bounds.getX() + this.bounds.getWidth() && j > this.bounds.getY() + 12 * j1 && j < this.bounds.getY() + 12 * j1 + 12) {
                    if (flag3) {
                        this.select(j1 + this.scrollOffset);
                    }

                    flag5 = true;
                }

                CommandSuggestions.this.font.drawString(matrix, suggestion.getText(), this.bounds.getX() + 1, this.bounds.getY() + 2 + 12 * j1, j1 + this.scrollOffset == this.selectedIndex ? -256 : -5592406);
            }

            if (flag5) {
                final Message message = this.suggestions.get(this.selectedIndex).getTooltip();

                if (message != null) {
                    CommandSuggestions.this.screen.renderTooltip(matrix, ComponentUtils.fromMessage(message), i, j);
                }
            }

        }

        /**
         * Key codes 265 and 264 move the selection by one and leave keyboard mode; 258 applies it,
         * first stepping (backward with shift) if one was already applied; 256 closes the popup;
         * other keys are not consumed.
         */
        public boolean keyPressed(final int i, final int j, final int k) {
            if (i == 265) {
                this.scroll(-1);
                this.keyboardMode = false;
                return true;
            } else if (i == 264) {
                this.scroll(1);
                this.keyboardMode = false;
                return true;
            } else if (i == 258) {
                if (this.keyboardMode) {
                    this.scroll(Screen.hasShiftDown() ? -1 : 1);
                }

                this.applySelected();
                return true;
            } else if (i == 256) {
                this.hide();
                return true;
            } else {
                return false;
            }
        }

        /**
         * Positions are 1-based, e.g. the third of five suggestions reads as 3 of 5; the tooltip
         * is added when present.
         */
        String getNarration() {
            this.narrationIndex = this.selectedIndex;
            final Suggestion suggestion = this.suggestions.get(this.selectedIndex);
            final Message message = suggestion.getTooltip();

            return message != null ? Translations.translate("narration.suggestion.tooltip", new Object[] { this.selectedIndex + 1, this.suggestions.size(), suggestion.getText(), message.getString()}) : Translations.translate("narration.suggestion", new Object[] { this.selectedIndex + 1, this.suggestions.size(), suggestion.getText()});
        }

        /**
         * Writes the suggestion applied to the original input and puts the cursor after the
         * inserted text at range start plus text length; e.g. "/gi" with "give" over 1..3 becomes
         * "/give" with the cursor at 5. Re-selecting then sets the ghost text to "", since the box
         * now holds the full result.
         */
        public void applySelected() {
            final Suggestion suggestion = this.suggestions.get(this.selectedIndex);

            CommandSuggestions.this.applyingSuggestion = true;
            CommandSuggestions.this.editBox.setValue(suggestion.apply(this.originalInput));
            final int i = suggestion.getRange().getStart() + suggestion.getText().length();

            CommandSuggestions.this.editBox.clampCursor(i);
            CommandSuggestions.this.editBox.adjustScroll(i);
            this.select(this.selectedIndex);
            CommandSuggestions.this.applyingSuggestion = false;
            this.keyboardMode = true;
        }

        /**
         * Wraps one length past either end, e.g. with 4 entries -1 becomes 3 and 4 becomes 0; the
         * ghost text is whatever the applied result adds beyond the current box text.
         */
        public void select(final int i) {
            this.selectedIndex = i;
            if (this.selectedIndex < 0) {
                this.selectedIndex += this.suggestions.size();
            }

            if (this.selectedIndex >= this.suggestions.size()) {
                this.selectedIndex -= this.suggestions.size();
            }

            final Suggestion suggestion = this.suggestions.get(this.selectedIndex);

            CommandSuggestions.this.editBox.setSuggestion(CommandSuggestions.stripPrefix(CommandSuggestions.this.editBox.getValue(), suggestion.apply(this.originalInput)));
        }

        /**
         * Scrolls the view without changing the selection, and only while the pointer is inside
         * the popup bounds.
         */
        public boolean mouseScrolled(final double d0) {
            // Mouse position scaled from window pixels to GUI coordinates
            final int i = (int) (((MouseHandler) CommandSuggestions.this.minecraft.components[30]).getX() * CommandSuggestions.this.minecraft.getWindow().getScaledWidth() / CommandSuggestions.this.minecraft.getWindow().getWidth());
            final int j = (int) (((MouseHandler) CommandSuggestions.this.minecraft.components[30]).getY() * CommandSuggestions.this.minecraft.getWindow().getScaledHeight() / CommandSuggestions.this.minecraft.getWindow().getHeight());

            if (this.bounds.contains(i, j)) {
                // E.g. 10 suggestions with maxRows 7 keep the offset within 0..3; a positive delta
                // moves it toward 0.
                this.scrollOffset = MathHelper.clamp((int)(this.scrollOffset - d0), 0, Math.max(this.suggestions.size() - CommandSuggestions.this.maxRows, 0));
                return true;
            } else {
                return false;
            }
        }

        /**
         * Steps the selection and moves the view only when it leaves the visible rows; wrapping
         * from last to first sets the offset back to 0.
         */
        public void scroll(final int i) {
            this.select(this.selectedIndex + i);
            final int j = this.scrollOffset;

            final int k = this.scrollOffset + CommandSuggestions.this.maxRows - 1;

            if (this.selectedIndex < j) {
                this.scrollOffset = MathHelper.clamp(this.selectedIndex, 0, Math.max(this.suggestions.size() - CommandSuggestions.this.maxRows, 0));
            } else if (this.selectedIndex > k) {
                this.scrollOffset = MathHelper.clamp(this.selectedIndex + CommandSuggestions.this.pageSize - CommandSuggestions.this.maxRows, 0, Math.max(this.suggestions.size() - CommandSuggestions.this.maxRows, 0));
            }
        }

        /**
         * i is the x position, j the top when below the box or the anchor when above, and k the
         * width. Above the box the top is anchor - 3 - rows * 12; e.g. anchor 228 with 5 rows
         * gives 165. select(0) shows the ghost text for the first entry at once.
         */
        SuggestionPopup(final int i, final int j, final int k, final List<Suggestion> list, final boolean flag) {
            this.lastMousePos = Point.ZERO;

            final int l = i - 1;
            final int i1 = CommandSuggestions.this.showAbove ? j - 3 - Math.min(list.size(), CommandSuggestions.this.maxRows) * 12 : j;

            this.bounds = new Rect(l, i1, k + 1, Math.min(list.size(), CommandSuggestions.this.maxRows) * 12);
            this.originalInput = CommandSuggestions.this.editBox.getValue();
            this.narrationIndex = flag ? -1 : 0;
            this.suggestions = list;
            this.select(0);
        }

        /**
         * The row is (y - top) / 12 + scrollOffset; a click inside the bounds is consumed even
         * when it falls past the last entry.
         */
        public boolean mouseClicked(final int i, final int j, final int k) {
            if (!this.bounds.contains(i, j)) {
                return false;
            } else {
                final int l = (j - this.bounds.getY()) / 12 + this.scrollOffset;

                if (l >= 0 && l < this.suggestions.size()) {
                    this.select(l);
                    this.applySelected();
                }

                return true;
            }
        }
    }
}
