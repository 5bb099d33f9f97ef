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
        // The first call only reads the config count, which sizes the array for the second call.
        egl.eglGetConfigs(display, (EGLConfig[]) null, 0, value);
        int count = value[0];
        EGLConfig[] configs = new EGLConfig[count];
        egl.eglGetConfigs(display, configs, count, value);
        EGLConfig best = null;

        for (int index = 0; index < count; ++index) {
            LOG.info("Configuration #" + index);
            logConfig(egl, display, configs[index]);
            EGLConfig candidate = configs[index];
            // The larger value of the attribute logged as depth wins. On equal depth, the
            // candidate replaces the current best only with more alpha, or with equal alpha and
            // more red. Full ties keep the earlier config.
            if (best != null) {
                egl.eglGetConfigAttrib(display, best, 12325, value);
                int bestDepth = value[0];
                egl.eglGetConfigAttrib(display, candidate, 12325, value);
                if (bestDepth > value[0]) {
                    candidate = best;
                } else if (bestDepth >= value[0]) {
                    egl.eglGetConfigAttrib(display, best, 12324, value);
                    int bestRed = value[0];
                    egl.eglGetConfigAttrib(display, candidate, 12324, value);
                    int candidateRed = value[0];

                    egl.eglGetConfigAttrib(display, best, 12321, value);
                    int bestAlpha = value[0];
                    egl.eglGetConfigAttrib(display, candidate, 12321, value);
                    int candidateAlpha = value[0];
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

    private static void logConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] value = new int[1];
        egl.eglGetConfigAttrib(display, config, 12324, value);
        int red = value[0];
        egl.eglGetConfigAttrib(display, config, 12323, value);
        int green = value[0];
        egl.eglGetConfigAttrib(display, config, 12322, value);
        int blue = value[0];
        egl.eglGetConfigAttrib(display, config, 12321, value);
        int alpha = value[0];
        egl.eglGetConfigAttrib(display, config, 12325, value);
        int depth = value[0];
        LOG.info("r=%d,g=%d,b=%d,a=%d,d=%d", new Object[]{Integer.valueOf(red), Integer.valueOf(green), Integer.valueOf(blue), Integer.valueOf(alpha), Integer.valueOf(depth)});
    }
}
