/*
 * Static registries of test requests, named handlers and test names, shared across the whole
 * process. Lookups by label search the tests collection case-insensitively. registeredTests is a
 * separate set that callers fill and clear. The getters return the live collections themselves.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class TestRegistry {
    private static final Collection<RenderRequest> tests = Lists.newArrayList();
    private static final Map<String, Consumer<ServerWorld>> handlers = Maps.newHashMap();
    /**
     * A hash set, so registering the same test twice keeps only one entry.
     */
    private static final Collection<RenderRequest> registeredTests = Sets.newHashSet();
    private static final Set<String> testNames = Sets.newHashSet();

    public static Collection<RenderRequest> getTests() {
        return tests;
    }

    public static RenderRequest getTest(String name) {
        Optional<RenderRequest> optional = TestRegistry.findTest(name);
        if (optional.isPresent()) {
            return optional.get();
        }
        // A missing name raises IllegalArgumentException instead of returning null.
        throw new IllegalArgumentException("Can't find the test function for " + name);
    }

    public static Optional<RenderRequest> findTest(String name) {
        // Returns the first test whose label equals name ignoring case, or an empty Optional when
        // none does.
        return TestRegistry.getTests().stream().filter(test -> test.getLabel().equalsIgnoreCase(name)).findFirst();
    }

    public static Collection<RenderRequest> findTestsInGroup(String group) {
        return tests.stream().filter(test -> TestRegistry.isInGroup(test, group)).collect(Collectors.toList());
    }

    public static void registerTest(RenderRequest test) {
        registeredTests.add(test);
    }

    public static Collection<RenderRequest> getRegisteredTests() {
        return registeredTests;
    }

    public static boolean hasTestName(String name) {
        return testNames.contains(name);
    }

    private static boolean isInGroup(RenderRequest test, String group) {
        // The group is a label prefix followed by a dot, ignoring case: group "Redstone" matches
        // "redstone.wire" but not "redstonewire".
        return test.getLabel().toLowerCase().startsWith(group.toLowerCase() + ".");
    }

    public static void clearRegisteredTests() {
        registeredTests.clear();
    }

    public static Collection<String> getTestNames() {
        return testNames;
    }

    public static Consumer<ServerWorld> getHandler(String name) {
        // Returns null when no handler has that name.
        return handlers.get(name);
    }
}
