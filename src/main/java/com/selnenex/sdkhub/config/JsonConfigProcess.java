/*
 * Serializable entry for one plugin process: name, id and class name.
 */
package com.selnenex.sdkhub.config;

import java.io.Serializable;

public class JsonConfigProcess  implements Serializable {
    public String name; // 名称
    public String id; // 唯一标识符
    public String className;
}
