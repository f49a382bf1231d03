/*
 * A network packet carrying one scoreboard objective action with a name, a display name and a
 * score. write and read use the same field order: name, action, display name, then the score only
 * when the action is not REMOVE. The constructor demands a display name for every action except
 * REMOVE.
 */
package game.entity;

import java.io.IOException;
import java.util.Objects;

/**
 * Used for scoreboard content and scoreboard-related events.
 */
public class ScoreObjectivePacket implements Packet<PacketVisitor> {
	private ServerScoreboard.ObjectiveAction type;
	private String displayName;
	private String name = "";
	private int score;

	@Override
	public void handle(PacketVisitor handler) {
		handler.handleScoreObjective(this);
	}

	@Override
	public void accept(PacketVisitor handler) {
		this.handle(handler);
	}

	@Override
	public void write(PacketBuffer buf) throws IOException {
		buf.writeUtf(this.name);
		buf.writeEnum(this.type);
		// A null display name goes out as an empty string, and read turns an empty string back
		// into null, so the two cannot be told apart.
		buf.writeUtf(this.displayName == null ? "" : this.displayName);
		if (this.type != ServerScoreboard.ObjectiveAction.REMOVE) {
			buf.writeInt(this.score);
		}
	}

	public int getScore() {
		return this.score;
	}

	@Override
	public void read(PacketBuffer buf) throws IOException {
		// The read limits passed to readUtf are 40 for the name and 16 for the display name; write
		// passes no limit.
		this.name = buf.readUtf(40);
		this.type = buf.readEnum(ServerScoreboard.ObjectiveAction.class);
		String s = buf.readUtf(16);
		this.displayName = Objects.equals(s, "") ? null : s;
		// For REMOVE no score is on the wire, so score keeps its existing value, 0 on a fresh
		// instance.
		if (this.type != ServerScoreboard.ObjectiveAction.REMOVE) {
			this.score = buf.readInt();
		}
	}

	public ScoreObjectivePacket() {
	}

	public ScoreObjectivePacket(ServerScoreboard.ObjectiveAction type, String displayName, String name, int score) {
		// Only REMOVE may carry a null display name; any other action with null throws.
		if (type != ServerScoreboard.ObjectiveAction.REMOVE && displayName == null) {
			throw new IllegalArgumentException("Need an objective name");
		} else {
			this.name = name;
			this.displayName = displayName;
			this.score = score;
			this.type = type;
		}
	}

	public ServerScoreboard.ObjectiveAction getType() {
		return this.type;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public String getName() {
		return this.name;
	}
}
