/*
 * Extends BaseCallback to deserialize the body into the subclass's type argument before delivery.
 * The constructor resolves that type from the concrete class's generic superclass. onSuccess
 * parses the content on the calling thread, then posts the result to the main thread and checks
 * needCancel again there.
 */
package com.calvaria.app.common;

import android.os.Handler;
import android.os.Looper;

import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.utils.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * okhttp回调
 */
public abstract class BeanCallback<T> extends BaseCallback {

    protected Type type;

    public BeanCallback() {
        super();
        // Example: new BeanCallback<User>(){} resolves User. BeanCallback<List<User>> resolves
        // Object, because that argument is a ParameterizedType and not a Class. A subclass of a
        // subclass reads only its direct superclass.
        type = getGenericType(0, getClass());
    }

    // 运行于主线程
    public abstract void onSuccess(T object, HttpResponse response);

    /**
     * Overridable deserialization hook, defaulting to JsonUtils.
     */
    public T json(String result, Type type) {
        return JsonUtils.fromJson(result, type);
    }

    @Override
    public final void onSuccess(final HttpResponse response) {
        T t = null;
        if (response != null && response.content != null) {
            try {
                // Any parse failure is swallowed, so onSuccess(T, ...) receives null both for an
                // absent body and for malformed content.
                t = json(response.content, type);
            } catch (Throwable e) {
            }
        }
        final T finalT = t;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!needCancel()) {
                    onSuccess(finalT, response);
                }
            }
        });
    }

    private Type getGenericType(int index, Class<?> clazz) {
        Type superClass = clazz.getGenericSuperclass();
        if (!(superClass instanceof ParameterizedType)) {
            return Object.class;
        } else {
            Type[] types = ((ParameterizedType) superClass).getActualTypeArguments();
            if (index >= types.length || index < 0) {
                throw new RuntimeException("Index outof bounds");
            }
            if (!(types[index] instanceof Class)) {
                return Object.class;
            }
            return types[index];
        }
    }
}
