/*
 * Stand-in for Fast Android Networking's Priority (see AndroidNetworking).
 */
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only HIGH exists here, while the library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
