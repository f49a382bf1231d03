/*
 * Option with three states, indexed 0 to 2, whose value names are default, true and false and
 * whose display text maps each state to a translated label.
 */
package game.entity;

public class TriStateOption extends AbstractOption {
   public static final String[] VALUE_NAMES = new String[]{"default", "true", "false"};
   public static final String[] DISPLAY_NAMES = new String[]{"Default", "ON", "OFF"};

   public boolean isOn() {
      return this.getState() == 2;
   }

   public TriStateOption(String name, String description, int initialState) {
      super(name, VALUE_NAMES, description, DISPLAY_NAMES, initialState);
   }

   @Override
   public String getDisplayText() {
      // State 0 shows the default label, state 1 the on label and state 2 the off label; any other
      // state falls back to the parent's text.
      return this.isDefault()?Translator.getDefaultLabel():(this.isTrue()?Translator.getOnLabel():(this.isOn()?Translator.getOffLabel():super.getDisplayText()));
   }

   public boolean isDefault() {
      return this.getState() == 0;
   }

   public boolean isTrue() {
      return this.getState() == 1;
   }
}
