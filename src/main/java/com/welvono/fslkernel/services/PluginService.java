/*
 * Loads a plugin class from a separately installed package and hands draw calls to it. loadPlugin
 * first checks that the other package has the same signature as this app. It then creates a
 * context for that package with its code included, instantiates the plugin class through that
 * package's class loader, and wraps the object in a PluginWrapper. render forwards each frame to
 * that wrapper, so loadPlugin has to succeed first.
 */
package com.welvono.fslkernel.services;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tool.LOG;
import com.welvono.fslsdk.PluginWrapper;

import java.lang.reflect.Constructor;

import javax.microedition.khronos.opengles.GL10;

public class PluginService {
    //---------------
    // ATTRIBUTES
    //---------------
    private PluginWrapper plugin;


    //---------------
    // CONSTRUCTOR
    //---------------
    public PluginService() {
    }

    /**
     * Any exception while finding, loading or constructing the plugin is caught here, and the
     * plugin field keeps its previous value.
     */
    public final void loadPlugin() {
        try {
            Context context;
            Class<?> pluginClass;

            Context appContext = FSL.getContext();
            // A package that is not installed also gives a result other than SIGNATURE_MATCH, so
            // the method returns without loading anything.
            if (appContext.getPackageManager().checkSignatures(appContext.getPackageName(), "com.welvono.fslmeteofx")
                    != PackageManager.SIGNATURE_MATCH) {
                return;
            }

            // CONTEXT_INCLUDE_CODE gives the context a class loader that can load the other
            // package's classes; CONTEXT_IGNORE_SECURITY lets Android allow that for a package
            // running under another UID.
            context = appContext.createPackageContext("com.welvono.fslmeteofx", Context.CONTEXT_INCLUDE_CODE |
                    Context.CONTEXT_IGNORE_SECURITY);
            // Passing true runs the class's static initialisers as it is loaded through the plugin
            // package's own class loader.
            pluginClass = Class.forName("com.welvono.fslmeteofx.FSLMeteoFXPlugin", true, context.getClassLoader());
            Constructor<?> ctor = pluginClass.getConstructor();
            Object pluginObject = ctor.newInstance();

            // The field is assigned only after construction succeeds.
            this.plugin = new PluginWrapper(pluginObject);
            LOG.debug("JE CHARGE LE PLUGIN : %s", this.plugin.getPluginName());
        }
        catch (Exception e) {
        }
    }


    /**
     * Forwards the frame delta and GL handle to the wrapped plugin; plugin is set only by a
     * successful loadPlugin.
     */
    public final void render(float delta, GL10 gl) {
        plugin.draw(delta, gl);
    }
}
