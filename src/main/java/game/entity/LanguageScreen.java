/*
 * Screen for choosing the game language from a scrolling list of every language the manager
 * reports. init builds the list and then two buttons: the left one cycles the LANGUAGE setting and
 * reloads resources, and the DONE button applies the list's selected entry, if its code differs
 * from the current one, before returning to previousScreen. The nested LanguageList preselects and
 * centres on the current language, and each LanguageEntry draws its name and selects itself on a
 * left click.
 */
package game.entity;

public class LanguageScreen extends BackableScreen
{
    /** The language list widget. */
    private LanguageScreen.LanguageList languageList;
    final LanguageManager languageManager;
    
    private TooltipButton languageButton;
    private ContainerBlock doneButton;
    /**
     * Grey bracketed warning that render draws 56 pixels above the bottom edge.
     */
    private static final TextComponent warningText = new LiteralText("(").append(new TranslatableComponent("options.languageWarning")).withText(")").withFormatFlag(ChatColor.GRAY);

    public LanguageScreen(Screen guiscreen, GameSettings gamesettings, LanguageManager languageManager)
    {
        super(guiscreen, gamesettings, new TranslatableComponent("options.language"));
        this.languageManager = languageManager;
    }

    public void render(MatrixStack matrixStack, int mouseX, int mouseY, float delta)
    {
        // The list draws first, so the title, the warning and the buttons drawn by super.render
        // appear on top of it.
        languageList.render(matrixStack, mouseX, mouseY, delta);
        drawCenteredString(matrixStack, font, title, width / 2, 16, 0xFFFFFF);
        drawCenteredString(matrixStack, font, warningText, width / 2, height - 56, 0x808080);
        super.render(matrixStack, mouseX, mouseY, delta);
    }

    protected void init()
    {
        // The list is rebuilt on each init, using the screen's current width and height.
        languageList = new LanguageList(minecraft);
        children.add(languageList);
        doneButton = addButton(new ContainerBlock(width / 2 - 155, height - 38, 150, 20, Setting.LANGUAGE, Setting.LANGUAGE.getDisplayString(options), (button) -> {
        	Setting.LANGUAGE.setValue(options);
        	     options.apply();
        	     button.setMessage(Setting.LANGUAGE.getDisplayString(options));
        	     minecraft.reloadResources();
        	     }));
        languageButton = addButton(new TooltipButton(width / 2 - 155 + 160, height - 38, 150, 20, CommonTexts.DONE, (button) -> 
        {
            LanguageList.LanguageEntry languagelist$entry = languageList.getSelectedEntry();
            // Codes are compared, so choosing the language already in use closes the screen
            // without reloading.
            if (languagelist$entry != null && !languagelist$entry.language.getCode().equals(languageManager.getSelected().getCode())) 
            {
                languageManager.setSelected(languagelist$entry.language);
                options.language = languagelist$entry.language.getCode();
                minecraft.reloadLanguage();
                languageButton.setMessage(CommonTexts.DONE);
                doneButton.setMessage(Setting.LANGUAGE.getDisplayString(options));
                options.apply();
            }
            minecraft.setScreen(previousScreen);
        }));
        super.init();
    }

    class LanguageList extends ScrollableList<LanguageScreen.LanguageList.LanguageEntry>
    {
        @Override
		protected int getScrollbarPosition() {
        	// The scrollbar sits 20 pixels further right and rows are 50 pixels wider than in the
        	// base list.
        	return super.getScrollbarPosition() + 20;
        }
        
        public void setSelected(LanguageScreen.LanguageList.LanguageEntry entry)
        {
            super.setSelected(entry);
        }

        @Override
		public int getRowWidth() {
			return super.getRowWidth() + 50;
		}

		protected boolean shouldHighlightEntry()
        {
            // Entries are highlighted only while this list is the screen's focused listener.
            return LanguageScreen.this.getListener() == this;
        }

        public LanguageList(Minecraft minecraft)
        {
            // Rows are 18 pixels high, between y = 32 and 61 pixels above the bottom edge.
            super(minecraft, LanguageScreen.this.width, LanguageScreen.this.height, 32, LanguageScreen.this.height - 65 + 4, 18);

            for(LanguageInfo languageinfo : languageManager.getAllLanguages())
            {
            	LanguageScreen.LanguageList.LanguageEntry languagelist$entry = new LanguageScreen.LanguageList.LanguageEntry(languageinfo);
                addEntry(languagelist$entry);
                // Matching is by code; if no language matches, nothing starts selected and no
                // centring happens.
                if (languageManager.getSelected().getCode().equals(languageinfo.getCode()))
                {
                    setSelected(languagelist$entry);
                }
            }

            if (getSelectedEntry() != null)
            {
                centerScrollOn(getSelectedEntry());
            }
        }

        protected void renderBackgroundHook(MatrixStack matrixStack)
        {
            LanguageScreen.this.renderBackground(matrixStack);
        }

        public class LanguageEntry extends ScrollableList.Entry<LanguageScreen.LanguageList.LanguageEntry>
        {
            final LanguageInfo language;

            public LanguageEntry(LanguageInfo language)
            {
                this.language = language;
            }

            private void select()
            {
                setSelected(this);
            }

            public void renderEntry(MatrixStack matrixStack, int index, int top, int left, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isMouseOver, float tick)
            {
                String s = language.toString();
                // The name is centred in the list's width, 2.5 pixels below the row top, with a
                // shadow.
                font.drawShadow(matrixStack, s, (float) (LanguageList.this.width / 2 - font.getStringWidth(s) / 2), top + 2.5F, 0xFFFFFF, true);
            }

            public boolean mouseClicked(double mouseX, double mouseY, int button)
            {
                // Only button 0 selects; any other button returns false, leaving the click
                // unhandled here.
                if (button == 0)
                {
                    select();
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
    }
}
