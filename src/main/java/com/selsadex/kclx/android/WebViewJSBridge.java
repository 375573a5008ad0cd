/*
 * Lets a JavaScript caller invoke, by name, a public method of a wrapped object that takes one
 * IModel. doInvoke finds the method by reflection, builds a Model from the first deserialized
 * NameValue, calls the method, and always answers with a serialized status, message and data
 * envelope. Status 0 means success, and each negative code identifies the step that failed.
 */
package com.selsadex.kclx.android;

import android.util.Log;

import com.selsadex.kcl.StringHelper;
import com.selsadex.kcl.mvc.IModel;
import com.selsadex.kcl.mvc.Model;
import com.selsadex.kcl.orm.Entity;
import com.selsadex.kcl.serialization.ISerializer;
import com.selsadex.kcl.serialization.SerializerFactory;
import com.selsadex.kcl.util.NameValue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

abstract class WebViewJSBridge implements IWebViewJSBridge {
    private final Object instance;
    private final Class<?> instanceClass;

    public WebViewJSBridge(Object instance) {
        if (instance == null)
            throw new WebViewJSBridgeException("Invalid interface instance parameter.");

        this.instance = instance;
        this.instanceClass = instance.getClass();
    }

    protected String doInvoke(String name, String json) {
        Entity result;
        ISerializer serializer;

        try {
            result = new Entity();
            serializer = SerializerFactory.create("JSON");

            if(StringHelper.isNullOrEmpty(name)){
                result.set("status", -10);
                result.set("message", "Name of interface can not be null or empty.");
                result.set("data", null);

                return serializer.serialize(result);
            }

            Method method;
            try {
                // getMethod finds only public methods, inherited ones included, whose single
                // parameter is IModel; any other signature gives status -11.
                method = instanceClass.getMethod(name, IModel.class);
            } catch (NoSuchMethodException e) {
                result.set("status", -11);
                result.set("message", "No such method of '" + name + "'.");
                result.set("data", null);

                return serializer.serialize(result);
            }

            NameValue[] args;
            try {
                args = serializer.deserialize(json);
            } catch (Exception e) {
                result.set("status", -12);
                result.set("message", "Invalid arguments.");
                result.set("data", null);

                return serializer.serialize(result);
            }

            try {
                result.set("status", 0);
                result.set("message", "OK");
                // An empty argument array fails at args[0] and ends in the generic handler as
                // status -14, and a void method gives null data. If the call throws, the catch
                // blocks below overwrite status 0 and OK.
                result.set("data", method.invoke(instance, new Model(args[0])));

                return serializer.serialize(result);
            } catch (InvocationTargetException e) {
                result.set("status", -13);
                result.set("message", "Unknown interface target exception.");
                // The method's own exception is unwrapped, so the caller sees its type and message
                // instead of the reflection wrapper.
                result.set("data", e.getCause().toString());

                return serializer.serialize(result);
            } catch (Exception e) {
                result.set("status", -14);
                result.set("message", "Failed to invoke interface.");
                result.set("data", null);

                return serializer.serialize(result);
            }
        } catch (Throwable e) {
            // Reached when the serializer or an error path throws. The reply below is built by
            // hand so it does not depend on the serializer, and it carries only the exception's
            // simple class name.
            String eName = e.getClass().getSimpleName();

            Log.e("KCLX_ANDROID", "Fatal error in WebViewJSBridge.", e);

            // 产生严重问题，保底返回到前端
            return "{ \"status\": -32768, \"message\": \"Fatal error.\", \"data\": \"" + eName + "\" }";
        }
    }
}
