/*
 * Holds two ints and its own link node whose value is this object, so neighbouring PairNodes are
 * reached through that link.
 */
package game.entity;

public class PairNode {
   private LinkedNodes.Node<PairNode> links = new LinkedNodes.Node<PairNode>(this);
   /**
    * Starts at -1 while second starts at 0, so a fresh node sums to -1.
    */
   private int first = -1;
   private int second = 0;

   public LinkedNodes.Node<PairNode> getLinks() {
      return this.links;
   }

   public void setFirst(int first) {
      this.first = first;
   }

   @Override
   public String toString() {
      // Prints first, second and their sum; 3 and 4 give "3/4/7".
      return this.first + "/" + this.second + "/" + (this.first + this.second);
   }

   public int getSecond() {
      return this.second;
   }

   public int getFirst() {
      return this.first;
   }

   /**
    * Returns null when the link has no neighbour, otherwise casts that neighbour's value back to
    * PairNode; getPrev works the same way backward.
    */
   public PairNode getNext() {
      LinkedNodes.Node node = this.links.next();
      return node == null ? null : (PairNode)node.getValue();
   }

   public int sum() {
      return this.first + this.second;
   }

   public void setSecond(int second) {
      this.second = second;
   }

   public PairNode getPrev() {
      LinkedNodes.Node node = this.links.prev();
      return node == null ? null : (PairNode)node.getValue();
   }
}
