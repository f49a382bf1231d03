/*
 * Looks up, once while the class initializes, reflective links to optional public hooks and to
 * fields of model and renderer classes, and offers typed wrappers that call them. Link holds one
 * method or constructor; the wrappers taking a MethodReflector, ConstructorReflector,
 * FieldReflector or FieldArrayReflector go through the private call, construct and the field
 * accessors. Every path turns an absent member, or a call refused with a
 * ReflectiveOperationException or IllegalArgumentException, into null, false, 0 or a stated
 * fallback. Constants and methods are interleaved, yet constants initialize top to bottom, so a
 * constant may only use those above it.
 */
package game.entity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Links to the methods and constructors that a mod loader adds to the game's classes, looked up
 * by reflection when this class loads. Where the game's classes carry no such member, a link is
 * absent: isPresent is false, and the callers take the game's own way instead.
 */
public class ReflectorHelper {
    /**
     * Must stay above every Link constant: the Link constructors log through LOGGER during class
     * initialization, and static fields initialize in textual order, so a lower LOGGER would still
     * be null when a lookup misses.
     */
    private static final Logger LOGGER = LogManager.getLogger();

    /** Whether quads keep their own light and normals, as a loader's lighting option sets. */
    public static final Link OPTION = new Link(Buffer.class, "usesQuadLighting");
    /** The same lighting option, under the name the face baker reads: with it quads are baked unshaded. */
    public static final Link FLAGS = OPTION;
    /** A tag of items by name, as a loader creates it for dye colours. */
    public static final Link registry = new Link(Item.class, "getOptionalTag", ResourceLocation.class);
    /**
     * A String second argument selects Link's method form; getMethod matches parameter types
     * exactly, so ItemStack.class finds getBarFraction(ItemStack) but no overload taking a subtype
     * or supertype.
     */
    public static final Link barFractionHook = new Link(Item.class, "getBarFraction", ItemStack.class);
    public static final Link barColorHook = new Link(Item.class, "getBarColor", ItemStack.class);
    /**
     * No parameter classes means an empty array, so only a public no-argument getRegistryName is
     * linked.
     */
    public static final Link registryNameHook = new Link(Item.class, "getRegistryName");
    /** Applies a model's own transform for the way the item is shown, and returns the model. */
    public static final Link modelHook = new Link(Layer.class, "applyTransform", MatrixStack.class, boolean.class);
    /** Draws a model through its own renderer. */
    public static final Link renderHook = new Link(Layer.class, "renderLayered", ItemRenderer.class, ItemStack.class, MatrixStack.class);
    /**
     * blockEntityRenderer further down is assigned this same object, so both names share one
     * lookup and always agree on presence.
     */
    public static final Link builtinHook = new Link(Item.class, "getBuiltinRenderer");
    /** The state of a block as seen from a point, which a block may give other than its own. */
    public static final Link reflectedField = new Link(BlockStateImpl.class, "getStateAtViewpoint", BlockCollisionView.class, BlockPos.class, Vec3.class);
    /** Whether an entity is made of parts, and the parts, as a loader lets any entity be. */
    public static final Link partsFlagAccessor = new Link(Entity.class, "isMultipartEntity");
    public static final Link partsArrayAccessor = new Link(Entity.class, "getParts");
    public static final Link buildMethod = new Link(QuadBuilder.class, "put", QuadData.class);
    /** The constructor of the item model table that takes the model manager. */
    public static final Link itemModelShaperConstructor = new Link(ModelRegistry.class, SectionRenderer.class);
    /** The set of block entities that a loader keeps on the level, found as the level's first Set field. */
    public static final FieldReflector BLOCK_ENTITY_SET_FIELD = new FieldReflector(new ClassReflector(WorldBase.class), java.util.Set.class);
    /** Told of a level's difficulty change, the new value first and the current one second. */
    public static final Link DIFFICULTY_FIELD = new Link(Difficulty.class, "onDifficultyChange", Difficulty.class, Difficulty.class);

    /** Whether a changed stack in a hand replays the lowering and raising of the hand. */
    public static final Link ITEM_SWAP_OPTION = new Link(Item.class, "shouldCauseReequipAnimation", ItemStack.class, ItemStack.class, int.class);
    /** Draws a hand of the first-person view in a loader's own way; true when it did. */
    public static final Link CUSTOM_HAND_OPTION = new Link(FirstPersonRenderer.class, "renderSpecificFirstPersonHand", Hand.class, MatrixStack.class, BufferSupplier.class, int.class, float.class, float.class, float.class, float.class, ItemStack.class);

