/*
 * Copies a pack list's minecraft, width, yPos and packTitle into a new list, then takes that
 * list's left edge, so it stands where that list stood.
 */
package game.entity;

/**
 * Shows the entries of a pack list that pass the screen's search and sort, in the place of that
 * list.
 */
public class PackSelector extends ResourcePackList {
   public PackSelector(ResourcePackList packList) {
      super(packList.minecraft, packList.width, packList.yPos, packList.packTitle);
      this.setPackList(packList);
   }

   /** Takes the place of the list. */
   public void setPackList(ResourcePackList packList) {
      this.setLeftPos(packList.left);
   }
}
