package app.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import p.e0;
import p.g0;
import p.y;

import t.u;

public class StringConverterFactory extends t.h_2.a {

    public static final y textMediaType = y.f("text/plain");


    public static y getTextMediaType() {
        return textMediaType;
    }

    @Override
    public t.h_2<?, e0> c(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, u retrofit) {
        if (String.class.equals(type)) {
            return new t.h_2<String, e0>() {
                @Override
                public e0 a(String value) {
                    return e0.c(getTextMediaType(), value);
                }
            };
        }
        return null;
    }

    @Override
    public t.h_2<g0, ?> d(Type type, Annotation[] annotations, u retrofit) {
        if (String.class.equals(type)) {
            return new t.h_2<g0, String>() {
                @Override
                public String a(g0 value) {
                    return value.p();
                }
            };
        }
        return null;
    }
}
