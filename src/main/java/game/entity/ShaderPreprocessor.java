/*
 * Rewrites shader source, read as ASCII, before it is handed on. If any line is a hash directive,
 * collectHeaderDefines builds a header from a base text plus every define and directive whose
 * pattern appears on such a line. That header is prepended, and removeDirectives then filters the
 * combined text down to code lines that are not hash directives. When TextureSettings.dumpShaders
 * is set, the intermediate and final texts are written as debug files. The result comes back as a
 * new in-memory byte stream.
 */
package game.entity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ShaderPreprocessor {
   public static InputStream preprocess(InputStream stream, String path, boolean includeDefines) throws IOException {
      String source = Config.readAll(stream, "ASCII");
      String header = collectHeaderDefines(source, includeDefines);
      if(!header.isEmpty()) {
         source = header + source;
         if(TextureSettings.dumpShaders) {
            // The .pre dump is written before filtering, so it still shows the prepended header;
            // colons in the path become slashes in the file name.
            TextureSettings.writeDebugFile(path.replace(':', '/') + ".pre", source);
         }

         // Runs only when a header was built, so source with no hash directive lines passes
         // through unchanged apart from the dump.
         source = removeDirectives(source);
      }

      if(TextureSettings.dumpShaders) {
         TextureSettings.writeDebugFile(path.replace(':', '/'), source);
      }

      byte[] bytes = source.getBytes("ASCII");
      return new ByteArrayInputStream(bytes);
   }

   /**
    * Scans every line. The first hash directive line adds the base header. Each candidate whose
    * pattern appears on such a line is appended once and then removed from its list, so later
    * lines cannot add it again. Returns an empty string when no line is a hash directive.
    */
   private static String collectHeaderDefines(String source, boolean includeDefines) throws IOException {
      StringBuilder builder = new StringBuilder();
      List defines = null;
      List directives = null;
      StringReader stringReader = new StringReader(source);
      BufferedReader reader = new BufferedReader(stringReader);

      while(true) {
         String line = reader.readLine();
         if(line == null) {
            return builder.toString();
         }

         if(LineClassifier.isHashDirective(line)) {
            if(builder.length() == 0) {
               builder.append(ShaderHeaders.getHeader());
            }

            if(includeDefines) {
               // Both candidate lists are built lazily on the first hash directive line, as
               // mutable lists, because matches are removed during iteration.
               if(defines == null) {
                  defines = getHashDirectives();
               }

               Iterator defineIterator = defines.iterator();

               while(defineIterator.hasNext()) {
                  Define define = (Define)defineIterator.next();
                  if(line.contains(define.getPattern())) {
                     builder.append(define.getText());
                     builder.append("\n");
                     defineIterator.remove();
                  }
               }
            }

            if(directives == null) {
               // Copied into an ArrayList because the fixed-size list from Arrays.asList does not
               // support removal through its iterator.
               directives = new ArrayList<>(Arrays.asList(ShaderHeaders.getDirectiveList()));
            }

            Iterator directiveIterator = directives.iterator();

            while(directiveIterator.hasNext()) {
               Define directive = (Define)directiveIterator.next();
               if(line.contains(directive.getPattern())) {
                  builder.append(directive.getText());
                  builder.append("\n");
                  directiveIterator.remove();
               }
            }
         }
      }
   }

   /**
    * Keeps only the configured define entries whose text starts with "#", skipping entries with
    * null text.
    */
   private static List<Define> getHashDirectives() {
      List list = new ArrayList<>();
      Define[] entries = TextureSettings.getDefineEntries();

      for(int i = 0; i < entries.length; ++i) {
         Define define = entries[i];
         String text = define.getText();
         if(text != null && text.startsWith("#")) {
            list.add(define);
         }
      }

      return list;
   }

   public static String removeDirectives(String source) throws IOException {
      StringReader stringReader = new StringReader(source);
      BufferedReader reader = new BufferedReader(stringReader);
      LineClassifier classifier = new LineClassifier();
      StringBuilder builder = new StringBuilder();

      while(true) {
         String line = reader.readLine();
         if(line == null) {
            return builder.toString();
         }

         // A line is kept only if the classifier created for this call counts it as code and it is
         // not a hash directive; each kept line is re-terminated with a newline.
         if(classifier.isCodeLine(line) && !LineClassifier.isHashDirective(line)) {
            builder.append(line);
            builder.append("\n");
         }
      }
   }
}