    /** The constructor of a chunk ticket that also takes whether the ticket keeps the chunk ticking. */
    public static final Link TICKET_FACTORY = new Link(Ticket.class, new Class<?>[]{TicketType.class, int.class, Object.class, boolean.class});
    /** Whether a chunk ticket keeps its chunk ticking. */
    public static final Link FLAG = new Link(Ticket.class, "isForceTicks");

    private ReflectorHelper() {
    }

    /** Whether the linked getter gives true for target; false where it is absent. */
    public static boolean check(Object target, Link link) {
        // Boolean.TRUE.equals gives false for null and for non-Boolean results, so absent, refused
        // and false all read as false; getBoolean below is the same test.
        return Boolean.TRUE.equals(link.call(target));
    }

    public static boolean getBoolean(Object target, Link link) {
        return Boolean.TRUE.equals(link.call(target));
    }

    public static Object getArray(Object target, Link link) {
        // The raw result is returned uncast; a caller expecting an array must cast it and handle
        // null.
        return link.call(target);
    }

    /** Calls the linked method on target; null when the link is absent. */
    public static Object invoke(Object target, Link link, Object... args) {
        return link.call(target, args);
    }

    public static Object invokeMethod(Link link, Object target, Object... args) {
        // Same as invoke(target, link, args), with the first two parameters in the other order.
        return link.call(target, args);
    }

    public static double invokeDouble(Object target, Link link, Object... args) {
        Object result = link.call(target, args);
        // Any Number converts through doubleValue, e.g. an Integer 7 gives 7.0; null or a
        // non-number gives 0.0, so a real zero and an absent hook look alike.
        return result instanceof Number ? ((Number) result).doubleValue() : 0.0D;
    }

    public static int invokeInt(Object target, Link link, Object... args) {
        Object result = link.call(target, args);
        // intValue truncates toward zero: a Double 2.9 gives 2 and -2.9 gives -2; null or a
        // non-number gives 0.
        return result instanceof Number ? ((Number) result).intValue() : 0;
    }

    /** The state as the linked method gives it for the arguments, or the state itself when absent. */
    public static Object adjustBlockState(Object state, Link link, Object... args) {
        // The state is the receiver, so the hook runs on it with args; any null result, from
        // absence, a refused call or the hook itself, keeps the original state.
        Object result = link.call(state, args);
        return result != null ? result : state;
    }

    // The calls through the reflectors of methods and constructors. A missing method gives null,
    // false or 0, and a call that fails is logged and gives the same.

    private static Object call(MethodReflector reflector, Object target, Object... params) {
        Method method = reflector.getMethod();
        // A reflector whose method was not found gives null here, before any invoke, so absence
        // raises nothing and logs nothing.
        if (method == null) {
            return null;
        }
        try {
            // ReflectiveOperationException includes InvocationTargetException, so an exception
            // thrown inside the method is logged and gives null, as does a wrong argument count or
            // type (IllegalArgumentException).
            return method.invoke(target, params);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            LOGGER.warn("Call of {} failed: {}", method, e.toString());
            return null;
        }
    }

    /** Calls the static method with the parameters. */
    public static Object invoke(MethodReflector reflector, Object... params) {
        // A null receiver makes this a static call, so the reflector must name a static method.
        return call(reflector, null, params);
    }

    public static void invokeVoid(MethodReflector reflector, Object... params) {
        // The result is dropped, so the caller learns of a missing or refused call only through
        // the warning logged for a refusal.
        call(reflector, null, params);
    }

    /**
     * These typed static variants differ only in reading the result: true only for Boolean.TRUE,
     * numbers through Number's own conversion, and false or 0 for null or anything else.
     */
    public static boolean invokeBoolean(MethodReflector reflector, Object... params) {
        return Boolean.TRUE.equals(call(reflector, null, params));
    }

    public static int invokeInt(MethodReflector reflector, Object... params) {
        Object result = call(reflector, null, params);
        return result instanceof Number ? ((Number) result).intValue() : 0;
    }

    public static float invokeFloat(MethodReflector reflector, Object... params) {
        Object result = call(reflector, null, params);
        // floatValue may lose precision, e.g. a Double 0.1 becomes the nearest float.
        return result instanceof Number ? ((Number) result).floatValue() : 0.0F;
    }

