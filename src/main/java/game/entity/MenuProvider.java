/*
 * The contract a spectator menu page meets: its controller entries and a text prompt.
 */
package game.entity;

import java.util.List;

/**
 * A page of the spectator menu: its entries and the prompt shown over them.
 */
public interface MenuProvider {
   List<Controller> getItems();

   TextComponent getPrompt();
}
