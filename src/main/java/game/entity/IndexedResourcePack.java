/*
 * Points DirectoryResourcePack at the folder assetsDir/assetIndex, so the pack reads that
 * subfolder as its root; nothing else differs.
 */
package game.entity;

import java.io.File;

/**
 * The client's own resources of one asset index: the folder of that index inside the assets
 * folder, read as a DirectoryResourcePack reads its root.
 */
public class IndexedResourcePack extends DirectoryResourcePack {
   public IndexedResourcePack(File assetsDir, String assetIndex) {
      super(new File(assetsDir, assetIndex));
   }
}