    public static double invokeDouble(MethodReflector reflector, Object... params) {
        Object result = call(reflector, null, params);
        return result instanceof Number ? ((Number) result).doubleValue() : 0.0D;
    }

    /** Calls the method on the object without parameters; an array of parameters calls it static. */
    public static String invokeString(MethodReflector reflector, Object target) {
        // An Object[] target is spread into the parameters of a static call, e.g. new Object[]{a,
        // b} calls m(a, b) with no receiver; any other target is the receiver of a no-argument
        // call, and null makes that call static.
        Object result = target instanceof Object[] ? call(reflector, null, (Object[]) target) : call(reflector, target);
        // toString turns any non-null result into text; null stays null.
        return result == null ? null : result.toString();
    }

    /** Calls the method on the object, without parameters. */
    public static Object invokeWith(MethodReflector reflector, Object target) {
        // No parameters are passed, so a method that takes some is refused with
        // IllegalArgumentException, logged, and gives null.
        return call(reflector, target);
    }

    /**
     * The With variants read results like the static ones above, with target as the receiver.
     */
    public static boolean invokeBooleanWith(MethodReflector reflector, Object target) {
        return Boolean.TRUE.equals(call(reflector, target));
    }

    public static int invokeIntWith(MethodReflector reflector, Object target) {
        Object result = call(reflector, target);
        return result instanceof Number ? ((Number) result).intValue() : 0;
    }

    public static float invokeFloatWith(MethodReflector reflector, Object target) {
        Object result = call(reflector, target);
        return result instanceof Number ? ((Number) result).floatValue() : 0.0F;
    }

    public static double invokeDoubleWith(MethodReflector reflector, Object target) {
        Object result = call(reflector, target);
        return result instanceof Number ? ((Number) result).doubleValue() : 0.0D;
    }

    /** A new instance through the reflected constructor; null when it is missing or fails. */
    public static Object construct(ConstructorReflector reflector, Object... params) {
        Constructor<?> constructor = reflector.getConstructor();
        // A missing constructor gives null without logging; only a refused newInstance is logged.
        if (constructor == null) {
            return null;
        }
        try {
            // InvocationTargetException, from an exception in the constructor, and
            // InstantiationException, for an abstract class, are both
            // ReflectiveOperationExceptions, so they are caught and give null.
            return constructor.newInstance(params);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            LOGGER.warn("Creating through {} failed: {}", constructor, e.toString());
            return null;
        }
    }

    /** Whether a member's parameter types are exactly the ones looked for. */
    public static boolean paramsMatch(Class<?>[] wanted, Class<?>[] actual) {
        // Arrays.equals compares in order and by length, so {int, float} does not match {float,
        // int}, Integer.class does not match int.class, and two null arrays match.
        return Arrays.equals(wanted, actual);
    }

    /** The value of the field on the instance (null for a static field); null when it is missing. */
    public static Object getFieldValue(Object instance, FieldReflector field) {
        Field target = field.getField();
        if (target == null) {
            return null;
        }
        try {
            // For a static field the instance is ignored; a primitive field's value comes back
            // boxed, e.g. an int as an Integer; an instance of the wrong class is refused with
            // IllegalArgumentException and gives null.
            return target.get(instance);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            LOGGER.warn("Reading {} failed: {}", target, e.toString());
            return null;
        }
    }

    /** Sets the field on the instance; false when the field is missing or refuses the value. */
    public static boolean setFieldValue(Object instance, FieldReflector field, Object value) {
        Field target = field.getField();
        if (target == null) {
            return false;
        }
        try {
            // Field.set unboxes and widens for a primitive field, so an Integer may go into a long
            // field, but an unrelated type, or null for a primitive, is refused and gives false.
            target.set(instance, value);
            return true;
        } catch (IllegalAccessException | IllegalArgumentException e) {
            LOGGER.warn("Writing {} failed: {}", target, e.toString());
            return false;
        }
    }

    /** Whether the item of the shown stack keeps the new stack from being shown at once. */
    public static boolean isItemSwapSuppressed(Link link, ItemStack shown, ItemStack held, int slot) {
        // The shown stack's item is the receiver, so shown must be non-null; slot is boxed to an
        // Integer that Method.invoke unboxes for the int parameter.
        return Boolean.TRUE.equals(link.call(shown.getItem(), shown, held, slot));
    }

