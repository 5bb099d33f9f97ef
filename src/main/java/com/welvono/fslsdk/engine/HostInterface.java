package com.welvono.fslsdk.engine;

/**
 * The launcher side of a plugin: the renderer hands each frame to it.
 */
public interface HostInterface {
}
