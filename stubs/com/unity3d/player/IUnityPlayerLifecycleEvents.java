package com.unity3d.player;

/**
 * Stand-in for the Unity engine's lifecycle callback interface (the engine is not rebuilt here):
 * the two callbacks that CustomUnityPlayerActivity implements.
 */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
