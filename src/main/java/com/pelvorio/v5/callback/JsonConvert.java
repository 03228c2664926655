/*
 * Turns an OkHttp response into T according to a target Type or Class. Parameterized types go to
 * parseParameterizedType, plain classes to parseClass and any other type to parseType. A raw type
 * of LzyResponse is unwrapped by status code: zero returns the envelope and nonzero throws, while
 * a Void payload is read as SimpleResponse and converted.
 */
package com.pelvorio.v5.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {}

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // 如果没有通过构造函数传进来，就自动解析父类泛型，存在一定的风险，不建议这种方式
                Type genType = getClass().getGenericSuperclass();
                // The resolved type is cached in the field, so later calls on the same converter
                // skip this lookup.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else
                return parseClass(response, clazz);
        }

        // Example: LzyResponse<List<Foo>> is a ParameterizedType and reaches the envelope check;
        // Foo.class goes to parseClass; a wildcard or type variable falls through to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        // Returns null without reading anything when there is no class or no body.
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // String, JSONObject and JSONArray read the whole body as text; every other class is read
        // as a JSON stream, and the response is closed afterwards.
        if (rawType == String.class) {
            //noinspection unchecked
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(body.string());
        } else {
            T lzyResponse = Convert.fromJson(jsonReader, rawType);
            response.close();
            return lzyResponse;
        }
    }

    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        //使用Gson解析
        JsonReader jsonReader = new JsonReader(body.charStream());
        T lzyResponse = Convert.fromJson(jsonReader, type);
        response.close();
        return lzyResponse;
    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        Type rawType = type.getRawType();                     //得到泛型里的class类型对象
        Type typeArgument = type.getActualTypeArguments()[0];
        // Only LzyResponse gets status handling; any other generic type, such as List<Foo>, is
        // parsed and returned without a code check.
        if (rawType != LzyResponse.class) {
            //noinspection unchecked
            T t = Convert.fromJson(jsonReader, type);
            response.close();
            return t;
        } else {
            // A Void payload is read through SimpleResponse and converted, with no code check in
            // this branch.
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                return (T) simpleResponse.toLzyResponse();
            } else {
                LzyResponse<T> lzyResponse = Convert.fromJson(jsonReader, type);
                response.close();
                int code = lzyResponse.code;
                // On code 0 the whole envelope is returned cast to T, so T must be the LzyResponse
                // type itself. Codes 104, 105 and any other nonzero code throw
                // IllegalStateException.
                if (code == 0) {
                    return (T)lzyResponse;
                } else if (code == 104) {
                    throw new IllegalStateException("用户授权信息无效");
                } else if (code == 105) {
                    throw new IllegalStateException("用户收取信息已过期");
                } else {
                    throw new IllegalStateException("错误代码：" + code + "，错误信息：" + lzyResponse.msg);
                }
            }
        }
    }
}
