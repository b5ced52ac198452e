package org.obvelix.falacosagiusta.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.obvelix.falacosagiusta.R;

/**
 * Downloads a picture off the main thread and puts it on an ImageView. Until the picture arrives,
 * or when it can't be had, the view shows the placeholder that the mode names.
 */
public class ImageDownloader {

	/**
	 * Each mode names one placeholder drawable; see placeholder().
	 */
	public enum Mode {
		NO_DOWNLOADED_DRAWABLE1, NO_DOWNLOADED_DRAWABLE2, NO_DOWNLOADED_DRAWABLE3, NO_DOWNLOADED_DRAWABLE4
	}

	private Mode mode = Mode.NO_DOWNLOADED_DRAWABLE1;

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void download(String url, ImageView imageView) {
		// The placeholder goes on first and stays if the download yields nothing, since only a
		// decoded bitmap replaces it.
		imageView.setImageResource(placeholder());
		new BitmapDownloaderTask(imageView).execute(url);
	}

	private int placeholder() {
		switch (mode) {
		case NO_DOWNLOADED_DRAWABLE2:
			return R.drawable.no_downloaded2;
		case NO_DOWNLOADED_DRAWABLE3:
			return R.drawable.no_downloaded3;
		case NO_DOWNLOADED_DRAWABLE4:
			return R.drawable.no_downloaded4;
		// NO_DOWNLOADED_DRAWABLE1, and any mode not listed, falls back to no_downloaded1.
		default:
			return R.drawable.no_downloaded1;
		}
	}

	/**
	 * Static, so a running task holds no reference to the downloader.
	 */
	private static class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {

		// A screen that is closed before the picture arrives can let its views go.
		private final WeakReference<ImageView> imageViewReference;

		BitmapDownloaderTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			HttpClient client = new DefaultHttpClient();
			try {
				HttpResponse response = client.execute(new HttpGet(params[0]));
				HttpEntity entity = response.getEntity();
				// Any status other than exactly 200, or an answer with no body, gives no picture.
				if (response.getStatusLine().getStatusCode() != 200 || entity == null) {
					Log.w("ImageDownloader", "No picture at " + params[0]);
					return null;
				}
				InputStream in = entity.getContent();
				try {
					// decodeStream returns null for data that is not an image, which also leaves
					// the placeholder.
					return BitmapFactory.decodeStream(in);
				} finally {
					// Closed whether decoding succeeds or throws.
					in.close();
				}
			} catch (IOException e) {
				Log.w("ImageDownloader", "Download failed for " + params[0] + ": " + e.getMessage());
			} catch (IllegalArgumentException | IllegalStateException e) {
				// Paths such as "null" are no address at all.
				Log.w("ImageDownloader", "Bad address " + params[0]);
			}
			// Every caught failure ends here with null, so the view keeps its placeholder.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			ImageView imageView = imageViewReference.get();
			// The view may have been collected, or nothing was decoded; either way the placeholder
			// stays.
			if (bitmap != null && imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
