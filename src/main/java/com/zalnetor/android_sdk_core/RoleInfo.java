package com.zalnetor.android_sdk_core;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleInfo {
    private String _roleID;
    private String _roleName;
    private int _roleLevel;
    private String _realmId;
    private String _realmName;
    private String _chapter;
    private Map<String, Number> _ext;

    /**
     * JSON errors and a non-numeric level are printed and swallowed. A missing "roleId" throws
     * before the defaults below are applied, so on a new object the level stays 0 and the chapter
     * stays null.
     */
    public void Init(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            _roleID = obj.getString("roleId");
            _roleLevel = 1;
            if (obj.has("roleLevel"))
                _roleLevel = Integer.valueOf(obj.getString("roleLevel"));
            _chapter = "1";
            if (obj.has("chapter"))
                _chapter = obj.getString("chapter");

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public String get_roleID() {
        return _roleID;
    }

    public String get_roleName() {
        return _roleName;
    }

    public int get_roleLevel() {
        return _roleLevel;
    }

    public String get_realmId() {
        return _realmId;
    }

    public String get_realmName() {
        return _realmName;
    }

    public String get_chapter() { return _chapter; }

    public Map<String, Number> get_ext() {
        return _ext;
    }
}
