package mobi.melvono.base;

/**
 * Reward ad show callbacks. Each one carries the slot id it belongs to.
 */
public interface AdShowListener {
    void onStart(String slotId);

    /**
     * For Vungle, rewarded is the completed flag of the play.
     */
    void onFinish(String slotId, boolean rewarded);

    void onError(String slotId, String message);

    void onClick(String slotId);
}
