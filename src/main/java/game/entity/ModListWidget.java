/*
 * Shows the profile names of the server's current players in a Swing list. The constructor
 * registers refresh as a server tick listener, and each refresh rebuilds the whole list model.
 */
package game.entity;

import java.util.Vector;

import javax.swing.JList;

public class ModListWidget extends JList<String> {
    private final MinecraftServer modSource;
    private int tickCounter;

    public void refresh() {
        // The post-increment makes the first call (counter 0) refresh, then every twentieth call
        // after it.
        if (this.tickCounter++ % 20 == 0) {
            Vector<String> vector = new Vector<>();
            for (int index = 0; index < this.modSource.getPlayerList().getPlayers().size(); ++index) {
                Animal remoteplayernetworkhandler = this.modSource.getPlayerList().getPlayers().get(index);
                vector.add(remoteplayernetworkhandler.getProfile().getName());
            }
            this.setListData(vector);
        }
    }

    public ModListWidget(MinecraftServer modSource) {
        this.modSource = modSource;
        this.modSource.addTickListener(this::refresh);
    }
}
