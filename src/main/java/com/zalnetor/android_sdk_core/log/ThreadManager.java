/*
 * Moves log work off the caller's thread. SendMessage wraps a MessageType and a payload in a
 * Message and posts it to a Handler bound to the Looper of a dedicated HandlerThread. MsgHandler
 * then saves, uploads or deletes the LogFileManager file on that thread, taking messages one at a
 * time in the order they were sent. The handler is a static field set by every constructor, so
 * messages from any instance go to the handler built last.
 */
package com.zalnetor.android_sdk_core.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThreadManager  
{ 
    private static final String TAG = "DXX_LOG";
	/**
	 * handleMessage turns msg.what back into a constant with values()[what], so each status must
	 * equal the constant's declaration index. Today those are 0, 1 and 2, in that order.
	 */
	public enum MessageType
    {
        Log(0),
        UpLoad(1),
        DeleteLog(2),
        ;

        private Integer status;

        MessageType(int i)
        {
            status = i;
        }
        public Integer getStatus()
        {
            return status;
        }
    };
    private static ThreadManager sInstance = null;
    private HandlerThread mHandlerThread;
    private volatile Looper mLooper;
    private static volatile MsgHandler mHandler;
    private Context mContext;

    /**
     * Public, so getInstance is not the only way in; each construction starts another thread.
     */
    public ThreadManager(Context context)
    {
        mContext = context.getApplicationContext();
        //get HandlerThread object
        mHandlerThread = new HandlerThread(TAG + ":HandlerThread");
        //Must be started before getLooper(), otherwise getLooper() will return null
        mHandlerThread.start();
        //get Looper object
        mLooper = mHandlerThread.getLooper();
        // Bound to the background Looper, so handleMessage runs on that thread and never on the
        // caller's.
        mHandler = new MsgHandler(mLooper);

    }
    /**
     * Synchronized lazy singleton; the context passed on the first call is the one kept.
     */
    public static synchronized ThreadManager getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new ThreadManager(context);
        }
        return sInstance;
    }

    /**
     * obtainMessage takes a pooled Message. Log expects the entry text in obj, UpLoad expects
     * HttpParameters, and DeleteLog ignores obj.
     */
    public void SendMessage(MessageType messageType,Object obj)
    {
        Message msg =  mHandler.obtainMessage();
        msg.what = messageType.getStatus();
        msg.obj = obj;

        mHandler.sendMessage(msg);
    }
    /**
     * Sends body to url as an HTTP POST; a status other than 2xx throws.
     */
    private static void postUpload(String url, byte[] body) throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Sends a Content-Length of body.length and streams the body without buffering it
            // first.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            // Integer division keeps the class digit: 204 / 100 = 2 passes, while 302 / 100 = 3
            // throws.
            if (code / 100 != 2) {
                throw new IOException("upload answered HTTP " + code);
            }
        } finally {
            // Runs on success and after a throw, releasing the connection either way.
            conn.disconnect();
        }
    }
    //your private message process handle,here ,you can do any long time msg here
    private class MsgHandler extends Handler
    {
        public MsgHandler(Looper looper)
        {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg)
        {
            // A what outside 0 to 2 throws ArrayIndexOutOfBoundsException here, on the handler
            // thread.
            MessageType msgType = MessageType.values()[msg.what];
            switch(msgType)
            {
                case Log:
                {
                    // A null obj throws NullPointerException here.
                    String log = msg.obj.toString();
                    LogFileManager.getInstance(mContext).saveLogFileToInternal(log);
                    break;
                }
                case UpLoad:
                {
                    try {
                        String log = LogFileManager.getInstance(mContext).getUploadLogString();
                        // An empty string covers both a missing file and a failed read, so the
                        // send is skipped in both cases.
                        if (log == null || log.isEmpty())
                        {
                            LogHelper.Log("UpLoad failed! logFile not exists");
                            return;
                        }
                        // A failed send, or an obj that is not HttpParameters, throws before the
                        // delete, so the file is kept for a later upload.
                        HttpParameters params = (HttpParameters) msg.obj;
                        postUpload(params.getmUrl(), params.getUpLoadBytes(log));
                        LogFileManager.getInstance(mContext).deleteUploadLogFile();
                    }catch (Exception ex)
                    {
                        LogHelper.Log("UpLoad Exception:" + ex.toString());
                    }
                    break;
                }
                case DeleteLog:
                {
                    LogFileManager.getInstance(mContext).deleteUploadLogFile();
                    break;
                }
            }
        }
    }
}
