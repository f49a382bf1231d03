/*
 * Groups the settings a launch needs into five holders: authentication, server address,
 * directories, launch info and display options. Each nested class stores its constructor arguments
 * in public final fields, and Directories also chooses how game assets are loaded.
 */
package game.entity;

import com.mojang.authlib.properties.PropertyMap;

import java.io.File;
import java.net.Proxy;

public class LaunchConfig {
   public final LaunchConfig.AuthSettings auth;
   public final LaunchConfig.ServerInfo serverInfo;
   public final LaunchConfig.Directories directories;
   public final SpawnRange launchInfo;
   public final LaunchConfig.Options options;

   /**
    * Arguments come in a different order from the field declarations, so callers must follow this
    * parameter list, not the field list.
    */
   public LaunchConfig(AuthSettings authSettings, SpawnRange data, Directories directoriesData, Options optionsData, ServerInfo srvInfoData) {
      this.auth          = authSettings;
      this.launchInfo    = data;
      this.directories   = directoriesData;
      this.options       = optionsData;
      this.serverInfo    = srvInfoData;
   }

   public static class AuthSettings {
      public final Session sessionService;
      public final PropertyMap userProperties;
      public final PropertyMap profileProperties;
      public final Proxy proxy;

      /**
       * The third parameter is stored as profileProperties despite its name; parameter names here
       * do not match the fields they fill.
       */
      public AuthSettings(Session sessionService, PropertyMap properties, PropertyMap gameOptionsManager, Proxy proxyConfig) {
         this.sessionService      = sessionService;
         this.userProperties      = properties;
         this.profileProperties   = gameOptionsManager;
         this.proxy               = proxyConfig;
      }
   }

   public static class Directories {
      public final File gameDir;
      public final File resourcePackDir;
      public final File assetsDir;
      public final String assetIndex;

      /**
       * textureDir becomes assetsDir and assetIndexOverride becomes assetIndex.
       */
      public Directories(File workingDir, File resourcePackDir, File textureDir, String assetIndexOverride) {
         this.gameDir = workingDir;
         this.resourcePackDir = resourcePackDir;
         this.assetsDir = textureDir;
         this.assetIndex = assetIndexOverride;
      }

      /**
       * A null asset index selects a pack that reads assetsDir as a plain directory; any non-null
       * index selects an indexed pack built from the same directory and that index name.
       */
      public RealmsResourcePack createResourcePack() {
         return this.assetIndex == null ? new DirectoryResourcePack(this.assetsDir)
                                 : new IndexedResourcePack(this.assetsDir, this.assetIndex);
      }
   }

   public static class Options {
      public final boolean demo;
      public final String language;
      public final String resourcePacks;
      public final boolean vsync;
      public final boolean showBounds;

      public Options(boolean isDemo, String lang, String packs, boolean vSync, boolean showBounds) {
         this.demo            = isDemo;
         this.language        = lang;
         this.resourcePacks   = packs;
         this.vsync           = vSync;
         this.showBounds      = showBounds;
      }
   }

   public static class ServerInfo {
      public final String host;
      public final int port;

      /**
       * Host and port are stored as given, with no range check on the port.
       */
      public ServerInfo(String serverOverride, int serverPortOverride) {
         this.host = serverOverride;
         this.port = serverPortOverride;
      }
   }
}
