/*
 * Keeps two lookup tables that the static block fills once, one by argument class for writing and
 * one by name for reading. serialize and serializeToJson find an entry by the argument's exact
 * class, write its name, then let its serializer write the settings. deserialize reads the name
 * first, finds the entry by name and lets the same serializer read the settings back. Both tables
 * share one Entry per kind, so a name and its class always lead to the same serializer.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The kinds of command argument that can go over the network, each under a name with the
 * serializer of its settings.
 */
public class ArgumentTypes {
   private static final Logger LOGGER = LogManager.getLogger();
   private static final ResourceLocation UNKNOWN = new ResourceLocation("unknown");
   /**
    * Keyed by the exact runtime class, so a subclass of a registered type finds no entry and is
    * sent as unknown.
    */
   private static final Map<Class<?>, ArgumentTypes.Entry> BY_CLASS = Maps.newHashMap();
   private static final Map<ResourceLocation, ArgumentTypes.Entry> BY_NAME = Maps.newHashMap();

   static {
      register("brigadier:double", DoubleArgumentType.class, new DoubleArgumentSerializer());
      register("brigadier:integer", IntegerArgumentType.class, new IntegerArgumentSerializer());
      register("brigadier:long", LongArgumentType.class, new LongArgumentSerializer());
      register("brigadier:string", StringArgumentType.class, new StringArgumentSerializer());
      register("score_holder", ScoreHolderArgument.class, new ScoreHolderArgument.Serializer());
   }

   /**
    * A second registration under the same class or name replaces the earlier entry in that table.
    */
   private static void register(String name, Class<?> type, ArgumentSerializer serializer) {
      ArgumentTypes.Entry entry = new ArgumentTypes.Entry(new ResourceLocation(name), serializer);
      BY_CLASS.put(type, entry);
      BY_NAME.put(entry.name, entry);
   }

   /**
    * Writes the kind's name, then its settings. A kind with no serializer goes out as unknown,
    * which the reader drops.
    */
   public static void serialize(PacketBuffer buffer, ArgumentType<?> type) {
      ArgumentTypes.Entry entry = BY_CLASS.get(type.getClass());
      if (entry == null) {
         LOGGER.error("No serializer for argument type {}, sent as unknown", type.getClass().getName());
         // Only the name is written, with no settings; deserialize returns before reading any
         // settings for an unknown name, so writer and reader stay in step.
         buffer.writeResourceLocation(UNKNOWN);
      } else {
         buffer.writeResourceLocation(entry.name);
         entry.serializer.writeToBuffer(type, buffer);
      }
   }

   /**
    * Writes the kind's name under "parser" and its settings, where it has any, under
    * "properties". A kind with no serializer is written as unknown.
    */
   public static void serializeToJson(com.google.gson.JsonObject json, ArgumentType<?> type) {
      ArgumentTypes.Entry entry = BY_CLASS.get(type.getClass());
      if (entry == null) {
         LOGGER.error("No serializer for argument type {}, written as unknown", type.getClass().getName());
         json.addProperty("parser", UNKNOWN.toString());
      } else {
         json.addProperty("parser", entry.name.toString());
         com.google.gson.JsonObject properties = new com.google.gson.JsonObject();
         entry.serializer.writeToJson(type, properties);
         // An empty properties object is left out, so a kind without settings produces only
         // "parser".
         if (properties.size() > 0) {
            json.add("properties", properties);
         }
      }
   }

   /**
    * The argument type read back, or null for a kind this side does not know.
    */
   public static ArgumentType<?> deserialize(PacketBuffer buffer) {
      ResourceLocation name = buffer.readResourceLocation();
      ArgumentTypes.Entry entry = BY_NAME.get(name);
      if (entry == null) {
         LOGGER.error("Unknown argument type {}", name);
         // Callers must handle null here; nothing after the name is consumed for an unknown kind.
         return null;
      }
      return entry.serializer.readArgument(buffer);
   }

   /**
    * Pairs a kind's network name with its serializer; both maps hold the same instance.
    */
   static class Entry {
      final ResourceLocation name;
      final ArgumentSerializer serializer;

      Entry(ResourceLocation name, ArgumentSerializer serializer) {
         this.name = name;
         this.serializer = serializer;
      }
   }
}
