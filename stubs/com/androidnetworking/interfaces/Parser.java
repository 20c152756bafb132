/*
 * Stand-in for Fast Android Networking's Parser (see AndroidNetworking).
 */
package com.androidnetworking.interfaces;

public interface Parser {
    /**
     * Factory has no parser methods here, unlike the library's.
     */
    abstract class Factory {
    }
}
