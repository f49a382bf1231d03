/*
 * Wraps one GLFW monitor handle and caches its desktop position, its current video mode and a
 * filtered, sorted list of supported modes. The constructor calls refresh, which rebuilds all of
 * that from GLFW; matchMode, getMode and indexOfMode then look modes up in the cached list.
 * refresh, matchMode and indexOfMode assert that they run during render-system initialization, and
 * monitor changes appear only after refresh runs again.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;

public final class Monitor {
   private VideoMode currentMode;
   private final List<VideoMode> videoModes;
   private int positionY;
   private int positionX;
   private final long handle;

   /**
    * Returns the list's own entry equal to the requested mode, so the result is one that
    * indexOfMode can find. An empty optional, or a mode not in the list, falls back to the current
    * mode.
    */
   public VideoMode matchMode(Optional<VideoMode> optional) {
      RenderSystem.assertThread(RenderSystem::isInInitPhase);
      if (optional.isPresent()) {
         VideoMode videoMode = optional.get();

         for(VideoMode videoMode1 : this.videoModes) {
            if (videoMode1.equals(videoMode)) {
               return videoMode1;
            }
         }
      }

      return this.getCurrentMode();
   }

   public VideoMode getCurrentMode() {
      return this.currentMode;
   }

   public int getPositionY() {
      return this.positionY;
   }

   public int getModeCount() {
      return this.videoModes.size();
   }

   public int getPositionX() {
      return this.positionX;
   }

   @Override
   public String toString() {
      return String.format(
         "Monitor[%s %sx%s %s]",
         this.handle, this.positionX, this.positionY, this.currentMode
      );
   }

   public Monitor(long handle) {
      this.handle = handle;
      this.videoModes = Lists.newArrayList();
      this.refresh();
   }

   public void refresh() {
      RenderSystem.assertThread(RenderSystem::isInInitPhase);
      this.videoModes.clear();
      GLFWVidMode.Buffer vidModeBuffer = GLFW.glfwGetVideoModes(this.handle);
      // The current mode's refresh rate is the threshold that splits the candidate modes in the
      // loop below.
      GLFWVidMode videoMode = GLFW.glfwGetVideoMode(this.handle);
      VideoMode videoMode1 = new VideoMode(videoMode);
      List<VideoMode> list = new ArrayList<>();

      // Walks the GLFW buffer from last to first and keeps only modes with at least 8 bits for
      // each of red, green and blue. Modes at or above the current refresh rate go straight into
      // the list, and slower ones are set aside.
      for(int i = vidModeBuffer.limit() - 1; i >= 0; --i) {
         vidModeBuffer.position(i);
         VideoMode videoMode2 = new VideoMode(vidModeBuffer);
         if (videoMode2.getRedBits() >= 8 && videoMode2.getGreenBits() >= 8 && videoMode2.getBlueBits() >= 8)
         {
            if (videoMode2.getRefreshRate() < videoMode1.getRefreshRate()) {
               list.add(videoMode2);
            } else {
               this.videoModes.add(videoMode2);
            }
         }
      }

      // Slower modes are sorted in reversed EntryOrderComparator order, and each is added only if
      // no kept mode already has its width and height. Once one is added, later slow modes of the
      // same size are skipped. For example, with a current rate of 60, a 1024x768 mode that exists
      // only at 50 is still offered.
      list.sort(new EntryOrderComparator().reversed());
      Iterator listIterator = list.iterator();

      while(listIterator.hasNext()) {
         VideoMode videoMode3 = (VideoMode)listIterator.next();
         if (findMatchingMode(this.videoModes, videoMode3.getWidth(), videoMode3.getHeight()) == null) {
            this.videoModes.add(videoMode3);
         }
      }

      // This final sort fixes the order that getMode indices and indexOfMode results refer to.
      this.videoModes.sort(new EntryOrderComparator());
      int[] is = new int[1];
      int[] js = new int[1];
      // GLFW writes the monitor's virtual-desktop x and y into these single-element arrays.
      GLFW.glfwGetMonitorPos(this.handle, is, js);
      this.positionX = is[0];
      this.positionY = js[0];
      // The current mode is fetched again as a new object. matchMode returns it as is, and
      // indexOfMode finds it only if some list entry equals it.
      GLFWVidMode videoMode4 = GLFW.glfwGetVideoMode(this.handle);
      this.currentMode = new VideoMode(videoMode4);
   }

   public long getHandle() {
      return this.handle;
   }

   /**
    * Linear search that returns the first mode whose width equals i and whose height equals j. It
    * returns null when the list is empty or nothing matches.
    */
   public static VideoMode findMatchingMode(List<VideoMode> list, int i, int j) {
      Iterator iterator = list.iterator();

      VideoMode videoMode;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         videoMode = (VideoMode)iterator.next();
      } while (videoMode.getWidth() != i || videoMode.getHeight() != j);

      return videoMode;
   }

   /**
    * i must lie in 0 to getModeCount() - 1 and refers to the order set by refresh.
    */
   public VideoMode getMode(int i) {
      return this.videoModes.get(i);
   }

   /**
    * Returns -1 when no entry equals the given mode.
    */
   public int indexOfMode(VideoMode videoMode) {
      RenderSystem.assertThread(RenderSystem::isInInitPhase);
      return this.videoModes.indexOf(videoMode);
   }
}
