/*
 * Replaces a pack selection screen with one that adds a search box, A-Z and Z-A sort buttons and a
 * refresh button, and shows the available packs through a PackSelector fed by a FileListFilter.
 * The parent model's change callback, updateEntries() and the refresh button all end in
 * refreshPacks(), which filters the pack list's entries into the selector. init() must run before
 * refreshPacks(), because it assigns packList and packSelector. onClose() releases the key mapping
 * that init() marks pressed.
 */
package game.entity;

import java.util.Comparator;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

public final class ResourcePackScreen extends PackSelectionScreen {
	/**
	 * The filter is given refreshPacks() to call back into.
	 */
	private final FileListFilter sorter = new FileListFilter(this::refreshPacks);
	private static final TextComponent refreshText = new TranslatableText("refresh");
	private static final TextComponent sortAZ = new LiteralComponent("A-Z");
	private static final TextComponent sortZA = new LiteralComponent("Z-A");
	/**
	 * Kept across init() calls and set to NAME_ORDER only while still null, so a chosen order
	 * survives re-initialisation.
	 */
	private Comparator<ResourcePackList.ResourcePackEntry> sortOrder;
	private EditBox searchField;
	private PackSelector packSelector;
	private ResourcePackList packList;

	public ResourcePackScreen(PackSelectionScreen parent) {
		super(parent.lastScreen, parent.model.source, parent.model.onApply, parent.header, parent.getTitle());
		ReorderableList resourcemodel = parent.model;
		Runnable previous = resourcemodel.onChanged;
		// The existing callback is chained rather than replaced, so the parent's handling still
		// runs before the list is refiltered.
		resourcemodel.onChanged = () -> {
			previous.run();
			refreshPacks();
		};
	}

	@Override
	public void render(MatrixStack ms, int mx, int my, float partialTicks) {
		this.renderDirtBackground(0);

		this.list.render(ms, mx, my, partialTicks);
		this.packSelector.render(ms, mx, my, partialTicks);

		this.searchField.render(ms, mx, my, partialTicks);

		for (BaseWidget button : this.buttons) {
			button.render(ms, mx, my, partialTicks);
		}

		drawCenteredString(ms, this.font, this.title, this.width / 2, 16, 16777215);
	}

	private void refreshPacks() {
		this.sorter.filter(this.packList.getEventListeners(), this.packSelector.getEventListeners());
		// Setting the scroll amount to its own value makes the selector apply it again against the
		// filtered entries.
		this.packSelector.setScrollAmount(this.packSelector.getScrollAmount());
	}

	@Override
	protected void init() {
		((KeyboardHandler) this.minecraft.keyMappings[65]).setPressed(true);
		super.init();
		TranslatableText done = new TranslatableText("gui.done");
		this.findButton(new TranslatableText("pack.openFolder")).ifPresent(b -> {
			b.x = this.width / 2 + 25;
			b.y = this.height - 48;
		});
		this.findButton(done).ifPresent(b -> {
			b.x = this.width / 2 + 25;
			b.y = this.height - 26;
		});
		
		this.addButton(new TooltipButton(this.width / 2 - 204, this.height - 26, 30, 20, sortAZ,
				(b) -> this.sorter.setSortOrder(this.sortOrder = FileListFilter.NAME_ORDER)));
		this.addButton(new TooltipButton(this.width / 2 - 204 + 34, this.height - 26, 30, 20, sortZA,
				(b) -> this.sorter.setSortOrder(this.sortOrder = FileListFilter.REVERSE_NAME_ORDER)));
		
		// Reopens this screen, rebuilds the selection, reattaches the pack list to the selector
		// and refilters it, then scrolls back to the top.
		this.addButton(new TooltipButton(this.width / 2 - 63, this.height - 26, 60, 20,
				refreshText, (b) -> {
					this.closeScreen();
					this.minecraft.setScreen(this);
					this.refreshSelection();
					this.packSelector.setPackList(this.packList);
					this.refreshPacks();
					this.packSelector.setScrollAmount(0);
				}));
		// The previous box, which is null on the first init, is passed in to the new one.
		this.searchField = new EditBox(this.font, this.width / 2 - 203, this.height - 46, 198, 16, this.searchField, LiteralComponent.EMPTY);
		this.searchField.setHint(new TranslatableText("options.resourcepack.search")).setCanLoseFocus(true);
		this.searchField.setResponder((text) -> this.sorter.setFilterText(text));
		
		this.children.add(this.searchField);
		this.packList = this.availablePacks;
		
		// The available-packs list is taken out of the children and wrapped by the selector, which
		// receives input in its place.
		this.children.remove(this.availablePacks);
		this.packSelector = new PackSelector(this.packList);
		this.children.add(this.packSelector);
		// Sort order and filter text are set while the filter is suspended, and resume() follows
		// both.
		this.sorter.suspend();
		if (this.sortOrder == null) {
			this.sortOrder = FileListFilter.NAME_ORDER;
		}
		this.sorter.setSortOrder(this.sortOrder);
		this.sorter.setFilterText(this.searchField.getValue());
		this.sorter.resume();
	}
	
	@Override
	public void updateEntries(@Nonnull ResourcePackList iEnabled, @Nonnull Stream<ReorderableList.EntryView> entries) {
		super.updateEntries(iEnabled, entries);
		// packList is null until init() has run, so earlier calls skip the refilter.
		if (this.packList != null) {
			this.refreshPacks();
		}
	}

	@Override
	public void onClose() {
		super.onClose();
		((KeyboardHandler) this.minecraft.keyMappings[65]).setPressed(false);
	}

	private Optional<BaseWidget> findButton(TextComponent text) {
		return this.buttons.stream().filter((v) -> text.equals(v.getMessage())).findFirst();
	}

	@Override
	public void tick() {
		super.tick();
		this.searchField.tick();
	}
}
