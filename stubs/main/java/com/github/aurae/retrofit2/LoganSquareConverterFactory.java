/*
 * Stand-in for the LoganSquare converter for Retrofit 2 (com.github.aurae.retrofit2): hands JSON
 * bodies to LoganSquare for every class it has a mapper for, and for Lists of them. Other types get
 * no converter here, so the next factory takes them.
 */
package com.github.aurae.retrofit2;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gives Retrofit converters that parse response bodies with LoganSquare for a class it supports or
 * a List of one, and serialize request bodies of a supported class as UTF-8 JSON; any other type
 * gets null, so Retrofit tries its next factory.
 */
public class LoganSquareConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    private LoganSquareConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type instanceof Class && LoganSquare.supports((Class<?>) type)) {
            final Class<?> modelClass = (Class<?>) type;
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    try {
                        return LoganSquare.parse(body.byteStream(), modelClass);
                    } finally {
                        body.close();
                    }
                }
            };
        }
        final Class<?> itemClass = listItemClass(type);
        if (itemClass != null) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    try {
                        return LoganSquare.parseList(body.byteStream(), itemClass);
                    } finally {
                        body.close();
                    }
                }
            };
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type instanceof Class && LoganSquare.supports((Class<?>) type)) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) throws IOException {
                    return RequestBody.create(JSON, LoganSquare.serialize(value));
                }
            };
        }
        return null;
    }

    /**
     * The X of List&lt;X&gt; when LoganSquare supports X, otherwise null.
     */
    private static Class<?> listItemClass(Type type) {
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == List.class) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (item instanceof Class && LoganSquare.supports((Class<?>) item)) {
                return (Class<?>) item;
            }
        }
        return null;
    }
}