    /** Whether the linked hook drew the hand. */
    public static boolean renderCustomHand(Link link, Hand hand, MatrixStack poseStack, BufferSupplier buffers, int packedLight, float partialTick, float pitch, float swingProgress, float equipProgress, ItemStack stack) {
        // A null receiver requires a static hook; the nine arguments follow CUSTOM_HAND_OPTION's
        // parameter order, so swapping two of the float values would go unnoticed.
        return Boolean.TRUE.equals(link.call(null, hand, poseStack, buffers, packedLight, partialTick, pitch, swingProgress, equipProgress, stack));
    }

    /** A new instance through the linked constructor; null when the link is absent. */
    /** The six parts of a four-legged model, the head, the torso and the four legs, in the order they are declared. */
    public static final FieldArrayReflector childModelPartField = new FieldArrayReflector(new ClassReflector(AnimalModel.class), ModelPart2.class, 6);
    /** The four model parts of the conduit's block entity renderer, in the order they are declared. */
    public static final FieldArrayReflector conduitModels = new FieldArrayReflector(new ClassReflector(ConduitModel.class), ModelPart2.class, 4);
    /** The nine model parts of the chest's block entity renderer, in the order they are declared. */
    public static final FieldArrayReflector chestModels = new FieldArrayReflector(new ClassReflector(ChestRenderer.class), ModelPart2.class, 9);
    /** The board and the post of the sign model, and the sign model of the sign's block entity renderer. */
    public static final FieldArrayReflector signBoardParts = new FieldArrayReflector(new ClassReflector(CreatureRenderer.BooleanModel.class), ModelPart2.class, 2);
    public static final FieldReflector signModelField = new FieldReflector(new ClassReflector(CreatureRenderer.class), CreatureRenderer.BooleanModel.class);
    /** The three model parts of the shulker model, in the order they are declared. */
    public static final FieldArrayReflector shulkerBoxParts = new FieldArrayReflector(new ClassReflector(HeadedModel.class), ModelPart2.class, 3);
    /** The left and the right wing of the vex model, the two parts it declares, in that order. */
    public static final FieldReflector leftWingField = new FieldReflector(new ClassReflector(VexModel.class), ModelPart2.class, 0);
    public static final FieldReflector rightWingField = new FieldReflector(new ClassReflector(VexModel.class), ModelPart2.class, 1);

    /** The model part that the field holds on the model; null when the field is missing. */
    public static Object getPart(Object model, FieldReflector field) {
        // Another name for getFieldValue(model, field); model must be an instance of the class the
        // field was found on.
        return getFieldValue(model, field);
    }
    /** The model of the minecart renderer, and the parts array of the minecart model. */
    public static final FieldReflector modelMinecartField = new FieldReflector(new ClassReflector(MinecartRenderer2.class), ModelBase.class);
    public static final FieldReflector modelPartsField = new FieldReflector(new ClassReflector(MinecartModel.class), ModelPart2[].class);
    /** The model of the trident renderer, and the body part of the trident model. */
    public static final FieldReflector tridentModelField = new FieldReflector(new ClassReflector(TridentRenderer.class), TridentModel.class);
    public static final FieldReflector tridentBodyPart = new FieldReflector(new ClassReflector(TridentModel.class), ModelPart2.class);
    /** The sprites, the colour and the overlay test that a loader lets a fluid give for itself. */
    public static final Link spritesField = new Link(FluidRenderer.class, "getFluidSprites", LightingAccess.class, BlockPos.class, FluidState.class);
    public static final Link colorField = new Link(Widget.class, "getAttributes");
    /**
     * Relies on colorField being initialized first, which textual order gives: getColor is looked
     * up on the return type of getAttributes, and when that method is absent it is looked up on
     * Object, which has no getColor, so this link is absent too. Reading colorField.method works
     * because an enclosing class may read its nested class's private fields.
     */
    public static final Link colorMethod = new Link(colorField.method != null ? colorField.method.getReturnType() : Object.class, "getColor", BlockCollisionView.class, BlockPos.class);
    public static final Link sideMethod = new Link(BlockStateImpl.class, "shouldDisplayFluidOverlay", BlockCollisionView.class, BlockPos.class, FluidState.class);
    /** The builtin renderer that a loader lets an item give for itself, under the name the block renderer reads. */
    public static final Link blockEntityRenderer = builtinHook;
    /** The model renderer that a loader puts in place of the game's own. */
    public static final Link fastRender = new Link(BlockRenderer.class, "createModelRenderer", ItemColorRegistry.class);

