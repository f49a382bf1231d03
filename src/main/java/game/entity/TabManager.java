package game.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TabManager implements Eighth {

	private final AutoHeal autoHeal;
	private final AutoRefill autoRefill;
	private final AutoSwapModule autoSwapModule;
	private final AutoSwitchModule autoSwitchModule;
	private final AttackFilter attackFilter;
	private final AuraModule auraModule;
	private final BlinkTab blinkTab;
	private final CancelEventModule cancelEventModule;
	private final CancelEventModule2 cancelEventModule2;
	private final CancelEventModule3 cancelEventModule3;
	private final ChatCancelHandler chatCancelHandler;
	private final ChatNotifier chatNotifier;
	private final ChatReplacerModule chatReplacerModule;
	private final ClanMonitor clanMonitor;
	private final CrosshairIndicator crosshairIndicator;
	private final CoordsReporter coordsReporter;
	private final DebugOverlay debugOverlay;
	private final DeathNotifier deathNotifier;
	private final DrownedTimingModule drownedTimingModule;
	private final DualModeModule dualModeModule;
	private final EntityEspModule entityEspModule;
	private final EntityHitModule entityHitModule;
	private final EntityScanner entityScanner;
	private final EventCanceller eventCanceller;
	private final FadeOutTracker fadeOutTracker;
	private final FilterManager filterManager;
	private final FlagListener flagListener;
	private final FlyTab flyTab;
	private final FovTab fovTab;
	private final HudTab hudTab;
	private final InventoryMoveModule inventoryMoveModule;
	private final InventoryTab inventoryTab;
	private final KeepAliveTab keepAliveTab;
	private final ListOverlay listOverlay;
	private final MotionTrackerModule motionTrackerModule;
	private final NoSwingModule noSwingModule;
	private final PairedSettingsModule pairedSettingsModule;
	private final PathingController pathingController;
	private final PvpGuard pvpGuard;
	private final RandomHomeModule randomHomeModule;
	private final RangeRingModule rangeRingModule;
	private final ShiftClickHandler shiftClickHandler;
	private final SpeedCapModule speedCapModule;
	private final SpeedTracker speedTracker;
	private final SprintForwardModule sprintForwardModule;
	private final SprintModule sprintModule;
	private final StatusTab statusTab;
	private final TabList tabList;
	private final TimeOfDayDisplay timeOfDayDisplay;
	private final TimerModule timerModule;
	private final ToggleModule toggleModule;
	private final TrailRenderer trailRenderer;
	private final TrajectoryRenderer trajectoryRenderer;
	private final VelocityModifier velocityModifier;
	private final VelocityModule velocityModule;
	private final ModeModule modeModule;
	private final ModeTab modeTab;
	private final WaypointAdder waypointAdder;
	private final WaypointRenderer waypointRenderer;
	private final ZoomTab zoomTab;

	public TabManager() {
		this.tabList = new TabList();
		this.hudTab = new HudTab();
		this.pathingController = new PathingController();
		this.cancelEventModule = new CancelEventModule();
		this.sprintForwardModule = new SprintForwardModule();
		this.blinkTab = new BlinkTab();
		this.chatNotifier = new ChatNotifier();
		this.entityScanner = new EntityScanner();
		this.noSwingModule = new NoSwingModule();
		this.keepAliveTab = new KeepAliveTab();
		this.debugOverlay = new DebugOverlay();
		this.listOverlay = new ListOverlay();
		this.trailRenderer = new TrailRenderer();
		this.inventoryTab = new InventoryTab();
		this.cancelEventModule3 = new CancelEventModule3();
		this.pvpGuard = new PvpGuard();
		this.eventCanceller = new EventCanceller();
		this.velocityModule = new VelocityModule();
		this.modeTab = new ModeTab();
		this.pairedSettingsModule = new PairedSettingsModule();
		this.dualModeModule = new DualModeModule();
		this.motionTrackerModule = new MotionTrackerModule();
		this.modeModule = new ModeModule();
		this.auraModule = new AuraModule();
		this.autoSwitchModule = new AutoSwitchModule();
		this.flagListener = new FlagListener();
		this.drownedTimingModule = new DrownedTimingModule();
		this.chatReplacerModule = new ChatReplacerModule();
		this.rangeRingModule = new RangeRingModule();
		this.trajectoryRenderer = new TrajectoryRenderer();
		this.autoSwapModule = new AutoSwapModule();
		this.entityEspModule = new EntityEspModule();
		this.speedCapModule = new SpeedCapModule();
		this.zoomTab = new ZoomTab();
		this.filterManager = new FilterManager();
		this.waypointAdder = new WaypointAdder();
		this.timeOfDayDisplay = new TimeOfDayDisplay();
		this.shiftClickHandler = new ShiftClickHandler();
		this.coordsReporter = new CoordsReporter();
		this.chatCancelHandler = new ChatCancelHandler();
		this.flyTab = new FlyTab();
		this.statusTab = new StatusTab();
		this.cancelEventModule2 = new CancelEventModule2();
		this.fovTab = new FovTab();
		this.speedTracker = new SpeedTracker();
		this.autoRefill = new AutoRefill();
		this.toggleModule = new ToggleModule();
		this.deathNotifier = new DeathNotifier();
		this.timerModule = new TimerModule();
		this.inventoryMoveModule = new InventoryMoveModule();
		this.randomHomeModule = new RandomHomeModule();
		this.waypointRenderer = new WaypointRenderer();
		this.clanMonitor = new ClanMonitor();
		this.crosshairIndicator = new CrosshairIndicator();
		this.fadeOutTracker = new FadeOutTracker();
		this.autoHeal = new AutoHeal();
		this.attackFilter = new AttackFilter();
		this.entityHitModule = new EntityHitModule();
		this.velocityModifier = new VelocityModifier();
		this.sprintModule = new SprintModule();
		this.addTabs(
				this.hudTab,
				this.pathingController,
				this.cancelEventModule,
				this.sprintForwardModule,
				this.blinkTab,
				this.chatNotifier,
				this.entityScanner,
				this.noSwingModule,
				this.keepAliveTab,
				this.debugOverlay,
				this.listOverlay,
				this.trailRenderer,
				this.inventoryTab,
				this.cancelEventModule3,
				this.pvpGuard,
				this.eventCanceller,
				this.velocityModule,
				this.modeTab,
				this.pairedSettingsModule,
				this.dualModeModule,
				this.motionTrackerModule,
				this.modeModule,
				this.auraModule,
				this.autoSwitchModule,
				this.flagListener,
				this.drownedTimingModule,
				this.chatReplacerModule,
				this.rangeRingModule,
				this.trajectoryRenderer,
				this.autoSwapModule,
				this.entityEspModule,
				this.speedCapModule,
				this.zoomTab,
				this.filterManager,
				this.waypointAdder,
				this.timeOfDayDisplay,
				this.shiftClickHandler,
				this.coordsReporter,
				this.chatCancelHandler,
				this.flyTab,
				this.statusTab,
				this.cancelEventModule2,
				this.fovTab,
				this.speedTracker,
				this.autoRefill,
				this.toggleModule,
				this.deathNotifier,
				this.timerModule,
				this.inventoryMoveModule,
				this.randomHomeModule,
				this.waypointRenderer,
				this.clanMonitor,
				this.crosshairIndicator,
				this.fadeOutTracker,
				this.autoHeal,
				this.attackFilter,
				this.entityHitModule,
				this.velocityModifier,
				this.sprintModule
		);
		this.sortTabs(true);
	}

	public void activateTabsWithIndex(int index) {
		for (Tab tab : this.tabList) {
			if (tab.getPolicy().getId() != index) continue;
			tab.restoreState(true);
		}
	}

	public AuraModule getAuraModule() {
		return auraModule;
	}

	public AttackFilter getAttackFilter() {
		return attackFilter;
	}

	public AutoHeal getAutoHeal() {
		return autoHeal;
	}

	public AutoRefill getAutoRefill() {
		return autoRefill;
	}

	public AutoSwapModule getAutoSwapModule() {
		return autoSwapModule;
	}

	public AutoSwitchModule getAutoSwitchModule() {
		return autoSwitchModule;
	}

	public BlinkTab getBlinkTab() {
		return blinkTab;
	}

	public CancelEventModule getCancelEventModule() {
		return cancelEventModule;
	}

	public CancelEventModule2 getCancelEventModule2() {
		return cancelEventModule2;
	}

	public CancelEventModule3 getCancelEventModule3() {
		return cancelEventModule3;
	}

	public ChatCancelHandler getChatCancelHandler() {
		return chatCancelHandler;
	}

	public ChatNotifier getChatNotifier() {
		return chatNotifier;
	}

	public ChatReplacerModule getChatReplacerModule() {
		return chatReplacerModule;
	}

	public ClanMonitor getClanMonitor() {
		return clanMonitor;
	}

	public CrosshairIndicator getCrosshairIndicator() {
		return crosshairIndicator;
	}

	public CoordsReporter getCoordsReporter() {
		return coordsReporter;
	}

	public DebugOverlay getDebugOverlay() {
		return debugOverlay;
	}

	public DeathNotifier getDeathNotifier() {
		return deathNotifier;
	}

	public DrownedTimingModule getDrownedTimingModule() {
		return drownedTimingModule;
	}

	public DualModeModule getDualModeModule() {
		return dualModeModule;
	}

	public EntityEspModule getEntityEspModule() {
		return entityEspModule;
	}

	public EntityHitModule getEntityHitModule() {
		return entityHitModule;
	}

	public EntityScanner getEntityScanner() {
		return entityScanner;
	}

	public EventCanceller getEventCanceller() {
		return eventCanceller;
	}

	public FadeOutTracker getFadeOutTracker() {
		return fadeOutTracker;
	}

	public FilterManager getFilterManager() {
		return filterManager;
	}

	public FlagListener getFlagListener() {
		return flagListener;
	}

	public FlyTab getFlyTab() {
		return flyTab;
	}

	public FovTab getFovTab() {
		return fovTab;
	}

	public HudTab getHudTab() {
		return hudTab;
	}

	public InventoryMoveModule getInventoryMoveModule() {
		return inventoryMoveModule;
	}

	public InventoryTab getInventoryTab() {
		return inventoryTab;
	}

	public KeepAliveTab getKeepAliveTab() {
		return keepAliveTab;
	}

	public ListOverlay getListOverlay() {
		return listOverlay;
	}

	public MotionTrackerModule getMotionTrackerModule() {
		return motionTrackerModule;
	}

	public ModeModule getModeModule() {
		return modeModule;
	}

	public ModeTab getModeTab() {
		return modeTab;
	}

	public NoSwingModule getNoSwingModule() {
		return noSwingModule;
	}

	public PairedSettingsModule getPairedSettingsModule() {
		return pairedSettingsModule;
	}

	public PathingController getPathingController() {
		return pathingController;
	}

	public PvpGuard getPvpGuard() {
		return pvpGuard;
	}

	public RandomHomeModule getRandomHomeModule() {
		return randomHomeModule;
	}

	public RangeRingModule getRangeRingModule() {
		return rangeRingModule;
	}

	public ShiftClickHandler getShiftClickHandler() {
		return shiftClickHandler;
	}

	public SpeedCapModule getSpeedCapModule() {
		return speedCapModule;
	}

	public SpeedTracker getSpeedTracker() {
		return speedTracker;
	}

	public SprintForwardModule getSprintForwardModule() {
		return sprintForwardModule;
	}

	public SprintModule getSprintModule() {
		return sprintModule;
	}

	public StatusTab getStatusTab() {
		return statusTab;
	}

	public TabList getTabList() {
		return tabList;
	}

	/** How far the chat is lifted above its place: it rests at 0, and a move to a new height is at once. */
	private final ScriptHandler chatOffset = new ScriptHandler(0.0F, false);

	@Override
	public ScriptHandler getEighthValue() {
		return this.chatOffset;
	}

	@Override
	public List<Tab> getAll() {
		return tabList;
	}

	public TimeOfDayDisplay getTimeOfDayDisplay() {
		return timeOfDayDisplay;
	}

	public TimerModule getTimerModule() {
		return timerModule;
	}

	public ToggleModule getToggleModule() {
		return toggleModule;
	}

	public TrailRenderer getTrailRenderer() {
		return trailRenderer;
	}

	public TrajectoryRenderer getTrajectoryRenderer() {
		return trajectoryRenderer;
	}

	public VelocityModifier getVelocityModifier() {
		return velocityModifier;
	}

	public VelocityModule getVelocityModule() {
		return velocityModule;
	}

	public WaypointAdder getWaypointAdder() {
		return waypointAdder;
	}

	public WaypointRenderer getWaypointRenderer() {
		return waypointRenderer;
	}

	public ZoomTab getZoomTab() {
		return zoomTab;
	}

	public void addTabs(Tab... tabs) {
		this.tabList.addAll(List.of(tabs));
	}

	// Orders tabs by descending rendered text width.
	public void sortTabs(boolean sortByTitle) {
		this.tabList.sort(Comparator.comparingDouble(value -> -FontPreset.INSTANCE.getFontPreset106().getStringWidth(sortByTitle ? value.getUrl() : value.getName())));
	}

	public static class TabList extends ArrayList<Tab> {

		public Tab findTab(Class<? extends Tab> type) {
			for (Tab tab : this) {
				if (tab.getClass() != type) continue;

				return tab;
			}
			return null;
		}
	}

}
