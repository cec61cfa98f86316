/*
 * Serializable plugin entry in the hub config, holding its identity, class name, version and its
 * process configs.
 */
package com.selnenex.sdkhub.config;

import java.io.Serializable;
import java.util.List;

public class JsonConfigPlugIn implements Serializable {
    public String name; // 名称
    public String id; // 唯一标识符
    public String className;
    public String version;
    public List<JsonConfigProcess> processConfigs; // 插件自定义流程
}
