/*
 * Builds response body converters that decode JSON: for each requested reflective Type,
 * createResponseConverter asks the shared JsonMapper for a matching ValueAdapter and wraps both in
 * a JsonResponseBodyConverter.
 */
package app.network.converter;

import conversion.BodyConverter;

import http.ResponseContent;

import json.JsonMapper;
import json.ValueAdapter;

import java.lang.reflect.Type;

import types.TypeDescriptor;

/**
 * 适用于JSON的转换工厂
 */
public final class JsonConverterFactory extends BodyConverter.Factory {
    private final JsonMapper converter;

    public JsonConverterFactory(JsonMapper converter) {
        this.converter = converter;
    }

    @Override
    public BodyConverter<ResponseContent, ?> createResponseConverter(Type type) {

        ValueAdapter<?> adapter = converter.getAdapter(TypeDescriptor.of(type));
        return new JsonResponseBodyConverter<>(converter, adapter);
    }
}
