/*
 * Builds a fullscreen resolution slider over the modes of the window's monitor. The value -1
 * stands for no preferred mode, and any other value indexes into the monitor's mode list.
 */
package game.entity;

import java.util.Optional;

public class ResolutionOption extends SliderSetting {
   private ResolutionOption(GameWindow window, Monitor monitor) {
      // With no monitor, the getter reports -1, the setter ignores changes and the label reads as
      // unavailable. A monitor with 3 modes gives values from -1 to 2.
      super("options.fullscreen.resolution", -1.0, monitor != null ? monitor.getModeCount() - 1 : -1.0, 1.0F, (options) -> {
         if (monitor == null) {
            return -1.0;
         } else {
            return window.getPreferredMode().map((videoMode) -> {
               return (double)monitor.indexOfMode(videoMode);
            }).orElse(-1.0);
         }
      }, (options, value) -> {
         if (monitor != null) {
            if (value == -1.0) {
               window.setPreferredMode(Optional.empty());
            } else {
               window.setPreferredMode(Optional.of(monitor.getMode(value.intValue())));
            }

         }
      }, (options, slider) -> {
         if (monitor == null) {
            return new TranslatableText("options.fullscreen.unavailable");
         } else {
            double d = slider.getValue(options);
            return d == -1.0 ? slider.genericValueLabel(new TranslatableText("options.fullscreen.current")) : slider.genericValueLabel(new LiteralComponent(monitor.getMode((int)d).toString()));
         }
      });
   }

   public ResolutionOption(GameWindow window) {
      this(window, window.getMonitor());
   }
}
