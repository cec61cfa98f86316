/*
 * Builds plugin and process-function objects from JSON config entries by loading each entry's
 * class name with reflection and calling its no-argument constructor. The list methods call the
 * single-item methods in config order and skip entries that come back null, so the returned arrays
 * hold only the objects that were created. Each created object receives its config through
 * onCreate before it is returned, and a process also receives its owning plugin. The three checked
 * reflection exceptions are printed and logged instead of thrown, so one bad class name does not
 * stop the rest of a batch.
 */
package com.selnenex.sdkhub;

import com.google.gson.Gson;
import com.selnenex.sdkhub.config.JsonConfigPlugIn;
import com.selnenex.sdkhub.config.JsonConfigProcess;
import com.selnenex.sdkhub.plugIn.IPlugIn;
import com.selnenex.sdkhub.process.IProcessFunction;
import com.selnenex.sdkhub.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SDKHubClassFactory {

    private static final String TAG = "AndroidManager";
    public static final Gson gson = new Gson();

    // 根据配置文件创建需要的plugin
    public static IPlugIn[] productPlugins(List<JsonConfigPlugIn> configList){
        // A null list fails at once with NullPointerException and this message; an empty list
        // yields an empty array.
        Objects.requireNonNull(configList, "configList can not be null");
        ArrayList<IPlugIn> result = new ArrayList<>();
        for (JsonConfigPlugIn config : configList){
            IPlugIn plugIn =  SDKHubClassFactory.productPlugIn(config);
            if (plugIn != null)
            {
                result.add(plugIn);
            }
        }
        // Passing an array of exactly the right size makes toArray fill and return it, so the
        // result is typed IPlugIn[] rather than Object[].
        IPlugIn[] resultArray = new IPlugIn[result.size()];
        return result.toArray(resultArray);
    }

    /**
     * Returns null when the class cannot be found or instantiated; an instance whose class does
     * not implement IPlugIn makes the cast throw ClassCastException, which none of these catch
     * blocks handles.
     */
    public static IPlugIn productPlugIn(JsonConfigPlugIn config){
        IPlugIn plugIn = null;
        try{
            LogUtil.debug("TAG","--- try product class=" + config.className);
            Object obj = getClassInstance(config.className);
            if (obj != null)
            {
                plugIn = (IPlugIn) obj;
            }
        }catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        if (plugIn != null)
        {
           plugIn.onCreate(config);
        }
        else{
            LogUtil.debug(TAG, "--- do not find plugIn=" + config.className);
        }
        return plugIn;
    }


    public static IProcessFunction[] productPorcesses(List<JsonConfigProcess> configList, IPlugIn plugIn){
        ArrayList<IProcessFunction> result = new ArrayList<>();
        // Unlike productPlugins, a null list is accepted here and gives an empty array.
        if (configList != null)
        {
            for (int i = 0; i<configList.size();++i)
            {
                IProcessFunction func = productComponent(configList.get(i), plugIn);
                if (func != null)
                {
                    result.add(func);
                }
            }
        }

        IProcessFunction[] resultArray = new IProcessFunction[result.size()];
        return result.toArray(resultArray);
    }

    public static IProcessFunction productComponent(JsonConfigProcess config, IPlugIn plugIn){
        IProcessFunction component = null;
        try {
            LogUtil.debug("TAG","--- try productComponent class=" + config.className);
            Object obj = getClassInstance(config.className);
            if (obj != null) {
                component = (IProcessFunction) obj;
            }
        } catch (IllegalAccessException ex){
            ex.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (component != null){
            component.onCreate(config,plugIn);
        }
        else{
            LogUtil.debug(TAG, "--- do not find process=" + config.className);
        }
        return component;
    }


    /**
     * classPath must be a fully qualified class name this class loader can find; an abstract type
     * or interface raises InstantiationException, and a class without an accessible no-argument
     * constructor raises InstantiationException or IllegalAccessException.
     */
    public static Object getClassInstance(String classPath) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Class classObj = Class.forName(classPath);
        return classObj.newInstance();
    }

}
