/*
 * Encodes a command tree into a packet buffer and rebuilds it when a packet is read. On write,
 * every node reachable from the root gets a breadth-first id. The buffer then gets the node count,
 * then for each node its flags, child ids, optional redirect id and name or parser data, then the
 * root's id. On read, each node becomes a PendingNode that holds raw indexes, and every index is
 * checked against the count. resolveTree then runs passes until every node has built its command
 * node and linked its children. The static serialize renders a tree as JSON instead, and root is
 * set either by the constructor or by read.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Queues;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class CommandTreeSerializer implements PacketCodec<PacketVisitor> {
   private RootCommandNode<SuggestionSource> root;

   private static void writeNode(PacketBuffer buffer, CommandNode<SuggestionSource> node, Map<CommandNode<SuggestionSource>, Integer> nodeIds) {
      // Flag layout: bits 0-1 give the node type (0 root, 1 literal, 2 argument), 4 marks an
      // executable node, 8 a redirect and 16 custom suggestions. readNode and readArgumentBuilder
      // decode the same bits.
      byte nodeFlags = 0;
      if (node.getRedirect() != null) {
         nodeFlags = (byte)(nodeFlags | 8);
      }

      if (node.getCommand() != null) {
         nodeFlags = (byte)(nodeFlags | 4);
      }

      if (node instanceof RootCommandNode) {
         // OR with 0 leaves the type bits at 0, which is how a root node is told apart.
         nodeFlags = (byte)(nodeFlags | 0);
      } else if (node instanceof ArgumentCommandNode) {
         nodeFlags = (byte)(nodeFlags | 2);
         if (((ArgumentCommandNode)node).getCustomSuggestions() != null) {
            nodeFlags = (byte)(nodeFlags | 16);
         }
      } else {
         if (!(node instanceof LiteralCommandNode)) {
            // Any node class other than root, argument or literal aborts the write.
            throw new UnsupportedOperationException("Unknown node type " + node);
         }

         nodeFlags = (byte)(nodeFlags | 1);
      }

      buffer.writeByte(nodeFlags);
      buffer.writeVarInt(node.getChildren().size());

      for(CommandNode<SuggestionSource> child : node.getChildren()) {
         // Children come from the map that buildNodeIndex filled from this same tree, so each one
         // has an id.
         buffer.writeVarInt(nodeIds.get(child));
      }

      if (node.getRedirect() != null) {
         buffer.writeVarInt(nodeIds.get(node.getRedirect()));
      }

      // The payload order here (name, parser, then the suggestion id only when flag 16 is set)
      // must match readArgumentBuilder exactly.
      if (node instanceof ArgumentCommandNode) {
         ArgumentCommandNode<SuggestionSource, ?> argumentNode = (ArgumentCommandNode)node;
         buffer.writeUtf(argumentNode.getName());
         ArgumentTypes.serialize(buffer, argumentNode.getType());
         if (argumentNode.getCustomSuggestions() != null) {
            buffer.writeResourceLocation(SuggestionProviders.getName(argumentNode.getCustomSuggestions()));
         }
      } else if (node instanceof LiteralCommandNode) {
         buffer.writeUtf(((LiteralCommandNode)node).getLiteral());
      }

   }

   private static CommandNode<SuggestionSource>[] toNodeArray(Object2IntMap<CommandNode<SuggestionSource>> commandNodeBiMap) {
      // Ids run from 0 to size-1 with no gaps, because buildNodeIndex hands out nodeIds.size() as
      // each new id, so every array slot gets filled.
      CommandNode<SuggestionSource>[] nodes = new CommandNode[commandNodeBiMap.size()];

      for(Object2IntMap.Entry<CommandNode<SuggestionSource>> entry : Object2IntMaps.fastIterable(commandNodeBiMap)) {
         nodes[entry.getIntValue()] = entry.getKey();
      }

      return nodes;
   }

   // Breadth-first numbering of every node reachable through children and redirects
   private static Object2IntMap<CommandNode<SuggestionSource>> buildNodeIndex(RootCommandNode<SuggestionSource> rootNode) {
      Object2IntMap<CommandNode<SuggestionSource>> nodeIds = new Object2IntOpenHashMap<>();
      Queue<CommandNode<SuggestionSource>> queue = Queues.newArrayDeque();
      queue.add(rootNode);

      CommandNode<SuggestionSource> current;
      while((current = queue.poll()) != null) {
         // A node reached a second time, through a shared child or a redirect back up the tree, is
         // skipped. Each node keeps one id and the loop ends even if the graph has cycles.
         if (!nodeIds.containsKey(current)) {
            // The root gets 0, its children 1, 2 and so on in queue order.
            nodeIds.put(current, nodeIds.size());
            queue.addAll(current.getChildren());
            if (current.getRedirect() != null) {
               queue.add(current.getRedirect());
            }
         }
      }

      return nodeIds;
   }

   /**
    * The tree below the node as JSON, with what writeNode sends: the node's type, its children by
    * name, whether it is executable, the path of its redirect target from the dispatcher's root,
    * and an argument's parser.
    */
   public static <S> JsonObject serialize(CommandDispatcher<S> dispatcher, CommandNode<S> node) {
      JsonObject json = new JsonObject();
      if (node instanceof RootCommandNode) {
         json.addProperty("type", "root");
      } else if (node instanceof LiteralCommandNode) {
         json.addProperty("type", "literal");
      } else if (node instanceof ArgumentCommandNode) {
         json.addProperty("type", "argument");
         ArgumentTypes.serializeToJson(json, ((ArgumentCommandNode<S, ?>)node).getType());
      } else {
         throw new UnsupportedOperationException("Unknown node type " + node);
      }

      JsonObject children = new JsonObject();
      for(CommandNode<S> child : node.getChildren()) {
         children.add(child.getName(), serialize(dispatcher, child));
      }

      // A node with no children gets no "children" key at all.
      if (children.size() > 0) {
         json.add("children", children);
      }

      if (node.getCommand() != null) {
         json.addProperty("executable", true);
      }

      if (node.getRedirect() != null) {
         List<String> path = Lists.newArrayList();
         // When the redirect target cannot be reached through children from the dispatcher's root,
         // the "redirect" key is left out. A redirect to the root itself gives an empty array.
         if (findPath(dispatcher.getRoot(), node.getRedirect(), path)) {
            JsonArray redirect = new JsonArray();
            path.forEach(redirect::add);
            json.add("redirect", redirect);
         }
      }

      return json;
   }

   // The names from below the start down to the target, following children only; the root's path is empty.
   private static <S> boolean findPath(CommandNode<S> start, CommandNode<S> target, List<String> path) {
      if (start == target) {
         return true;
      }

      for(CommandNode<S> child : start.getChildren()) {
         path.add(child.getName());
         if (findPath(child, target, path)) {
            return true;
         }

         // Backtracks, so the path only holds names along the branch being searched.
         path.remove(path.size() - 1);
      }

      return false;
   }

   private static CommandTreeSerializer.PendingNode readNode(PacketBuffer buf) {
      byte flags = buf.readByte();
      int[] children = buf.readVarIntArray();
      // 0 is a placeholder. The index is only read, and only checked, when flag 8 is set.
      int redirect = (flags & 8) != 0 ? buf.readVarInt() : 0;
      ArgumentBuilder<SuggestionSource, ?> builder = readArgumentBuilder(buf, flags);
      return new CommandTreeSerializer.PendingNode(builder, flags, redirect, children);
   }

   @Override
   public void accept(PacketVisitor packetListener) {
      packetListener.handleCommands(this);
   }

   private static void resolveTree(CommandTreeSerializer.PendingNode[] list) {
      List<CommandTreeSerializer.PendingNode> pending = Lists.newArrayList(list);

      while(!pending.isEmpty()) {
         // Each pass drops the nodes whose resolve succeeds. For example, a parent whose child is
         // not built yet fails on the first pass but has already built its own node. It then links
         // the child on a later pass, after the child has built.
         boolean progressed = pending.removeIf((node) -> {
            return node.resolve(list);
         });
         // A whole pass with nothing resolved means no later pass can do better. For example, two
         // nodes that redirect to each other never get built.
         if (!progressed) {
            throw new IllegalStateException("Server sent an impossible command tree");
         }
      }

   }

   @Override
   public void write(PacketBuffer buf) throws IOException {
      // root must be set first, through the one-argument constructor or an earlier read.
      Object2IntMap<CommandNode<SuggestionSource>> nodeIds = buildNodeIndex(this.root);
      CommandNode<SuggestionSource>[] nodes = toNodeArray(nodeIds);
      // The count goes first so that read knows how many node records follow.
      buf.writeVarInt(nodes.length);

      for(CommandNode<SuggestionSource> node : nodes) {
         writeNode(buf, node, nodeIds);
      }

      // Because numbering starts from the root, this is always 0 on write, but read takes the
      // index as given.
      buf.writeVarInt(nodeIds.get(this.root));
   }

   @Override
   public void read(PacketBuffer buf) throws IOException {
      int nodeCount = buf.readVarInt();
      List<CommandTreeSerializer.PendingNode> readNodes = Lists.newArrayList();

      for(int index = 0; index < nodeCount; ++index) {
         readNodes.add(readNode(buf));
      }

      CommandTreeSerializer.PendingNode[] nodes = readNodes.toArray(new CommandTreeSerializer.PendingNode[0]);

      // Every index is validated before resolveTree runs, so resolve's array lookups stay in
      // bounds.
      for(CommandTreeSerializer.PendingNode node : nodes) {
         if ((node.flags & 8) != 0) {
            checkNodeIndex(node.redirectIndex, nodes.length);
         }

         for(int child : node.childIndices) {
            checkNodeIndex(child, nodes.length);
         }
      }

      resolveTree(nodes);
      int rootIndex = buf.readVarInt();
      checkNodeIndex(rootIndex, nodes.length);
      // resolve built this node's command. The node at rootIndex becomes the tree that getRoot
      // returns.
      this.root = (RootCommandNode)nodes[rootIndex].command;
   }

   private static void checkNodeIndex(int index, int size) {
      if (index < 0 || index >= size) {
         throw new IllegalStateException("Server sent an impossible command tree");
      }
   }

   public CommandTreeSerializer() {
   }

   public CommandTreeSerializer(RootCommandNode<SuggestionSource> root) {
      this.root = root;
   }

   public RootCommandNode<SuggestionSource> getRoot() {
      return this.root;
   }

   private static ArgumentBuilder<SuggestionSource, ?> readArgumentBuilder(PacketBuffer buf, byte flags) {
      // The low two bits pick the node type. Type 2 reads an argument, type 1 a literal, and
      // anything else returns null.
      int nodeType = flags & 3;
      if (nodeType == 2) {
         // 32767 is the longest string accepted for the name.
         String name = buf.readUtf(32767);
         ArgumentType<?> argumentType = ArgumentTypes.deserialize(buf);
         if (argumentType == null) {
            return null;
         } else {
            RequiredArgumentBuilder<SuggestionSource, ?> argumentBuilder = RequiredArgumentBuilder.argument(name, argumentType);
            if ((flags & 16) != 0) {
               // The suggestion provider id is only present when flag 16 was set by writeNode.
               argumentBuilder.suggests(SuggestionProviders.getProvider(buf.readResourceLocation()));
            }

            return argumentBuilder;
         }
      } else {
         return nodeType == 1 ? LiteralArgumentBuilder.literal(buf.readUtf(32767)) : null;
      }
   }

   /**
    * One node as read from the buffer. It keeps its child and redirect positions as indexes into
    * the node array until resolve turns them into links.
    */
   static class PendingNode {
      /**
       * Stays null until resolve builds it. read takes the root from here.
       */
      CommandNode<SuggestionSource> command;
      private final ArgumentBuilder<SuggestionSource, ?> builder;
      private final int redirectIndex;
      private final byte flags;
      private final int[] childIndices;

      /**
       * Returns true once this node is built and all its children are linked. Returns false to be
       * retried on a later pass.
       */
      public boolean resolve(CommandTreeSerializer.PendingNode[] list) {
         if (this.command == null) {
            // A null builder (type bits other than 1 or 2, or an argument whose type could not be
            // read) becomes a fresh RootCommandNode.
            if (this.builder == null) {
               this.command = new RootCommandNode<>();
            } else {
               if ((this.flags & 8) != 0) {
                  // A redirect needs the target's node object, so building waits until the target
                  // has been built.
                  if (list[this.redirectIndex].command == null) {
                     return false;
                  }

                  this.builder.redirect(list[this.redirectIndex].command);
               }

               if ((this.flags & 4) != 0) {
                  // Only the fact that the node can be executed crosses the wire, so it gets a
                  // command that just returns 0.
                  this.builder.executes((context) -> {
                     return 0;
                  });
               }

               // Building happens once. Later passes skip this branch because command is no longer
               // null.
               this.command = this.builder.build();
            }
         }

         // Every child is checked before any is added, so all linking happens in the single pass
         // that returns true.
         for(int i : this.childIndices) {
            if (list[i].command == null) {
               return false;
            }
         }

         for(int i : this.childIndices) {
            CommandNode<SuggestionSource> child = list[i].command;
            // Root nodes are never attached as children.
            if (!(child instanceof RootCommandNode)) {
               this.command.addChild(child);
            }
         }

         return true;
      }

      PendingNode(ArgumentBuilder<SuggestionSource, ?> argumentBuilder, byte flags, int redirectIndex, int[] childIndices) {
         this.builder = argumentBuilder;
         this.flags = flags;
         this.redirectIndex = redirectIndex;
         this.childIndices = childIndices;
      }
   }
}
