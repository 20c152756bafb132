/*
 * Decodes one response body into a value of type T by streaming it through a JsonMapper reader and
 * the adapter chosen by the factory.
 */
package app.network.converter;

import conversion.BodyConverter;

import http.ResponseContent;

import json.JsonMapper;
import json.ValueAdapter;

import java.io.IOException;

import jsonstream.JsonStreamReader;

final class JsonResponseBodyConverter<T> implements BodyConverter<ResponseContent, T> {
    private final JsonMapper gson;
    private final ValueAdapter<T> adapter;

    JsonResponseBodyConverter(JsonMapper gson, ValueAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseContent value)
            throws IOException {
        JsonStreamReader jsonReader = gson.newJsonReader(value.reader());
        // The finally block closes the body whether reading succeeds or throws, so every converted
        // body is released.
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