    /** Calls a static linked hook; null where it is absent. */
    public static Object invokeSprites(Link link, Object... args) {
        return link.call(null, args);
    }

    /** What a linked getter gives for target; null where it is absent. */
    public static Object getFieldValue(Object target, Link link) {
        // Overloads getFieldValue(Object, FieldReflector) on the second parameter's type, so a
        // literal null there would be ambiguous and not compile.
        return link.call(target);
    }

    /** The colour that a linked method gives for target; -1 (none) where it gives none. */
    public static int invokeColor(Object target, Link link, Object... args) {
        Object color = link.call(target, args);
        // Only an Integer counts: a Long result gives -1 like an absent hook, and the colour
        // 0xFFFFFFFF is also -1 as an int, so it cannot be told apart from none.
        return color instanceof Integer ? (Integer) color : -1;
    }

    public static boolean invokeSide(Object target, Link link, Object... args) {
        // True only for Boolean.TRUE, so an absent hook or a refused call gives false.
        return Boolean.TRUE.equals(link.call(target, args));
    }

    public static Object resolveRenderer(Object target, Link link) {
        // The same call as getFieldValue(Object, Link): the linked method run on target with no
        // arguments.
        return link.call(target);
    }

    /** Builds through a linked constructor or static factory; null where it is absent. */
    public static Object instantiate(Link link, Object... args) {
        Object made = link.create(args);
        // A Link holds either a constructor or a method, so at most one branch can produce
        // anything; a constructor link that fails falls through to call, which gives null because
        // its method is null.
        return made != null ? made : link.call(null, args);
    }

    /** The value of the index-th field of the array's fields on instance; null where it is absent. */
    public static Object getElement(Object instance, FieldArrayReflector array, int index) {
        FieldReflector field = array.getField(index);
        // A null field for the index reads as null, like an absent field.
        return field == null ? null : getFieldValue(instance, field);
    }

    public static boolean setElement(Object instance, FieldArrayReflector array, int index, Object value) {
        FieldReflector field = array.getField(index);
        // && short-circuits, so no write is tried without a field; false therefore means either no
        // field or a refused write.
        return field != null && setFieldValue(instance, field, value);
    }

    public static Object newInstance(Link link, Object... args) {
        // Constructor path only: a method link gives null here, where instantiate would fall back
        // to a static call.
        return link.create(args);
    }

    /** The model of the shulker box's block entity renderer. */
    public static final FieldReflector shulkerBoxModelField = new FieldReflector(new ClassReflector(ItemRotationRenderer.class), HeadedModel.class);
    /** The three model parts of the banner's block entity renderer, in the order they are declared. */
    public static final FieldArrayReflector bannerModels = new FieldArrayReflector(new ClassReflector(BoatLikeRenderer.class), ModelPart2.class, 3);
    /** The model part of the bell's block entity renderer. */
    public static final FieldReflector bellModel = new FieldReflector(new ClassReflector(BellRenderer.class), ModelPart2.class);
    /** The parts of the illager model by index: head, hat, body, arms, right leg, left leg, right arm, left arm. */
    public static final Link bipedPartMethod = new Link(BipedArmsModel.class, "getPart", int.class);
    /** The head part of the head model. */
    public static final Link headMethod = new Link(SkullModel.class, "getHead");
    /** The skull renderer's table of models by kind of skull. */
    public static final FieldReflector SKULL_MODELS_FIELD = new FieldReflector(new ClassReflector(SkullRenderer.class), java.util.Map.class);

    /** The second body part of the turtle's model, the one its own class declares. */
    public static final FieldReflector turtleBody2Field = new FieldReflector(new ClassReflector(QuadrupedModel.class), ModelPart2.class);

    /** Draws the underwater overlay for the player in a loader's own way; true when it did, so the game draws none. */
    public static final Link underwaterHandler = new Link(LocalPlayer.class, "renderUnderwaterOverlay", MatrixStack.class);

    /** One member that a loader may add to a class of the game. */
    public static class Link {
        /**
         * At most one of method and constructor is non-null, fixed by whichever constructor built
         * the link; both null means absent.
         */
        private final Method method;
        private final Constructor<?> constructor;

