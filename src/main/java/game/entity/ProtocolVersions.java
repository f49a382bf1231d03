/*
 * Interns ProtocolInfo objects by number in a concurrent map, so repeated or concurrent gets for
 * one number share one instance.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The protocol versions named by number, one object for each number.
 */
public class ProtocolVersions {
   private static final Map<Integer, ProtocolInfo> VERSIONS = Maps.newConcurrentMap();

   public static ProtocolInfo get(int version) {
      return VERSIONS.computeIfAbsent(version, ProtocolInfo::new);
   }
}
