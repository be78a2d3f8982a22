package mobi.melvono.base;

/**
 * Reward ad load callbacks. Each one carries the slot id it belongs to.
 */
public interface AdLoadListener {
    void onLoad(String slotId);

    /**
     * The message is a short reason, such as dsp not init.
     */
    void onError(String slotId, String message);
}
