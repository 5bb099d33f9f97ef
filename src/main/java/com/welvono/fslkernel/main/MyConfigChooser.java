/*
 * Picks the EGL config for the GL surface. It lists every config the display offers, logs each
 * one, and keeps a running best ranked by depth size, then alpha, then red. The chosen config is
 * logged and returned, and when the display reports none, null is returned.
 */
package com.welvono.fslkernel.main;

import android.opengl.GLSurfaceView;

import com.welvono.fslsdk.tool.LOG;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MyConfigChooser implements GLSurfaceView.EGLConfigChooser {
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] value = new int[1];
        // The first call passes a null array only to learn the count; the second fills an array of
        // that size.
        egl.eglGetConfigs(display, null, 0, value);
        int count = value[0];
        EGLConfig[] configs = new EGLConfig[count];
        egl.eglGetConfigs(display, configs, count, value);
        EGLConfig best = null;

        for (int index = 0; index < count; ++index) {
            LOG.info("Configuration #" + index);
            logConfig(egl, display, configs[index]);
            EGLConfig candidate = configs[index];
            // The larger depth size wins. On equal depth, the candidate replaces the current best
            // only with more alpha, or with equal alpha and more red. Full ties keep the earlier
            // config.
            if (best != null) {
                egl.eglGetConfigAttrib(display, best, EGL10.EGL_DEPTH_SIZE, value);
                int bestDepth = value[0];
                egl.eglGetConfigAttrib(display, candidate, EGL10.EGL_DEPTH_SIZE, value);
                if (bestDepth > value[0]) {
                    candidate = best;
                } else if (bestDepth >= value[0]) {
                    egl.eglGetConfigAttrib(display, best, EGL10.EGL_RED_SIZE, value);
                    int bestRed = value[0];
                    egl.eglGetConfigAttrib(display, candidate, EGL10.EGL_RED_SIZE, value);
                    int candidateRed = value[0];

                    egl.eglGetConfigAttrib(display, best, EGL10.EGL_ALPHA_SIZE, value);
                    int bestAlpha = value[0];
                    egl.eglGetConfigAttrib(display, candidate, EGL10.EGL_ALPHA_SIZE, value);
                    int candidateAlpha = value[0];
                    // For example, a best of depth 16, alpha 8, red 8 against a candidate of 16,
                    // 8, 5: alpha ties and the best's red is not smaller, so the best stays.
                    if (bestAlpha > candidateAlpha || bestAlpha >= candidateAlpha && bestRed >= candidateRed) {
                        candidate = best;
                    }
                }
            }

            best = candidate;
        }

        LOG.info("EGLConfigChooser", "Chosen EGLConfig:");
        logConfig(egl, display, best);
        return best;
    }

    /**
     * Reads five sizes through one shared one-element array and logs them on one line.
     */
    private static void logConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] value = new int[1];
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_RED_SIZE, value);
        int red = value[0];
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_GREEN_SIZE, value);
        int green = value[0];
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_BLUE_SIZE, value);
        int blue = value[0];
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_ALPHA_SIZE, value);
        int alpha = value[0];
        egl.eglGetConfigAttrib(display, config, EGL10.EGL_DEPTH_SIZE, value);
        int depth = value[0];
        LOG.info("r=%d,g=%d,b=%d,a=%d,d=%d", red, green, blue, alpha, depth);
    }
}
