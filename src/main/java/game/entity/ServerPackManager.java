package game.entity;

import com.google.common.hash.Hashing;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletableFuture;

/**
 * The resource pack that the server hands the client: downloaded into the folder of server packs,
 * checked against the SHA-1 hash that the server names, and then taken as the server's pack. No
 * resources are drawn here, so taking a pack reloads nothing.
 */
public class ServerPackManager {
    /** The largest pack taken from a server; a longer download fails and leaves no file. */
    private static final long MAX_PACK_SIZE = 100L * 1024 * 1024;
    private final File directory;
    private File serverPack;
    private ResourcePackSource serverPackSource;

    public ServerPackManager(File directory) {
        this.directory = directory;
    }

    /** Downloads the pack unless a copy with the same hash is there already, then takes it. */
    public CompletableFuture<?> downloadServerPack(String url, String hash) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                this.directory.mkdirs();
                File file = new File(this.directory, Hashing.sha1().hashString(url, StandardCharsets.UTF_8).toString());
                if (!file.isFile() || !matchesHash(file, hash)) {
                    try (InputStream in = ByteStreams.limit(new URL(url).openStream(), MAX_PACK_SIZE + 1)) {
                        if (java.nio.file.Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING) > MAX_PACK_SIZE) {
                            file.delete();
                            throw new IOException("Server resource pack " + url + " is larger than " + MAX_PACK_SIZE + " bytes");
                        }
                    }
                    if (!matchesHash(file, hash)) {
                        file.delete();
                        throw new IOException("Server resource pack " + url + " does not match hash " + hash);
                    }
                }
                return file;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).thenCompose(file -> this.loadServerPack(file, ResourcePackSource.SERVER));
    }

    public CompletableFuture<Void> loadServerPack(File file, ResourcePackSource source) {
        this.serverPack = file;
        this.serverPackSource = source;
        return CompletableFuture.completedFuture(null);
    }

    /** An empty hash names none, and any file matches it. */
    private static boolean matchesHash(File file, String hash) throws IOException {
        return hash == null || hash.isEmpty() || Files.asByteSource(file).hash(Hashing.sha1()).toString().equalsIgnoreCase(hash);
    }
}
