/*
 * Stand-in for Fast Android Networking's GsonParserFactory (see AndroidNetworking).
 */
package com.androidnetworking.gsonparserfactory;

import com.androidnetworking.interfaces.Parser;

/**
 * Holds no Gson and parses nothing, unlike the library's factory.
 */
public class GsonParserFactory extends Parser.Factory {
}
