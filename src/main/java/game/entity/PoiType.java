/*
 * Defines the point-of-interest kinds as registered constants, each tied to the block states that
 * mark it, a ticket count, an occupant limit and a matcher predicate. The static block builds
 * everything in order: the helper predicates and bed head states first, then the state lookup map,
 * then each type, which is added to the global registry and then to the lookup map, and last the
 * union of all mapped states. fromState turns a block state into its type through that map, which
 * PoiManager relies on when scanning sections.
 */
package game.entity;

import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class PoiType {
    public static final PoiType BUTCHER;
    public static final PoiType MASON;
    public static final PoiType BEE_NEST;
    /**
     * Reverse lookup from block state to type, filled by register; a state may appear once, so a
     * clash throws during class initialization.
     */
    private static final Map<BlockStateImpl, PoiType> BY_STATE;
    public static final PoiType FARMER;
    public static final PoiType ARMORER;
    public static final PoiType NITWIT;
    public static final PoiType TOOLSMITH;
    public static final PoiType FLETCHER;
    private final String name;
    public static final PoiType UNEMPLOYED;
    public static final PoiType LIBRARIAN;
    /**
     * Bed head states of all sixteen colours, the states that mark HOME.
     */
    private static final Set<BlockStateImpl> HOME_STATES;
    public static final PoiType LEATHERWORKER;
    /**
     * Decides which types this type accepts: for every type but UNEMPLOYED only itself, and for
     * UNEMPLOYED any profession type.
     */
    private final Predicate<PoiType> matcher;
    private final int maxTickets;
    private final int maxOccupants;
    public static final PoiType WEAPONSMITH;
    /**
     * Snapshot of every mapped state taken after all types are registered; PoiManager uses it to
     * skip sections without POI blocks.
     */
    protected static final Set<BlockStateImpl> ALL_STATES;
    private final Set<BlockStateImpl> states;
    public static final Predicate<PoiType> ANY;
    public static final PoiType LODESTONE;
    public static final PoiType MEETING;
    public static final PoiType CARTOGRAPHER;
    public static final PoiType SHEPHERD;
    public static final PoiType FISHERMAN;
    public static final PoiType HOME;
    public static final Predicate<PoiType> IS_PROFESSION;
    public static final PoiType NETHER_PORTAL;
    public static final PoiType CLERIC;
    /**
     * Memoized, so the profession registry is read on first use rather than during this class's
     * static setup, and only once.
     */
    private static final Supplier<Set<PoiType>> PROFESSION_TYPES;
    public static final PoiType BEEHIVE;
    
    public int getMaxOccupants() {
        return this.maxOccupants;
    }
    
    @Override
    public String toString() {
        return this.name;
    }
    
    private PoiType(final String name, final Set<BlockStateImpl> states, final int maxTickets, final Predicate<PoiType> matcher, final int maxOccupants) {
        this.name = name;
        // Copied into an immutable set, so later changes to the caller's set do not reach the
        // type.
        this.states = ImmutableSet.copyOf(states);
        this.maxTickets = maxTickets;
        this.matcher = matcher;
        this.maxOccupants = maxOccupants;
    }
    
    // Each block state may belong to one type only
    private static PoiType register(final PoiType type) {
        // put returns the previous mapping, so a non-null result means another type already
        // claimed this state.
        type.states.forEach(state -> {
            if (PoiType.BY_STATE.put(state, type) != null) {
                throw ArrayUtil.pauseInIde(new IllegalStateException(String.format("%s is defined in too many tags", new Object[] { state })));
            }
        });
        return type;
    }
    
    public int getMaxTickets() {
        return this.maxTickets;
    }
    
    private static Set<BlockStateImpl> statesOf(final Block block) {
        // Every state of the block, whatever its property values, so any variant of it counts.
        return ImmutableSet.copyOf(block.getStateDefinition().getPossibleStates());
    }
    
    private static PoiType createWithMatcher(final String name, final Set<BlockStateImpl> states, final int maxTickets, final Predicate<PoiType> matcher, final int maxOccupants) {
        return register(Registry3.register(Registry3.POINT_OF_INTEREST_TYPE, new ResourceLocation(name), new PoiType(name, states, maxTickets, matcher, maxOccupants)));
    }
    
    private static PoiType create(final String name, final Set<BlockStateImpl> states, final int maxTickets, final int maxOccupants) {
        return register(Registry3.register(Registry3.POINT_OF_INTEREST_TYPE, new ResourceLocation(name), new PoiType(name, states, maxTickets, maxOccupants)));
    }
    
    private PoiType(final String name, final Set<BlockStateImpl> states, final int maxTickets, final int maxOccupants) {
        this.name = name;
        this.states = ImmutableSet.copyOf(states);
        this.maxTickets = maxTickets;
        // Matches by identity, so only this very instance passes.
        this.matcher = type -> type == this;
        this.maxOccupants = maxOccupants;
    }
    
    public Predicate<PoiType> getPredicate() {
        return this.getMatcher();
    }

    public Predicate<PoiType> getMatcher() {
        return this.matcher;
    }
    
    public static Optional<PoiType> fromState(final BlockStateImpl state) {
        // Empty when the state belongs to no type, for example the foot half of a bed.
        return Optional.ofNullable(PoiType.BY_STATE.get(state));
    }
    
    static {
        PROFESSION_TYPES = Suppliers.memoize(() -> Registry3.VILLAGER_PROFESSION.stream().map(LevelType::getJobPoiType).collect(Collectors.toSet()));
        IS_PROFESSION = (type -> PoiType.PROFESSION_TYPES.get().contains(type));
        ANY = (type -> true);
        // Only the head half of a bed counts as a home
        HOME_STATES = ImmutableList.of(Blocks2.whiteBed, Blocks2.orangeBed, Blocks2.magentaBed, Blocks2.lightBlueBed, Blocks2.yellowBed, Blocks2.limeBed, Blocks2.pinkBed, Blocks2.grayBed, Blocks2.lightGrayBed, Blocks2.cyanBed, Blocks2.purpleBed, Blocks2.blueBed, new Block[] { Blocks2.brownBed, Blocks2.greenBed, Blocks2.redBed, Blocks2.blackBed }).stream().flatMap(block -> block.getStateDefinition().getPossibleStates().stream()).filter(state -> state.getValue(BedBlock.PART) == BodyPart.HEAD).collect(ImmutableSet.toImmutableSet());
        // Created before the first create call, because register writes into it; static fields are
        // assigned in this block's order.
        BY_STATE = Maps.newHashMap();
        // UNEMPLOYED has no states and takes the profession matcher, so it is never found by
        // fromState but accepts any job type.
        UNEMPLOYED = createWithMatcher("unemployed", ImmutableSet.<BlockStateImpl>of(), 1, PoiType.IS_PROFESSION, 1);
        ARMORER = create("armorer", statesOf(Blocks2.blastFurnace), 1, 1);
        BUTCHER = create("butcher", statesOf(Blocks2.smoker), 1, 1);
        CARTOGRAPHER = create("cartographer", statesOf(Blocks2.cartographyTable), 1, 1);
        CLERIC = create("cleric", statesOf(Blocks2.brewingStand), 1, 1);
        FARMER = create("farmer", statesOf(Blocks2.composter), 1, 1);
        FISHERMAN = create("fisherman", statesOf(Blocks2.barrel), 1, 1);
        FLETCHER = create("fletcher", statesOf(Blocks2.fletchingTable), 1, 1);
        LEATHERWORKER = create("leatherworker", statesOf(Blocks2.cauldron), 1, 1);
        LIBRARIAN = create("librarian", statesOf(Blocks2.lectern), 1, 1);
        MASON = create("mason", statesOf(Blocks2.stonecutter), 1, 1);
        // No states either, so fromState never returns NITWIT.
        NITWIT = create("nitwit", ImmutableSet.<BlockStateImpl>of(), 1, 1);
        SHEPHERD = create("shepherd", statesOf(Blocks2.loom), 1, 1);
        TOOLSMITH = create("toolsmith", statesOf(Blocks2.smithingTable), 1, 1);
        WEAPONSMITH = create("weaponsmith", statesOf(Blocks2.grindstone), 1, 1);
        HOME = create("home", PoiType.HOME_STATES, 1, 1);
        // MEETING is the only type with more than one ticket and more than one occupant.
        MEETING = create("meeting", statesOf(Blocks2.bell), 32, 6);
        BEEHIVE = create("beehive", statesOf(Blocks2.beehive), 0, 1);
        BEE_NEST = create("bee_nest", statesOf(Blocks2.beeNest), 0, 1);
        NETHER_PORTAL = create("nether_portal", statesOf(Blocks2.netherPortal), 0, 1);
        LODESTONE = create("lodestone", statesOf(Blocks2.lodestone), 0, 1);
        // Copied after the last register call, so it holds every claimed state; a type registered
        // after this line would be missing from it.
        ALL_STATES = new ObjectOpenHashSet<>(PoiType.BY_STATE.keySet());
    }
}
