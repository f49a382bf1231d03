package game.entity;

/**
 * Two resource kinds, each naming its folder: client resources under "assets", server data under
 * "data".
 */
public enum ResourceType {
   CLIENT_RESOURCES("assets"),
   SERVER_DATA("data");

   private final String folder;

   private ResourceType(String folder) {
      this.folder = folder;
   }

   public String getFolder() {
      return this.folder;
   }
}
