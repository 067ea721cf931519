/*
 * Static helpers for debug output, ID generation, a formatted server-time string, asset reading
 * and a text dialog. The shared random generator, the last time seen and the date format are used
 * under the class lock.
 */
package tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;

import lordaTec.LordaTec;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class GeneralTool
{
	/**
	 * While this is false, println prints nothing.
	 */
	public static final boolean isPrintDebug = false;
	
	public static SecureRandom random = new SecureRandom();
	
	private static long pre_system_time = 0;
	private static DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

	public static void println(String str_println)
	{
		if(isPrintDebug == true)
			System.out.println(str_println);
	}
	
	public static void showTextInputDialog()
	{
		// The entered text is discarded, and cancel does nothing.
		Gdx.input.getTextInput(new Input.TextInputListener()
		{
			@Override
			public void input(String text)
			{
			}
			
			@Override
			public void canceled() {}
		}, "Farm Name", "", "");
	}
	
	public static String getUniqueString()
	{
		synchronized (GeneralTool.class)
		{
			return UUID.randomUUID().toString();
		}
	}
	
	public static String getShortUniqueIdSyn()
	{
		synchronized (GeneralTool.class)
		{
			// 65 random bits written in base 32, so at most 13 characters.
			return new BigInteger(65, random).toString(32);
		}
	}
	
	/**
	 * The first call in a given millisecond returns that time in decimal, for example "1234".
	 * Later calls in the same millisecond get a random base-32 ID instead. The inner lock is
	 * re-entrant.
	 */
	public static synchronized String getShortUniqueId()
	{
		long currentTime = System.currentTimeMillis();
		
		if(currentTime != pre_system_time)
		{
			pre_system_time = currentTime;
			
			return new StringBuilder().append(currentTime).toString();
		}
		else
		{
			synchronized (GeneralTool.class)
			{
				return new BigInteger(65, random).toString(32);
			}
		}
	}
	
	/**
	 * SimpleDateFormat is not thread-safe, hence the lock. The time is formatted at UTC+8 and then
	 * URL-encoded, which leaves its digits, dashes and underscore unchanged.
	 */
	public static String getServerTimeStampStr()
	{		
		synchronized (GeneralTool.class)
		{
			String value;
			
			df1.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
			
			try
			{
				value = URLEncoder.encode(df1.format(LordaTec.currentTimeMillis()), "UTF-8");
			}
			catch(UnsupportedEncodingException ex)
			{
				value = "empty";
			}
			
			return value;
		}
	}
	
	public static String readIntFile(String fileName)
	{
		FileHandle fileHandle = Gdx.files.internal(fileName);
		
		return fileHandle.readString();
	}

}
