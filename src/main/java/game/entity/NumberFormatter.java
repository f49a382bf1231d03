/*
 * Each constant is a lambda for the single format method and turns a raw int statistic into
 * display text.
 */
package game.entity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * How a statistic's value is shown: plain counts, distances kept in centimetres, times kept in
 * ticks, and damage kept in tenths.
 */
public interface NumberFormatter {
   /**
    * Locale.ROOT keeps a dot as the decimal mark, and the pattern always prints two decimals, so
    * 2.5 becomes 2.50.
    */
   DecimalFormat DECIMAL_FORMAT = new DecimalFormat("########0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
   /**
    * US grouping adds commas, so 1234567 prints as 1,234,567.
    */
   NumberFormatter PLAIN = NumberFormat.getIntegerInstance(Locale.US)::format;
   NumberFormatter IDENTITY = PLAIN;
   /**
    * A value of 25 prints as 2.50.
    */
   NumberFormatter DAMAGE = (value) -> DECIMAL_FORMAT.format((double)value * 0.1D);
   NumberFormatter DISTANCE = (centimetres) -> {
      double metres = (double)centimetres / 100.0D;
      double kilometres = metres / 1000.0D;
      // 75000 cm is 0.75 km and prints as 0.75 km. 40 cm is 0.4 m, below the 0.5 cutoff, so it
      // prints as 40 cm.
      if (kilometres > 0.5D) {
         return DECIMAL_FORMAT.format(kilometres) + " km";
      } else {
         return metres > 0.5D ? DECIMAL_FORMAT.format(metres) + " m" : centimetres + " cm";
      }
   };
   NumberFormatter TIME = (ticks) -> {
      double seconds = (double)ticks / 20.0D;
      double minutes = seconds / 60.0D;
      double hours = minutes / 60.0D;
      double days = hours / 24.0D;
      double years = days / 365.0D;
      if (years > 0.5D) {
         return DECIMAL_FORMAT.format(years) + " y";
      } else if (days > 0.5D) {
         return DECIMAL_FORMAT.format(days) + " d";
      } else if (hours > 0.5D) {
         return DECIMAL_FORMAT.format(hours) + " h";
      } else {
         // The seconds branch bypasses DECIMAL_FORMAT, so 100 ticks prints as 5.0 s.
         return minutes > 0.5D ? DECIMAL_FORMAT.format(minutes) + " m" : seconds + " s";
      }
   };

   String format(int value);
}
