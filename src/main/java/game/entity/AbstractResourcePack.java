/*
 * Maps resource requests to paths relative to one pack and reads them through two abstract hooks,
 * getResourceStream and hasResource, which each kind of pack implements. Each metadata read opens
 * pack.mcmeta again, parses it as JSON and hands one named section to a typed reader. readPackInfo
 * keeps the description from the pack's section, and getIcon returns it. The remaining methods
 * answer list questions with fixed values or with the file name.
 */
package game.entity;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A pack kept in one file or folder: a resource lies at "folder/namespace/path" inside it, and the
 * pack's metadata is the JSON file "pack.mcmeta" at its root, one section for each kind. It is
 * also the pack's item on the pack screen, under its file name; no rule of the code makes a pack
 * incompatible, fixed or locked, so each is its own tooltip, kind and owner.
 */
public abstract class AbstractResourcePack implements ResourcePack2, ListItem, Tooltip, EntryKind, ListItem.Owner {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Its file name serves as the pack's name, value and displayed title, and it appears in the
    * namespace warning.
    */
   protected final File sourceFile;
   /** The description from the pack's own section of its metadata, once readPackInfo has read it. */
   private TextComponent description = LiteralComponent.EMPTY;

   public AbstractResourcePack(File sourceFile) {
      this.sourceFile = sourceFile;
   }

   private static String getFullPath(ResourceType type, ResourceLocation location) {
      // Example: a type whose folder is "assets" and the location foo:textures/stone.png give
      // "assets/foo/textures/stone.png"; the namespace is used exactly as given.
      return String.format("%s/%s/%s", type.getFolder(), location.getNamespace(), location.getPath());
   }

   /**
    * Paths are relative to the pack root, either built by getFullPath or given as a root file
    * name.
    */
   protected abstract InputStream getResourceStream(String path) throws IOException;

   protected abstract boolean hasResource(String path);

   protected void logNonLowercaseNamespace(String namespace) {
      LOGGER.warn("ResourcePack: ignored non-lowercase namespace: {} in {}", namespace, this.sourceFile);
   }

   @Override
   public InputStream openRootResource(String fileName) throws IOException {
      // The file name goes to getResourceStream unchanged, with no folder or namespace prefix.
      return this.getResourceStream(fileName);
   }

   @Override
   public InputStream openResource(ResourceType type, ResourceLocation location) throws IOException {
      return this.getResourceStream(getFullPath(type, location));
   }

   @Override
   public boolean hasResource(ResourceType type, ResourceLocation location) {
      return this.hasResource(getFullPath(type, location));
   }

   /** The reader's section of the metadata, or null when the metadata has none. */
   @Override
   public <T> T readMetadata(TypedJsonReader<T> reader) throws IOException {
      // pack.mcmeta is opened and parsed again on every call; nothing is cached.
      return readSection(this.getResourceStream("pack.mcmeta"), reader);
   }

   /** The reader's section of the metadata in the stream, which is closed, or null when it has none. */
   static <T> T readSection(InputStream stream, TypedJsonReader<T> reader) throws IOException {
      JsonObject metadata;
      // try-with-resources closes the reader, and the stream with it, even when parsing throws;
      // the stream is read as UTF-8.
      try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
         metadata = GsonHelper.parse(bufferedReader);
      }

      String section = reader.getType();
      // The section key comes from reader.getType(); when the key is missing, null is returned
      // without calling parse.
      return metadata.has(section) ? reader.parse(GsonHelper.getObject(metadata, section)) : null;
   }

   @Override
   public String getName() {
      return this.sourceFile.getName();
   }

   /** Reads the pack's own section of its metadata; a pack whose section is missing or bad fails here. */
   public void readPackInfo() throws IOException {
      // The cast relies on PackMetadataSerializer producing a PackMetadataSection.
      this.description = ((PackMetadataSection) this.readMetadata(new PackMetadataSerializer())).getDescription();
   }

   @Override
   public String getValue() {
      return this.getName();
   }

   @Override
   public TextComponent getDisplayName() {
      return new LiteralComponent(this.getName());
   }

   @Override
   public TextComponent getIcon() {
      // The description serves as the icon text; it stays LiteralComponent.EMPTY until
      // readPackInfo has run.
      return this.description;
   }

   @Override
   public TextComponent getTitle() {
      return this.getDisplayName();
   }

   @Override
   public TextComponent getFileName() {
      return this.getDisplayName();
   }

   @Override
   public Tooltip getTooltip() {
      return this;
   }

   @Override
   public EntryKind getKind() {
      return this;
   }

   @Override
   public boolean isSelectable() {
      // No pack can be selected from the list, whatever its state.
      return false;
   }

   @Override
   public boolean isLocked() {
      return false;
   }

   @Override
   public ListItem.Owner getOwner() {
      return this;
   }

   @Override
   public boolean isCompatible() {
      return true;
   }

   @Override
   public TextComponent getIncompatibleText() {
      return LiteralComponent.EMPTY;
   }

   @Override
   public TextComponent getCompatibilityDescription() {
      return LiteralComponent.EMPTY;
   }

   @Override
   public TextComponent decorate(TextComponent text) {
      return text;
   }

   /** A pack that moves lands at the top of the list. */
   @Override
   public <T> void insert(List<T> list, T element, Function<T, ListItem> itemOf, boolean flag) {
      // itemOf and flag are ignored; the element always goes in at index 0, moving the others down
      // by one.
      list.add(0, element);
   }
}
