/*
 * Tracks connected displays by GLFW handle and chooses the one a window belongs to. The
 * constructor must run in the render system's init phase; it registers a GLFW monitor callback and
 * fills the map from the current monitor list. The callback then adds or drops entries on the
 * render thread as displays connect or disconnect. getMonitorForWindow returns the window's
 * fullscreen monitor directly, or otherwise the monitor whose area overlaps the window most, and
 * close unregisters and frees the callback.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWMonitorCallback;
import org.lwjgl.glfw.GLFWMonitorCallbackI;

public class MonitorTracker
{
    private final MonitorFactory factory;
    private final Long2ObjectMap<Monitor> monitors = new Long2ObjectOpenHashMap<>();

    public MonitorTracker(MonitorFactory factoryIn)
    {
        RenderSystem.assertThread(RenderSystem::isInInitPhase);
        this.factory = factoryIn;
        GLFW.glfwSetMonitorCallback(this::onMonitorEvent);
        PointerBuffer pointerbuffer = GLFW.glfwGetMonitors();

        // GLFW returns null here when no monitors are found, which leaves the map empty.
        if (pointerbuffer != null)
        {
            for (int i = 0; i < pointerbuffer.limit(); ++i)
            {
                long handle = pointerbuffer.get(i);
                this.monitors.put(handle, this.factory.createMonitor(handle));
            }
        }
    }

    public Monitor getMonitor(long monitor)
    {
        RenderSystem.assertThread(RenderSystem::isInInitPhase);
        // An unknown handle yields null from the map.
        return this.monitors.get(monitor);
    }

    public static int clamp(int value, int min, int max)
    {
        // Bounds a value into min..max inclusive, so clamp(5, 10, 20) is 10 and clamp(25, 10, 20)
        // is 20.
        if (value < min)
        {
            return min;
        }
        else
        {
            return value > max ? max : value;
        }
    }

    // Picks the monitor that overlaps the window the most
    public Monitor getMonitorForWindow(GameWindow window)
    {
        long monitorHandle = GLFW.glfwGetWindowMonitor(window.getHandle());

        // A non-zero handle means the window is fullscreen on that monitor, so no geometry is
        // needed.
        if (monitorHandle != 0L)
        {
            return this.getMonitor(monitorHandle);
        }
        else
        {
            int windowLeft = window.windowedX();
            int windowRight = windowLeft + window.getWidth();
            int windowTop = window.windowedY();
            int windowBottom = windowTop + window.getHeight();
            // Starting below zero lets the first monitor win even with no overlap, so null comes
            // back only when no monitors are known.
            int bestArea = -1;
            Monitor monitor = null;

            for (Monitor candidate : this.monitors.values())
            {
                int monitorLeft = candidate.getPositionX();
                int monitorRight = monitorLeft + candidate.getCurrentMode().getWidth();
                int monitorTop = candidate.getPositionY();
                int monitorBottom = monitorTop + candidate.getCurrentMode().getHeight();
                // Clamping the window edges to the monitor bounds yields their intersection; a
                // window spanning x 1800 to 2600 against a monitor spanning 0 to 1920 clamps to
                // 1800 to 1920, a width of 120.
                int left = clamp(windowLeft, monitorLeft, monitorRight);
                int right = clamp(windowRight, monitorLeft, monitorRight);
                int top = clamp(windowTop, monitorTop, monitorBottom);
                int bottom = clamp(windowBottom, monitorTop, monitorBottom);
                int overlapWidth = Math.max(0, right - left);
                int overlapHeight = Math.max(0, bottom - top);
                int area = overlapWidth * overlapHeight;

                // The strict comparison keeps the earlier monitor on a tie, in the map's iteration
                // order.
                if (area > bestArea)
                {
                    monitor = candidate;
                    bestArea = area;
                }
            }

            return monitor;
        }
    }

    public void close()
    {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GLFWMonitorCallback glfwmonitorcallback = GLFW.glfwSetMonitorCallback((GLFWMonitorCallbackI)null);

        if (glfwmonitorcallback != null)
        {
            // Freeing releases the native callback that was just replaced.
            glfwmonitorcallback.free();
        }
    }

    private void onMonitorEvent(long monitorHandle, int event)
    {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        // 262145 = GLFW_CONNECTED, 262146 = GLFW_DISCONNECTED
        if (event == 262145)
        {
            this.monitors.put(monitorHandle, this.factory.createMonitor(monitorHandle));
        }
        else if (event == 262146)
        {
            this.monitors.remove(monitorHandle);
        }
    }
}
