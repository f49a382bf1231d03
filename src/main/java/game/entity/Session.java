/*
 * Holds a user's name, UUID text, access token and user type, and turns them into a GameProfile or
 * a "token:<accessToken>:<uuid>" session string.
 */
package game.entity;

import com.mojang.authlib.GameProfile;
import com.mojang.util.UUIDTypeAdapter;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Session {
	private final String name;
	private final UserType userType;
	private final String uuid;
	private final String accessToken;

	public String getAccessToken() {
		return this.accessToken;
	}

	public Session(String name, String uuid, String accessToken, String userTypeName) {
		this.name = name;
		this.uuid = uuid;
		this.accessToken = accessToken;
		// byName matches case-insensitively and gives null for an unknown name; a null name throws
		// NullPointerException.
		this.userType = UserType.byName(userTypeName);
	}

	public GameProfile toGameProfile() {
		try {
			UUID uuid = UUIDTypeAdapter.fromString(this.getUuid());
			return new GameProfile(uuid, this.getName());
		} catch (IllegalArgumentException e) {
			return new GameProfile((UUID)null, this.getName());
		}
	}

	public String getName() {
		return this.name;
	}

	public String toSessionString() {
		return "token:" + this.accessToken + ":" + this.uuid;
	}

	public String getUuid() {
		return this.uuid;
	}

	public static enum UserType {
		LEGACY("legacy"),
		MOJANG("mojang");

		/**
		 * Maps each constant's key to that constant, e.g. "mojang" to MOJANG.
		 */
		private static final Map<String, Session.UserType> BY_NAME = Arrays.stream(values()).collect(Collectors.toMap((type) -> {
			return type.key;
		}, Function.identity()));
		private final String key;

		public static Session.UserType byName(String name) {
			return BY_NAME.get(name.toLowerCase(Locale.ROOT));
		}

		private UserType(String key) {
			this.key = key;
		}
	}
}
