package com.alvilin;

import java.util.List;

/**
 * The body of an ad-event post: the events only.
 */
public class AdEventRequest {
    public List<StatEvent> events;
}
