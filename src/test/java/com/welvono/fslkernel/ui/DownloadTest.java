/*
 * Runs DownloadFileAsync against a local HTTP server on a free loopback port. The server records
 * each request's User-Agent and serves three paths: a page whose banner container names an image,
 * that image as PNG bytes, and a page with no banner. A successful download fetches the page,
 * follows the image URL, writes the image to a target file and makes it the settings tile's
 * texture. Meanwhile a progress dialog with id 3 is shown and then removed. A page without a
 * banner, or a stopped server, must leave no file and show the download error toast.
 */
package com.welvono.fslkernel.ui;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welvono.fslkernel.Frames;
import com.welvono.fslkernel.R;
import com.welvono.fslkernel.engine.BitmapFileTexture;
import com.welvono.fslkernel.engine.texture.Texture;
import com.welvono.fslkernel.main.FSL;
import com.welvono.fslkernel.tiles.SettingsTile;
import com.welvono.fslkernel.tiles.Tile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private HttpServer server;
	private String base;
	private Tile tile;
	private File target;
	/** The User-Agent of each request the server got. */
	private final List<String> agents = new CopyOnWriteArrayList<>();

	private void serve(String path, final byte[] body) {
		// Each handler records the agent, then sends status 200 with the exact body length before
		// writing and closing the body.
		server.createContext(path, exchange -> {
			agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
	}

	/** A local server with a page that names its banner image, and the image. */
	@Before
	public void serveAPageAndItsImage() throws Exception {
		// Port 0 lets the system choose a free port; base is then built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// A blank 64 by 64 bitmap compressed at quality 100 gives valid PNG bytes for the image
		// path.
		android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		serve("/banner.png", png.toByteArray());
		// The img src is absolute, built from base, so the image URL points back at this same
		// server.
		serve("/app", ("<html><div class=\"doc-banner-image-container\"><img src=\"" + base + "/banner.png\"></div></html>").getBytes("UTF-8"));
		serve("/plain", "<html><p>no banner</p></html>".getBytes("UTF-8"));
		Frames.start();
		tile = new SettingsTile(0, 0);
		tile.init();
		target = new File(FSL.getContext().getFilesDir(), "banner.png");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void download(String url) throws Exception {
		DownloadFileAsync task = new DownloadFileAsync();
		task.setTile(tile);
		// The three arguments are the URL, a null second slot and the target path.
		task.execute(new String[] { url, null, target.getPath() });
		// Right after execute, the progress dialog is the one registered under id 3, and it is
		// showing.
		assertSame(FSL.getInstance().progressDialog, shadowOf(FSL.getInstance()).getDialogById(3));
		assertTrue(FSL.getInstance().progressDialog.isShowing());
		// get waits for the background work. Idling the main looper then runs what the task queued
		// on the UI thread, after which nothing is left under id 3.
		task.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(FSL.getInstance()).getDialogById(3));
	}

	@Test
	public void imageNamedByThePageBecomesTheTileImage() throws Exception {
		download(base + "/app");
		assertTrue(target.length() > 0);
		// A successful download leaves the progress at 100.
		assertEquals(100, FSL.getInstance().progressDialog.getProgress());
		Texture texture = ReflectionHelpers.getField(tile, "texture");
		assertTrue(texture instanceof BitmapFileTexture);
		assertEquals(target.getPath(), ReflectionHelpers.getField(texture, "path"));
		assertNotNull(texture.loadBitmap());
		assertEquals(2, agents.size()); // the page and the image, each asked for once
		// Every request, page and image alike, sends a User-Agent starting with Mozilla/5.0.
		for (String agent : agents) {
			assertTrue(agent.startsWith("Mozilla/5.0"));
		}
	}

	@Test
	public void pageWithoutBannerOrRefusedServerLeavesNoFileAndTellsTheUser() throws Exception {
		// /plain has no banner container, so no image URL can be found in it.
		download(base + "/plain");
		assertFalse(target.exists());
		assertEquals(FSL.getContext().getString(R.string.download_error), ShadowToast.getTextOfLatestToast());

		// Toasts are reset so that the next assertion can only pass on a toast from the second
		// download.
		ShadowToast.reset();
		// Once the server is stopped, the connection fails before any page is read.
		server.stop(0);
		download(base + "/app");
		assertFalse(target.exists());
		assertEquals(FSL.getContext().getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
	}
}
