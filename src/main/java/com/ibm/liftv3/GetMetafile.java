package com.ibm.liftv3;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Fetches the remote metafile from the address in the system property metafile.url.
 */
public class GetMetafile {

	/**
	 * Reads like JSONUtils.readFile: lines are joined with no separator, any exception is
	 * printed, and the text read so far, possibly empty, is returned.
	 */
	public String getMetafile()
	{
		String output = "";
		try
		{
			URL url = new URL(System.getProperty("metafile.url"));
			BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
			String strLine;
			while ((strLine = br.readLine()) != null)
			{
				output += strLine;
			}
			br.close();
			System.out.println("Remote Metafile Contents \n" + output);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return output;
	}
}
