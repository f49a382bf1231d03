package game.entity;

import java.util.List;

public interface PingProvider {
    int getPing();

    default void appendPingInfo(final List<String> list) {
        if (!Minecraft.getWorld().isRemote()) {
            final int ping = this.getPing();
            if (ping != 0) {
                list.add("Ping: " + ping + " ms, Backtracking: " + String.format("%.2f", ping / 50.0f) + " ticks");
            } else {
                list.add("Ping: calculating..., Temporary no Backtracking");
            }
        }
    }
}
