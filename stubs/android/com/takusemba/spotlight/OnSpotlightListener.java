// Stand-in for the library com.takusemba.spotlight (not served by any registry here), written from the app's callers.
package com.takusemba.spotlight;

/** Told when a Spotlight has been shown and when it has been removed. */
public interface OnSpotlightListener {

    void onStarted();

    void onEnded();
}
