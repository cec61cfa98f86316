package com.selnenex.sdkhub.config;

public class ProcessInfo {
    public String pluginId;
    public String processId;
    public String jsonKey;

    /**
     * Formats all three ids on one line for logging; null fields print as "null".
     */
    public String toString(){
        return "--- ProcessInfo=> pluginId="+pluginId+",processId="+processId+",jsonKey="+jsonKey;
    }
}
