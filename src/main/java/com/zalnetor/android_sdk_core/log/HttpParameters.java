/*
 * Holds the server URL and player uid for one upload and builds its request body. The body is a
 * fixed 100-byte header, carrying a JSON object with the uid and the current log file name padded
 * with '#', followed by the payload bytes.
 */
package com.zalnetor.android_sdk_core.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class HttpParameters {
    private String Uid = "";
    private String mUrl = null;

    public HttpParameters(String url, String uid) {
        mUrl = url;
        this.Uid = uid;
    }

    public String getmUrl() {
        return mUrl;
    }

    public String getUid() {
        return Uid;
    }

    public byte[] getUpLoadBytes(String mData) {
        byte[] buffer = new byte[100];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", Uid);
            jsonObject.put("logFileName", LogFileManager.logFileName);
            // The header uses the platform default charset. If it exceeds 100 bytes, the copy
            // throws, the catch logs it, and the 100-byte buffer filled so far is returned without
            // the payload.
            byte[] temp = jsonObject.toString().getBytes();

            for (int i = 0; i < temp.length; i++)
                buffer[i] = temp[i];

            // pad the 100-byte header with '#'
            for (int i = temp.length; i < 100; i++) {
                // E.g. a 60-byte header gets 40 '#' bytes, so the payload starts at offset 100.
                buffer[i] = '#';
            }
            outputStream.write(buffer);
            outputStream.write(mData.getBytes());
            // Replaces the header-only buffer with header plus payload. If mData is null, getBytes
            // throws first and only the 100-byte header is returned.
            buffer = outputStream.toByteArray();

        } catch (Exception e) {
            LogHelper.Log("getUpLoadBytes Exception:" + e.toString());
        } finally {
            try {
                outputStream.close();
            } catch (IOException ex) {
                LogHelper.Log(ex.toString());
            }
        }
        return buffer;
    }
}
