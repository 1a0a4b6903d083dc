/*
 * Keys for AnalyticsTrackers; each constant needs a case in getTracker.
 */
package com.obrobex.teekeh.ref;

public enum TrackerTarget {
    APP,
}
