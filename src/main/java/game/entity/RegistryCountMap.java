/*
 * Network packet carrying a map from stat definitions to integer counts. The wire format is a
 * varint entry count, then three varints per entry: the stat type's id in STAT_TYPES, the key's id
 * in that type's own registry, and the count. read rebuilds each StatDefinition from the first two
 * varints, so two entries take seven varints in all.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class RegistryCountMap implements Packet<PacketVisitor>
{
    private Object2IntMap < StatDefinition<? >> counts;

    private <T> int getRegistryId(StatDefinition<T> key)
    {
        // Inverse of the lookup in readEntry: maps the stat's key to its id in the registry of its
        // type.
        return key.getType().getType().getId(key.getKey());
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        int i = buf.readVarInt();
        // Sized to the announced entry count; a repeated key overwrites the earlier value, so the
        // map can end up smaller than the count.
        this.counts = new Object2IntOpenHashMap<>(i);

        for (int j = 0; j < i; ++j)
        {
            this.readEntry(Registry3.STAT_TYPES.byId(buf.readVarInt()), buf);
        }
    }

    public Map < StatDefinition<? >, Integer > getCounts()
    {
        // Returns the stored map itself, not a copy.
        return this.counts;
    }

    private <T> void readEntry(StatTypeRegistry<T> type, PacketBuffer buf)
    {
        // Reads the key id and then the count, the order that write uses after the type id.
        int i = buf.readVarInt();
        int j = buf.readVarInt();
        this.counts.put(type.get(type.getType().byId(i)), j);
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeVarInt(this.counts.size());
        Iterator objectiterator = this.counts.object2IntEntrySet().iterator();

        while (objectiterator.hasNext())
        {
            Object2IntMap.Entry < StatDefinition<? >> entry = (Object2IntMap.Entry)objectiterator.next();
            StatDefinition<?> statdefinition = entry.getKey();
            buf.writeVarInt(Registry3.STAT_TYPES.getId(statdefinition.getType()));
            buf.writeVarInt(this.getRegistryId(statdefinition));
            buf.writeVarInt(entry.getIntValue());
        }
    }

    public RegistryCountMap()
    {
    }

    @Override
    public void handle(PacketVisitor visitor)
    {
        visitor.handleRegistryCountMap(this);
    }

    @Override
    public void accept(PacketVisitor visitor)
    {
        this.handle(visitor);
    }

    public RegistryCountMap(Object2IntMap < StatDefinition<? >> counts)
    {
        this.counts = counts;
    }
}
