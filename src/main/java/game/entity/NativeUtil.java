package game.entity;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.system.MemoryUtil;

public class NativeUtil {
   // Writes to address zero, which deliberately crashes the process.
   public static void clearMemory() {
      MemoryUtil.memSet(0L, 0, 1L);
   }

   /**
    * Seconds since GLFW was initialised, as a double.
    */
   public static double getTime() {
      return GLFW.glfwGetTime();
   }
}
