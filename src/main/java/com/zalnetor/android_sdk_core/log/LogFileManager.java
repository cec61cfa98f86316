/*
 * Keeps one log file in the app's internal files directory. saveLogFileToInternal appends an
 * entry, and writes three header lines first when the file does not exist yet. getUploadLogString
 * reads the file back whole, and deleteUploadLogFile removes it. The one instance from getInstance
 * holds the application context, and its constructor replaces the static logFileName with a name
 * built from LogCollectorUtility.getMid, so the methods resolve that name against getFilesDir. I/O
 * failures are logged through LogHelper rather than thrown.
 */
package com.zalnetor.android_sdk_core.log;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogFileManager 
{
	private static final String CHARSET = "UTF-8";  
    private static final String LINEND = "\r\n";  
    
	/**
	 * Created lazily on the first getInstance call with a non-null context and then reused.
	 */
	private static LogFileManager sInstance = null;
	private Context mContext;
	
	/**
	 * Public and mutable; it holds the default name only until the first instance is constructed.
	 */
	public static String logFileName = "bl_log.txt";
	
	private LogFileManager(Context context)
    {
        // Holding the application context means the singleton does not keep a shorter-lived
        // context, such as an Activity, alive.
        mContext = context.getApplicationContext();
        logFileName = "bl_"+ LogCollectorUtility.getMid(mContext) + ".txt";
    }
	
    /**
     * Synchronized so concurrent first calls build a single instance. A null context returns null
     * without creating anything, and later calls get the first instance whatever context they
     * pass.
     */
    public static synchronized LogFileManager getInstance(Context context)
    {
        if (context == null)
        {
            LogHelper.Log(" LogFileManager Context is null");
            return null;
        }
        if (sInstance == null)
        {
            sInstance = new LogFileManager(context);
        }
        return sInstance;
    }
    
    /**
     * Returns null rather than a File when nothing has been logged yet.
     */
    public File getUploadLogFile()
    {
        File InternalLogFile = new File(mContext.getFilesDir(), logFileName);
        if (!InternalLogFile.exists())
        {
        	return null;
        }
        return InternalLogFile;        
    }
    
    /**
     * Reads the whole file into memory in 8192-byte chunks. It returns "" both when the file is
     * missing and when reading throws, so callers see no difference between the two.
     */
    public String getUploadLogString()
    {
    	FileInputStream in = null;  
    	ByteArrayOutputStream bos = null; 
    	byte[] buffer = new byte[8192]; 
    	try{
            File logFile = new File(mContext.getFilesDir(), logFileName);
            if (!logFile.exists())
            {
            	return "";
            }
            in = new FileInputStream(logFile);  
            bos = new ByteArrayOutputStream();  
            int res = 0; 
            while ((res = in.read(buffer)) != -1)   
            {  
            	bos.write(buffer, 0, res);    
            }

    		// Returning from inside try still runs the finally block, so both streams are closed
    		// before the text reaches the caller.
    		return bos.toString();

    	}catch(Exception ex)
    	{
    		LogHelper.Log("getUploadLogFile Exception:" + ex.toString());
    	}
    	finally
    	{
    		if (in != null) {  
                try {  
                    in.close();  
                } catch (IOException e) {  
                    LogHelper.Log("getUploadLogFile IOException:" + e.toString());
                }  
            }
            
            if (bos != null)   
            {  
                try  
                {  
                    bos.close();  
                }   
                catch (IOException e)
                {
                	LogHelper.Log("getUploadLogFile eb IOException:" + e.toString());
                }  
            }  
    	}
		// Reached only after the catch block has logged an exception.
		return "";
    }
    /**
     * A missing file is a no-op. The boolean from delete() is ignored, and exceptions are only
     * logged.
     */
    public void deleteUploadLogFile()
    {
    	try
    	{
            File InternalLogFile = new File(mContext.getFilesDir(), logFileName);
            if (InternalLogFile.exists())
            {
            	InternalLogFile.delete();
            }
    	}
    	catch(Exception ex)
    	{
    		LogHelper.Log("deleteUploadLogFile Exception:" + ex.toString());
    	}
    }
    
    /**
     * Returns true once the entry is written and the stream closed, or false after logging any
     * exception.
     */
    public boolean saveLogFileToInternal(String log)
    {     	 
    	try 
    	{
            File destDir = mContext.getFilesDir();     		
    		if (!destDir.exists())    		
                destDir.mkdirs();
    		
            File logFile = new File(destDir, logFileName);
            // Existence must be checked before the stream opens, because FileOutputStream creates
            // the file, and a later check would never see it as new.
            boolean isNewFile = false;
            if (!logFile.exists())
            {
            	isNewFile = true;
            }
            
            // Append mode keeps earlier entries. Try-with-resources closes the stream even when a
            // write throws, and that exception then reaches the outer catch.
            try (FileOutputStream os = new FileOutputStream(logFile, true)) {
                if (isNewFile)
                {
                    // Device brand, model and Android version, written once as the file's first
                    // line.
                    String infoStr = "手机厂商:" + LogCollectorUtility.getDeviceBrand() +
                            " 手机型号:" + LogCollectorUtility.getSystemModel() + " Android:" + LogCollectorUtility.getSystemVersion() + LINEND;
                    String midStr = LogCollectorUtility.getMid(mContext) + " " + LogCollectorUtility.getCurrentTime() + LINEND;
                    String packageInfo = LogCollectorUtility.getAppProcessName(mContext)+ " VerName:" + LogCollectorUtility.getVerName(mContext) + " VerCode:" + LogCollectorUtility.getVerCode(mContext) + LINEND;
                    os.write(infoStr.getBytes(CHARSET));
                    os.write(midStr.getBytes(CHARSET));
                    os.write(packageInfo.getBytes(CHARSET));
                }

                // Every entry ends with CRLF and is encoded as UTF-8, so "abc" is written as the
                // five bytes a, b, c, CR, LF.
                String logStr = log + LINEND;
                os.write(logStr.getBytes(CHARSET));
            }

            return true;

		} catch (Exception e) 
		{
			LogHelper.Log("saveLogFileToInternal Exception:" + e.toString());
		}
		
		return false;
	}
}
