package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's engine (the host program that loads the SDK; not rebuilt here). It holds
 * the game's activity and prints each message sent to the game on one line.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Only prints here; Unity delivers the message to that object's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
