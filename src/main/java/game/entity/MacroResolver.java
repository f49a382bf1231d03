/*
 * Resolves identifiers in preprocessor expressions against a macro map. Names prefixed with
 * defined_ become constant boolean functions that report whether the macro exists. Any other name
 * is followed through alias chains and then looked up as an integer configuration value, which is
 * returned as a float constant.
 */
package game.entity;

import java.util.Map;

public class MacroResolver implements MacroLookup {
   private Map<String, String> macros = null;

   public MacroResolver(Map<String, String> macros) {
      this.macros = macros;
   }

   @Override
   public Expression resolve(String name) {
      String prefix = "defined_";
      if(name.startsWith(prefix)) {
         String macroName = name.substring(prefix.length());
         // For example defined_FOO yields TRUE exactly when the map contains key FOO, whatever its
         // value.
         return (Expression)(this.macros.containsKey(macroName)?new BoolFunction(Interpolation.TRUE, (Expression[])null):new BoolFunction(Interpolation.FALSE, (Expression[])null));
      } else {
         // follow macro aliases until a name without a further definition is reached
         String next;
         // Capping steps at the map size stops a cycle such as A to B to A from looping forever;
         // the walk also ends early on a null or self-mapped value.
         for(int steps = 0; this.macros.containsKey(name) && steps <= this.macros.size(); name = next, ++steps) {
            next = this.macros.get(name);
            if(next == null || next.equals(name)) {
               break;
            }
         }

         // Integer.MIN_VALUE is the not-found sentinel, so an unknown name logs a warning and
         // evaluates as 0.
         int value = Config.getIntValue(name, Integer.MIN_VALUE);
         if(value == Integer.MIN_VALUE) {
            Config.logWarning("Unknown macro value: " + name);
            return new ConstantFloat(0.0F);
         } else {
            return new ConstantFloat((float)value);
         }
      }
   }
}
