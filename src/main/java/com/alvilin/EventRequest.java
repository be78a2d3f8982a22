package com.alvilin;

import java.util.List;

/**
 * The body of an active-event post: the events and the client they come from.
 */
public class EventRequest {
    /**
     * Written directly; clientInfo has only a setter.
     */
    public List<StatEvent> events;
    private ClientInfo clientInfo;

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
