/*
 * Packet carrying command-completion suggestions tagged with a transaction id, written and read in
 * the same field order. The no-argument constructor exists so that read can fill in the fields,
 * and accept hands the packet to the visitor's suggestion handler.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class SuggestionsPacket implements PacketCodec<PacketVisitor> {

   private int transactionId;
   private Suggestions suggestions;


   public int getTransactionId() {
      return this.transactionId;
   }

   public Suggestions getSuggestions() {
      return this.suggestions;
   }

   public SuggestionsPacket() {}

   public SuggestionsPacket(int transactionId, Suggestions suggestions) {
      this.transactionId = transactionId;
      this.suggestions = suggestions;
   }

   public void read(PacketBuffer buffer) throws IOException {
      this.transactionId = buffer.readVarInt();
      // The range travels as start and length, so start 5 with length 3 rebuilds the range 5 to 8.
      int start = buffer.readVarInt();
      int length = buffer.readVarInt();
      StringRange range = StringRange.between(start, start + length);
      int count = buffer.readVarInt();
      List list = Lists.newArrayListWithCapacity(count);

      for(int i = 0; i < count; ++i) {
         String text = buffer.readUtf(32767);
         TextComponent tooltip = buffer.readBoolean()? buffer.readComponent() : null;
         // Every suggestion is rebuilt with the shared range, since write sends only the outer
         // range and not each suggestion's own range.
         list.add(new Suggestion(range, text, tooltip));
      }

      this.suggestions = new Suggestions(range, list);
   }

   public void accept(PacketVisitor visitor) {
      visitor.handleSuggestions(this);
   }

   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.transactionId);
      buffer.writeVarInt(this.suggestions.getRange().getStart());
      buffer.writeVarInt(this.suggestions.getRange().getLength());
      buffer.writeVarInt(this.suggestions.getList().size());
      Iterator iterator = this.suggestions.getList().iterator();

      while(iterator.hasNext()) {
         Suggestion suggestion = (Suggestion)iterator.next();
         buffer.writeUtf(suggestion.getText());
         // A boolean flag comes before the optional tooltip so that read knows whether a component
         // follows; text is read back with a 32767 limit.
         buffer.writeBoolean(suggestion.getTooltip() != null);
         if(suggestion.getTooltip() != null) {
            buffer.writeComponent(ComponentUtils.fromMessage(suggestion.getTooltip()));
         }
      }

   }
}
