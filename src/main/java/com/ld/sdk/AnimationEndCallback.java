/*
 * A package-private one-method callback, usable as a lambda, for code that waits on the panel's
 * animation.
 */
package com.ld.sdk;

/**
 * Runs when the user-center panel's slide animation has finished.
 */
interface AnimationEndCallback {
    void onAnimationEnd();
}
