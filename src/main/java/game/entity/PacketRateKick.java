package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Server-bound connection that drops a client whose average packets per second exceeds a fixed
 * limit. Each tick compares the base class's average against the limit. On excess it logs a
 * warning, sends a disconnect packet, disconnects once that send completes, and stops auto-reading
 * in the meantime.
 */
public class PacketRateKick extends Connection {
/** The logging system. */
private static final Logger LOGGER = LogManager.getLogger();
private static final TextComponent disconnectMessage = new TranslatableText("disconnect.exceeded_packet_rate");
private final int maxPacketsPerSecond;

public PacketRateKick(int maxPacketsPerSecond) {
		super(PacketDirection.SERVERBOUND);
		this . maxPacketsPerSecond = maxPacketsPerSecond;
	}

/**
	 * Disconnects the player once the average packet rate exceeds the limit.
	 */
@Override
protected void tick() {
		super.tick();
		float f = getAveragePacketsPerSecond();
		// Strictly greater, so a rate equal to the limit is allowed.
		if (f > (float)this . maxPacketsPerSecond) {
			LOGGER.warn("Player exceeded rate-limit (sent {} packets per second)", f);
			this.send(new ValueHolder2(disconnectMessage), (future) -> {
				this.disconnect(disconnectMessage);
			});
			disableAutoRead();
		}

	}
}
