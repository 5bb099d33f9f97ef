package com.welvono.fslkernel.tool;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileTool {
	public static String getDockFilePath(Context c) {
		return c.getFilesDir().getAbsolutePath() + File.separator + "dock.info";
	}
	public static String getDesktopFilePath(Context c) {
		return c.getFilesDir().getAbsolutePath() + File.separator
				+ "dekstop.info";
	}
	
	public static byte[] readFileBytes(File file) throws IOException {
		 // Open file
		 InputStream in = new FileInputStream(file);
		 
		 // Create byte array large enough to hold the content of the file
		 byte[] bytes = new byte[(int) file.length()];
		 
		 // Read in the bytes
		 int ofs = 0;
		    int len = bytes.length;
		    int read = 0;
		    // read may return fewer bytes than asked for, so keep looping until the array is full
		    // or the stream ends with -1.
		    while ((ofs < len)
		            && (read = in.read(bytes, ofs, len - ofs)) >= 0) {
		        ofs += read;
		    }
		 
		
		 // Ensure all the bytes have been read in
		 if (ofs < bytes.length) {
		     throw new IOException("Could not completely read file "+file.getName());
		 }
		 
		 // Close the input stream and return bytes
		 in.close();
		 return bytes;
	}
}
