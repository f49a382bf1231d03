/*
 * Writes CSV text to a Writer: the Builder gathers column names, build writes them at once as the
 * header row, and each writeRow must then give exactly that many values. Each value goes through
 * toString (null becomes "[null]"), is escaped with Commons Lang CSV escaping, joined with commas
 * and ended with CRLF.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringEscapeUtils;

public class CsvWriter {
   private final Writer writer;
   private final int columnCount;

   private static String escape(Object o) {
      return StringEscapeUtils.escapeCsv(o != null ? o.toString() : "[null]");
   }

   CsvWriter(Writer writer, List<String> columns) throws IOException {
      this.writer = writer;
      // The column count is fixed here; adding columns to the Builder afterwards does not change
      // it.
      this.columnCount = columns.size();
      this.writeValues(columns.stream());
   }

   public static CsvWriter.Builder builder() {
      return new CsvWriter.Builder();
   }

   public void writeRow(Object... values) throws IOException {
      // With three columns, a call with two values throws before anything is written.
      if (values.length != this.columnCount) {
         throw new IllegalArgumentException("Invalid number of columns, expected " + this.columnCount + ", but got " + values.length);
      } else {
         this.writeValues(Stream.of(values));
      }
   }

   private void writeValues(Stream<?> stream) throws IOException {
      this.writer.write(stream.map(CsvWriter::escape).collect(Collectors.joining(",")) + "\r\n");
   }

   public static class Builder {
      private final List<String> columns = Lists.newArrayList();

      public CsvWriter.Builder column(String name) {
         this.columns.add(name);
         return this;
      }

      /**
       * The header is written to the given writer during this call, and any IOException from it
       * propagates.
       */
      public CsvWriter build(Writer writer) throws IOException {
         return new CsvWriter(writer, this.columns);
      }
   }
}
