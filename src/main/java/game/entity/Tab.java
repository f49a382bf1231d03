package game.entity;

import java.util.ArrayList;
import java.util.List;

public class Tab extends OptionList implements Notifier {

	private final List<StateListener> listeners = new ArrayList<>();
	private final Registry2.Variant policy;
	private final Category category;
	private Registry2.Variant kind;
	private final String language;
	private final String name;
	private final String lowerName;

	private boolean ignoringServer;
	private boolean stateEnabled;
	private boolean loading;
	private boolean dirty;
	private int number;

	public Tab(String name, String language, Category category) {
		this(name, language, category, Registry2.Variant.FOCUS);
	}

	public Tab(String name, String language, Category category, Registry2.Variant fallbackType) {
		this.listeners.add(new NotificationSender());
		this.name = name;
		this.lowerName = name.toLowerCase();
		this.policy = fallbackType;
		this.kind = fallbackType;
		this.language = language;
		this.category = category;
	}

	public boolean isClosed() {
		return this.stateEnabled;
	}

	public int getNumber() {
		return this.number;
	}

	public void clearHidden() {
		this.dirty = false;
	}

	public void fireVisibility(boolean visible) {
		if (visible) {
			this.listeners.forEach(stateListener -> stateListener.onAdded(this));
		}
	}

	public void onClose() {
	}

	public String getName() {
		return name;
	}

	/** The local player, slot 24 of the client. */
	public LocalPlayer getPlayer() {
		return (LocalPlayer) Minecraft.getInstance().fields[24];
	}

	public void markUnchanged() {
		this.dirty = true;
	}

	public void notifyActivated(boolean instant) {
		if (instant) {
			this.listeners.forEach(stateListener -> stateListener.onRemoved(this));
		}
	}

	public void setPinned(boolean ignoreServer) {
		this.ignoringServer = ignoreServer;
	}

	public void onAttach(ModuleBase settings) {
	}

	public String getLabel() {
		return this.language;
	}

	public void setLoaded(boolean kind) {
		this.stateEnabled = kind;
	}

	public String getTitle() {
		return this.language;
	}

	public String getUrl() {
		return this.lowerName;
	}

	// Toggles the tab: activates it when the flag is set, otherwise marks it enabled and reloads it.
	public void restoreState(boolean fire) {
		if (this instanceof Marker6) {
			return;
		}

		if (!fire) {
			return;
		}

		if (this.ignoringServer) {
			this.activate(true);
		} else {
			this.stateEnabled = true;
			this.reload(true);
		}
	}

	public void onResume() {
	}

	public Category getSession() {
		return this.category;
	}

	public Registry2.Variant getMode() {
		return this.kind;
	}

	public void reload(boolean visible) {
		this.clearHidden();
		this.fireVisibility(visible);
	}

	public void activate(boolean instant) {
		this.markUnchanged();
		this.notifyActivated(instant);
	}

	public List<StateListener> getListeners() {
		return listeners;
	}

	public void setKind(Registry2.Variant kind) {
		this.kind = kind;
	}

	public Registry2.Variant getPolicy() {
		return policy;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setType(Registry2.Variant newType, boolean shouldNotify) {
		this.kind = newType;
		if (shouldNotify) {
			this.listeners.forEach(stateListener -> stateListener.onStateChanged(this, newType));
		}
	}
}
