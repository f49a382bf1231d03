/*
 * Wraps a named resource stream and an optional metadata stream. The metadata is parsed lazily on
 * the first readMetadata call and cached, and later calls only look up the section named by the
 * reader's type. Equality and hashing use only the name and location. close closes both streams.
 */
package game.entity;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * A resource read from a stream, with an optional stream holding its JSON metadata.
 */
public class PackResource implements ResourcePack {
 private final InputStream stream;
 private final String name;
 private final ResourceLocation location;
 /**
  * Set before parsing so a parse that throws or yields nothing is never retried; later calls then
  * return null.
  */
 private boolean metaLoaded;
 private JsonObject metadata;
 private final InputStream metaStream;

 @Override
 public InputStream openStream() {
  return stream;
 }

 @Override
 public ResourceLocation getMetadata() {
  // Returns the location, not the parsed metadata.
  return location;
 }

 @Override
 public boolean equals(Object o) {
  if (this == o) {return true;}
  if (!(o instanceof PackResource)) {return false;}

  final PackResource pack = (PackResource) o;

  // Null-safe comparison: two null locations or two null names count as equal.
  if (location != null) {
   if (!location.equals(pack.location)) {return false;}
  }
  else if (pack.location != null) {return false;}

  if (name != null) {
   if (!name.equals(pack.name)) {return false;}
  }
  else if (pack.name != null) {return false;}

  return true;
 }

 @Override
 public String getName() {
  return name;
 }

 @Override
 public void close() throws IOException {
  stream.close();
  if (metaStream != null) {metaStream.close();}
 }

 @Override
 public <T> T readMetadata(TypedJsonReader<T> jsonReader) {
  // Without a metadata stream, every call returns null.
  if (!hasMetadata()) {
   return null;
  }
  // the metadata stream is parsed at most once
  if (metadata == null && !metaLoaded) {
   metaLoaded = true;
   BufferedReader bufferedreader = null;
   try {
    bufferedreader = new BufferedReader(new InputStreamReader(metaStream, StandardCharsets.UTF_8));
    metadata = GsonHelper.parse(bufferedreader);
   } finally {
    // Closing the reader also closes the metadata stream, so it can be read only once.
    IOUtils.closeQuietly(bufferedreader);
   }
  }
  if (metadata == null) {
   return null;
  }
  String s = jsonReader.getType();
  // Returns null when the metadata lacks a section for the reader's type.
  return metadata.has(s) ? jsonReader.parse(GsonHelper.getObject(metadata, s)) : null;
 }

 @Override
 public int hashCode() {
  // Combines the same two fields that equals compares, so equal resources hash alike.
  int result = name != null ? name.hashCode() : 0;
  result = 31 * result + (location != null ? location.hashCode() : 0);
  return result;
 }

 public PackResource(String name, ResourceLocation location, InputStream stream, InputStream meta) {
  this.name = name;
  this.location = location;
  this.stream = stream;
  metaStream = meta;
 }

 public boolean hasMetadata() {
  return metaStream != null;
 }
}
