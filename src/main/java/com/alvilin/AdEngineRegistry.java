/*
 * Keeps reward engines keyed by slot id in a list of pairs. It is meant for subclasses, which also
 * get a main-looper handler, the shared context from ComponentHolder and an abstract checkReady to
 * implement.
 */
package com.alvilin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.base.ComponentHolder;

public abstract class AdEngineRegistry {

    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context = ComponentHolder.getContext();

    protected List<Pair<String,RewardAdEngine>> engines = new ArrayList<>();

    protected Context getContext() {
        return context;
    }

    protected abstract boolean checkReady();

    /**
     * Any existing pair for the slot id is removed first. Through register, each slot id therefore
     * maps to at most one engine, and the newest one sits at the end of the list.
     */
    public void register(String slotId, RewardAdEngine engine) {
        if(find(slotId) != null) {
            unregister(slotId);
        }
        engines.add(Pair.create(slotId, engine));
    }

    /**
     * Removes only the first pair whose slot id matches and returns right away, so iteration stops
     * at the removal; false means nothing matched.
     */
    public boolean unregister(String slotId) {
        for(Pair<String,RewardAdEngine> item: engines) {
            if(item.first.equals(slotId)) {
                engines.remove(item);
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan that returns the first engine registered under the slot id, or null when none
     * matches.
     */
    protected RewardAdEngine find(String slotId) {
        for(Pair<String,RewardAdEngine> item: engines) {
            if(item.first.equals(slotId)) {
                return item.second;
            }
        }
        return null;
    }
}
