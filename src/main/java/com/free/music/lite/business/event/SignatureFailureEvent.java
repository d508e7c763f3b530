package com.free.music.lite.business.event;

/**
 * Posted (sticky) when the app's signature check fails; the main page closes on it.
 */
public class SignatureFailureEvent {
}
