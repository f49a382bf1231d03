/*
 * Opens the resource that the Lookup finds, decodes it with ImageIO, and returns its pixels as
 * packed ARGB ints. Try-with-resources closes both the resource and its stream.
 */
package game.entity;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Reads an image resource into one ARGB int per pixel, row by row, as the colour maps are kept.
 */
public class NbtFileReader {
    private NbtFileReader() {
    }

    public static int[] readNbtFile(Lookup manager, ResourceLocation location) throws IOException {
        try (ResourcePack resource = manager.find(location); InputStream in = resource.openStream()) {
            BufferedImage image = ImageIO.read(in);
            // ImageIO.read returns null when no installed reader recognises the data.
            if (image == null) {
                throw new IOException("Not an image: " + location);
            }
            // Row-major with scan width equal to the image width, so pixel (x, y) sits at y *
            // width + x; in a 16-wide image, (3, 2) is index 35.
            return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        }
    }
}