        /** The method of that name and parameters on owner, if it has one. */
        Link(Class<?> owner, String name, Class<?>... parameters) {
            Method found = null;
            try {
                // getMethod finds public methods only, searching superclasses and interfaces too,
                // so an inherited public hook counts as present.
                found = owner.getMethod(name, parameters);
            } catch (NoSuchMethodException e) {
                // A miss logs only at debug and leaves method null.
                LOGGER.debug("No {}.{}{}", owner.getSimpleName(), name, Arrays.toString(parameters));
            }
            this.method = found;
            this.constructor = null;
        }

        /** The constructor of owner that takes the one parameter, if it has one. */
        Link(Class<?> owner, Class<?> parameter) {
            // Chosen over the method form whenever the second argument is a Class rather than a
            // String, as for itemModelShaperConstructor.
            Constructor<?> found = null;
            try {
                // getConstructor finds only public constructors declared by owner itself, since
                // constructors are not inherited.
                found = owner.getConstructor(parameter);
            } catch (NoSuchMethodException e) {
                LOGGER.debug("No {}({})", owner.getSimpleName(), parameter.getSimpleName());
            }
            this.method = null;
            this.constructor = found;
        }

        /** The constructor of owner that takes these parameters, if it has one. */
        Link(Class<?> owner, Class<?>[] parameters) {
            Constructor<?> found = null;
            try {
                // The array must list the constructor's parameter types in declared order;
                // TICKET_FACTORY passes its four types as an explicit Class array, because as
                // separate arguments they would match no Link constructor.
                found = owner.getConstructor(parameters);
            } catch (NoSuchMethodException e) {
                LOGGER.debug("No {}{}", owner.getSimpleName(), Arrays.toString(parameters));
            }
            this.method = null;
            this.constructor = found;
        }

        public boolean isPresent() {
            // Checks both fields, so it is true for a found method or a found constructor alike.
            return this.method != null || this.constructor != null;
        }

        public boolean exists() {
            // Same answer as isPresent; isAvailable below is a third name for it.
            return this.isPresent();
        }

        public boolean isAvailable() {
            return this.isPresent();
        }

        /** A hook that takes parameters is enabled when present; one without is asked. */
        public boolean isEnabled() {
            // A method that takes parameters counts as enabled without being called, since it
            // cannot be called here with none; a no-argument method is called statically and must
            // return Boolean.TRUE; a constructor link has no method, so call gives null and this
            // gives false.
            if (this.method != null && this.method.getParameterCount() > 0) {
                return true;
            }
            return Boolean.TRUE.equals(this.call(null));
        }

        /** Looks up by key through a static linked method. */
        public Object get(Object key) {
            // The key is the only argument of a static call; the result is null where the link is
            // absent or the call refused.
            return this.call(null, key);
        }

        /** Calls a static linked method with the arguments. */
        public Object invokeRender(Object... args) {
            return this.call(null, args);
        }

        /** Calls the linked method on target with the arguments; null where it is absent. */
        public Object invoke(Object target, Object... args) {
            return this.call(target, args);
        }

        /** Calls the linked method on target with the arguments: true when it gave true; false where it is absent. */
        public boolean shouldRender(Object target, Object... args) {
            // Only Boolean.TRUE counts, so an absent hook or a refused call means false.
            return Boolean.TRUE.equals(this.call(target, args));
        }

        /** Tells a static linked listener of a value that changes, the new value first. */
        public void onValueChanged(Object newValue, Object oldValue) {
            // The listener's return value is dropped; it needs a static method with two parameters
            // in this order, as DIFFICULTY_FIELD links.
            this.call(null, newValue, oldValue);
        }

        Object call(Object target, Object... args) {
            if (this.method == null) {
                // Constructor links reach here with method null and give null; create is their
                // counterpart.
                return null;
            }
            try {
                // Method.invoke unboxes wrappers for primitive parameters, so an Integer fills an
                // int; a wrong count or type is an IllegalArgumentException and an exception from
                // the hook arrives as an InvocationTargetException, both logged at warn and turned
                // into null.
                return this.method.invoke(target, args);
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                LOGGER.warn("Call of {} failed: {}", this.method, e.toString());
                return null;
            }
        }

        Object create(Object... args) {
            if (this.constructor == null) {
                // Method links have no constructor and give null here, which instantiate uses to
                // fall back to a static call.
                return null;
            }
            try {
                return this.constructor.newInstance(args);
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                LOGGER.warn("Creating through {} failed: {}", this.constructor, e.toString());
                return null;
            }
        }
    }
}
