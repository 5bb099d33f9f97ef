/*
 * Runs in the background to fetch a web page, find an image URL in its HTML and save that image to
 * a local file, then has the tile, if set, reload its bitmap. Arguments are strings: index 0 is
 * the page URL and index 2 the destination path. The UI side shows dialog 3 before starting, feeds
 * FSL's progress dialog percentages from both downloads, and removes dialog 3 when done.
 * Exceptions are caught, logged and answered by posting a DownloadErrorRunnable to the UI thread;
 * the task result is always null.
 */
package com.welvono.fslkernel.ui;

import android.os.AsyncTask;

import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.Tile;
import com.welvono.fslsdk.tool.LOG;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileAsync extends AsyncTask {
	private Tile tile;
	/**
	 * Selects the parsing path: true reads the banner image container, false reads the icon block;
	 * it starts as true.
	 */
	private boolean useBannerImage = true;
	@Override
	protected Object doInBackground(Object[] aurl) {
		return extractAndDownloadImage((String[])aurl);
	   }
	   @Override
	protected void onProgressUpdate(Object... progress) {
		   
		   // Progress arrives as a one-element array holding the percentage as text, which is
		   // parsed back to an int.
		   FSL.getInstance().progressDialog.setProgress(Integer.parseInt(((String[])progress)[0]));
		   
	   }
	   
	   @Override
	protected void onPostExecute(Object unused) {
		   FSL.getInstance().removeDialog(3);
	   }
	   
	   
	   @Override
	protected void onPreExecute() {
		   super.onPreExecute();
		   FSL.getInstance().showDialog(3);
	   }
	   private String extractAndDownloadImage(String... aurl) {
		   int count;
				  
		   try {
			   // Reading the destination inside the try means a too-short argument array also ends
			   // up in the catch.
			   String savedFileLocation = aurl[2];
			   
			    URL url = new URL(aurl[0]);
			    URLConnection connection = url.openConnection();
			    connection.setRequestProperty ( "User-Agent","Mozilla/5.0 (Windows NT 5.1) AppleWebKit/535.1 (KHTML, like Gecko) Chrome/14.0.835.202 Safari/535.1" );
			    connection.connect();
			    // this will be useful so that you can show a tipical 0-100%
			    // progress bar
			    int lengthOfFile = connection.getContentLength();
			    LOG.debug("Length of file: " + lengthOfFile);

			    InputStream input = new BufferedInputStream(connection.getInputStream());
			    byte data[] = new byte[1024];

			    long total = 0;
			    // The page is decoded once, so a character split across two reads stays whole.
			    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			    while ((count = input.read(data)) != -1) {
			     // Example: 512 of 2048 bytes gives 512*100/2048 = 25 percent; the long total
			     // keeps total*100 from overflowing int on large pages.
			     total += count;
			     // publishing the progress.... (a page of unknown length shows none)
			     if (lengthOfFile > 0)
			    	 publishProgress(new String[]{""+(int)(total*100/lengthOfFile)});
			      buffer.write(data, 0, count);
			    }
			   
			    input.close();
			    // Decodes the collected bytes with the platform default charset.
			    String html = buffer.toString();
			    
			    
			    
			    final String iconClass = "class=\"doc-banner-icon\"";
			    // The marker's length, added to its position so the icon search starts just after
			    // the class attribute.
			    final int startIndex = iconClass.length();
			    if (useBannerImage) {
			    	// Takes the text from the container marker to the first closing div after it;
			    	// if the marker is absent indexOf gives -1, substring throws, and the catch
			    	// handles it.
			    	int containerStart = html.indexOf("class=\"doc-banner-image-container\"");
			    	int containerEnd = html.indexOf("</div>", containerStart);
			    	String container = html.substring(containerStart, containerEnd);
			    	final String srcName = "src=\"";
			    	int srcIndex = container.indexOf(srcName);
			    	// Drops everything up to the end of src=", so the next quote closes the URL: a
			    	// container with src="abc" yields abc.
			    	container = container.substring(srcName.length() + srcIndex);
			    	int srcEnd=container.indexOf("\"");
			    	String imageUrl = container.substring(0, srcEnd);
			    	
			    	// DOWNLOAD IMAGE
					downloadFile(imageUrl, savedFileLocation);
					return null;
			    } else {
					int iconStart = html.indexOf(iconClass);
					int iconEnd = html.indexOf("</div>", iconStart + startIndex);
					String iconBlock = html.substring(iconStart + startIndex, iconEnd);
					LOG.debug("icon block = %s", iconBlock);
					final String srcName = "src=\"";
					int srcIndex = iconBlock.indexOf(srcName);
					// The closing quote is searched after the src prefix, so the URL excludes both
					// quotes.
					int srcEnd = iconBlock.indexOf("\"", srcIndex + srcName.length());
					String imageUrl = iconBlock.substring(srcIndex + srcName.length(), srcEnd);
					LOG.debug("image url = %s", imageUrl);
					
					// DOWNLOAD IMAGE
					downloadFile(imageUrl, savedFileLocation);
					return null;
			    }
			   } catch (Exception e) {
				   // This method runs on the background thread, so the error handling is posted to
				   // the UI thread.
				   FSL.getInstance().runOnUiThread(new DownloadErrorRunnable(this));

				   LOG.error(e, "erreur sur t\ufffdl\ufffdchargement");
			   }
				  return null;
	   }
	
	/**
	 * Streams the image into savedFileLocation in 1 KB chunks, publishing progress the same way as
	 * the page download, then asks the tile, if one was set, to reload from the saved file.
	 */
	private void downloadFile(String imageUrl, String savedFileLocation) throws IOException {
		 URL url = new URL(imageUrl);
		 URLConnection connection = url.openConnection();
		    connection.setRequestProperty ( "User-Agent","Mozilla/5.0 (Windows NT 5.1) AppleWebKit/535.1 (KHTML, like Gecko) Chrome/14.0.835.202 Safari/535.1" );
		    connection.connect();
		    // this will be useful so that you can show a tipical 0-100%
		    // progress bar
		    int lengthOfFile = connection.getContentLength();
		    LOG.debug("Length of file: " + lengthOfFile);

		    InputStream input = new BufferedInputStream(connection.getInputStream());
		    // Creates the destination file or overwrites an existing one.
		    OutputStream output = new FileOutputStream(savedFileLocation);

		    byte data[] = new byte[1024];

		    long total = 0;
		    int count;
		    while ((count = input.read(data)) != -1) {
		     total += count;
		     // publishing the progress.... (a file of unknown length shows none)
		     if (lengthOfFile > 0)
		    	 publishProgress(new String[]{""+(int)(total*100/lengthOfFile)});
		     output.write(data, 0, count);
		    }

		    output.flush();
		    output.close();
		    input.close();
		    
		    LOG.debug("picture sauv\ufffde dans %s",savedFileLocation);
		    // UN FICHIER A ETE SAUVEGARDE : la tuile recharge son image
		    if (tile != null) {
		    	// Called on the background thread, after the output stream is closed so the file
		    	// is complete.
		    	tile.reloadBitmap(savedFileLocation);
		    }
	}

	/**
	 * Must be set before execute for the reload to happen; without a tile the image is only saved.
	 */
	public final void setTile(Tile tile) {
		this.tile = tile;
	}
}
