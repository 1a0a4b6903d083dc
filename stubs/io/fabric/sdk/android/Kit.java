// Stand-in for the Fabric kit type (Crashlytics, Answers).
package io.fabric.sdk.android;

/**
 * Declares no methods, unlike Fabric's Kit, which declares abstract ones.
 */
public abstract class Kit {
}
