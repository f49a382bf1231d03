/*
 * Turns a packet's direction and id into an empty packet for decoding, through createPacket, and a
 * packet back into its id, through getPacketId, which searches every state. Ids are list
 * positions, so these lists are the whole table both ends must agree on; the reverse maps from
 * class to id are built lazily from the same lists, one per state and direction.
 */
package game.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The stage of a connection, which the handshake names by its id, with the packets that travel
 * in it each way. A packet's id is its place in its stage's list for its direction. The code holds
 * no ids: this numbering is the project's own, shared by both ends. Each list follows the order in
 * which the listener of that side declares its handlers (a packet's variants follow it), and holds
 * every packet class whose listener that is.
 */
public enum ConnectionState {
   /**
    * HANDSHAKING is numbered -1 and takes only HandshakePacket, at serverbound id 0; its
    * clientbound list is empty, so createPacket gives null for any clientbound id. In PLAY,
    * counting from 0, UseEntityPacket is serverbound id 0 and IntPayload is id 15, so inserting a
    * packet anywhere shifts every id after it.
    */
   HANDSHAKING(-1, List.of(HandshakePacket::new), List.of()),
   // The server's play listener and its additions; the client's play listener.
   PLAY(0, List.of(
            UseEntityPacket::new, WorldTimePacket::new, PackStatusMessage::new, BlockActionPacket::new,
            ChatPacket::new, RecipeBookStatePacket::new, EntityHolder::new, BlockAlignedMessage::new,
            SpawnDataPacket::new, SelectPatternPacket::new, SetSlotPacket::new, IntPacket::new,
            PlayerActionPacket::new, EffectPacket::new, DataPacket::new, IntPayload::new,
            ClientStatusPacket::new, SignUpdatePacket::new, EntityReference::new, StackPacket::new,
            ModifierData::new, ModifierData.TripleDoubleModifier::new, ModifierData.DoubleFloatModifier::new,
            ModifierData.FloatModifier::new, BooleanValue::new, CountPacket::new, IdPacket::new,
            UpdateStatusPacket::new, ItemCooldownPacket::new, NamedEntityPacket::new, BlockEventPacket::new,
            OpenScreenPacket::new, BooleanPairPacket::new, BrandPayloadPacket::new, StructureSnapshot::new,
            FlagPacket::new, PlayerInputPacket::new, PacketContainerSlot::new, ScorePacket::new,
            NamedPacket::new, TwoIntPacket::new, NamePacket::new, BytePairPacket::new, ShortValuePacket::new,
            ContainerClickPacket::new, ClientCommandPacket::new, SelectRecipePacket::new,
            RecipeSettingsPacket::new, MoveVehiclePacket::new),
         List.of(
            ClientboundBlockEntityDataPacket::new, BossBarUpdate::new, DisconnectPacket::new,
            PositionLookPacket::new, TitlePacket::new, ItemStackPacket::new, PositionPacket::new,
            ValueHolder2::new, PlayerAbilities::new, SpawnEntityPacket::new, AttributeUpdatePacket::new,
            SyncedBlockEventPacket::new, BlockUpdatePacket::new, CachedStateData::new,
            ChatMessagePacket::new, CommandTreeSerializer::new, ComponentHolder::new,
            ContainerDataPacket::new, ContainerSlotPacket::new, EntityData::new, EntityData.BasicState::new,
            EntityData.ExtendedState::new, EntityData.ByteState::new, EntityLinkPacket::new,
            EntityMovePacket::new, EntityPositionData::new, EntitySnapshot::new, EntityState::new,
            HeldItemPacket::new, IntArrayPacket::new, IntPairPacket::new, ItemPacket::new,
            MapDataPacket::new, ModeStatePacket::new, MenuOpenPacket::new, PartyUpdateMessage::new,
            PlaySoundPacket::new, RegistryCountMap::new, ScaledValueData::new, ScoreObjectivePacket::new,
            ChunkUpdatePacket::new, UnloadChunkPacket::new, ChunkDataPacket::new, SignalRecord::new,
            SinglePayloadPacket::new, SlotUpdatePacket::new, SoundEventData::new, SpawnPlayerPacket::new,
            StatEntry::new, StatusPacket::new, SuggestionsPacket::new, TradeOffers::new, VelocityPacket::new,
            WorldSettings::new, EntityIdPacket::new, IntTripleMessage::new, SpawnPositionPacket::new,
            SnapshotPacket::new, TwoSlotData::new, ByteNamedEntry::new, SelectedSlotPacket::new, EntityAddPacket::new,
            ExperiencePacket::new, IntArrayData::new, ViewDistancePacket::new, LocationStackPacket::new,
            PositionData::new, RecipeBook::new, RecipeBookPacket::new, RecipeListPacket::new,
            TypedStrengthPacket::new, EntityEquipmentPacket::new, PlayerActionResponsePacket::new,
            OpenHorseScreenPacket::new, ResourcePackSendPacket::new, EntityTeleportPacket::new,
            CloseScreenPacket::new, EntityTrackerUpdatePacket::new, CombatEventPacket::new,
            EntityStatusPacket::new, RemoveEntityStatusEffectPacket::new, WorldBorderPacket::new,
            WorldTimeUpdatePacket::new, ParticlePacket::new, LightUpdatePacket::new,
            ScoreboardObjectiveUpdatePacket::new, PlayerListPacket::new, ConfirmGuiActionPacket::new,
            CustomPayloadPacket::new, ExplosionPacket::new, EntitySetHeadYawPacket::new,
            ScreenHandlerSlotUpdatePacket::new, OutgoingKeepAlivePacket::new)),
   // The server sends the status and the answer to a ping.
   STATUS(1, List.of(), List.of(KeepAlivePacket::new, JsonDataPacket::new)),
   // The server's login listener; the client's login listener (the third packet is the login
   // answer, the fifth the disconnect).
   LOGIN(2, List.of(LoginPacket::new, LoginStartPacket::new, PayloadPacket::new, EmptyPacketHandler::new),
         List.of(IntPayload2::new, ContainerPacket::new, EntityPacket::new, Payload::new, ScreenPacket::new));

   /**
    * The number the handshake uses to name this state; fromId looks it up.
    */
   private final int id;
   /**
    * Per direction, the suppliers in id order; each supplier makes a new empty packet on every
    * call.
    */
   private final Map<PacketDirection, List<Supplier<? extends Packet<?>>>> packets = new EnumMap<>(PacketDirection.class);
   /** The ids by packet class, each way; worked out when first asked for. */
   private final Map<PacketDirection, Map<Class<?>, Integer>> ids = new EnumMap<>(PacketDirection.class);

   /**
    * The lists are kept as given, so their order fixes the ids.
    */
   private ConnectionState(int id, List<Supplier<? extends Packet<?>>> serverbound, List<Supplier<? extends Packet<?>>> clientbound) {
      this.id = id;
      this.packets.put(PacketDirection.SERVERBOUND, serverbound);
      this.packets.put(PacketDirection.CLIENTBOUND, clientbound);
   }

   public int getId() {
      return this.id;
   }

   /**
    * The state with this id, or null for an unknown id.
    */
   public static ConnectionState fromId(int id) {
      // A linear scan over the four states: fromId(2) gives LOGIN, and fromId(3) gives null.
      for (ConnectionState state : values()) {
         if (state.id == id) {
            return state;
         }
      }
      return null;
   }

   /** A new packet of the id, travelling that way in this state, for read to fill; null for an unknown id. */
   public Packet<?> createPacket(PacketDirection direction, int id) {
      List<Supplier<? extends Packet<?>>> packets = this.packets.get(direction);
      // A negative id or one past the end gives null rather than an exception; in STATUS,
      // clientbound id 1 makes a JsonDataPacket, id 2 gives null, and any serverbound id gives
      // null because that list is empty.
      return id >= 0 && id < packets.size() ? packets.get(id).get() : null;
   }

   /** The packet's id in the state it travels in that way; an IllegalArgumentException for a packet of no state. */
   public static int getPacketId(PacketDirection direction, Packet<?> packet) {
      // States are searched in declaration order and the first hit wins, so a class listed in two
      // states always gets the id from the earlier one, whatever state the connection is in.
      for (ConnectionState state : values()) {
         // The match is on the exact class, so a subclass of a listed packet is not found unless
         // it is listed itself, as the ModifierData and EntityData variants are.
         Integer id = state.ids(direction).get(packet.getClass());
         if (id != null) {
            return id;
         }
      }
      throw new IllegalArgumentException("no state sends " + packet.getClass().getSimpleName() + " " + direction);
   }

   /**
    * Synchronized on the state, since an EnumMap's computeIfAbsent is not thread-safe and calls
    * from different threads must not build or read the map at once; each direction's map is built
    * once and reused after.
    */
   private synchronized Map<Class<?>, Integer> ids(PacketDirection direction) {
      return this.ids.computeIfAbsent(direction, way -> {
         Map<Class<?>, Integer> ids = new HashMap<>();
         List<Supplier<? extends Packet<?>>> packets = this.packets.get(way);
         for (int i = 0; i < packets.size(); i++) {
            // Each supplier is called once here only to learn its class, so any constructor work
            // runs on that first lookup; a class listed twice in one list keeps its later index.
            ids.put(packets.get(i).get().getClass(), i);
         }
         return ids;
      });
   }
}
