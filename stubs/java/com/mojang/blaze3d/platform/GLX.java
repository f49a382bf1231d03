// Stand-in for the renderer's platform helper (com.mojang.blaze3d.platform.GLX). No window opens
// and nothing reaches OpenGL, so there are no framebuffer objects to use.
package com.mojang.blaze3d.platform;

import java.util.function.Consumer;

public class GLX {
    private GLX() {
    }

    public static boolean isUsingFBOs() {
        return false;
    }

    /**
     * Hands the value to the setup and gives it back.
     */
    public static <T> T make(T value, Consumer<T> setup) {
        setup.accept(value);
        return value;
    }
}
