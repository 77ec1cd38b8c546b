package com.dalvelia.class9maths.notes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Hands links that the WebView does not show itself to other apps.
 */
final class UrlActions {
	private static final String[] AUDIO_EXTENSIONS = { "mp3", "m4a", "aac", "ogg", "wav" };
	private static final String[] VIDEO_EXTENSIONS = { "mp4", "3gp", "webm" };

	private UrlActions() {
	}

	// Returns "audio/*" or "video/*" by the extension of the URL's path, or null for other URLs.
	private static String mediaType(String url) {
		String path = Uri.parse(url).getPath();
		if (path == null) {
			return null;
		}
		path = path.toLowerCase(Locale.ROOT);
		for (String extension : AUDIO_EXTENSIONS) {
			if (path.endsWith("." + extension)) {
				return "audio/*";
			}
		}
		for (String extension : VIDEO_EXTENSIONS) {
			if (path.endsWith("." + extension)) {
				return "video/*";
			}
		}
		return null;
	}

	static boolean isMediaUrl(String url) {
		return mediaType(url) != null;
	}

	/**
	 * Opens the audio or video URL in a media player; false when no app takes it.
	 */
	static boolean openMediaUrl(Activity host, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), mediaType(url));
		try {
			host.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Opens the URL in an app; an ActivityNotFoundException reaches the caller.
	 */
	static void openExternally(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
