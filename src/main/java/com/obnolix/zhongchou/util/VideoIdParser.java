package com.obnolix.zhongchou.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Youku video id in a project's video link, and the stream address of a video id.
 * Links look like http://v.youku.com/v_show/id_XNjQ1MjA4NzQ0.html,
 * http://player.youku.com/player.php/sid/XNjQ1MjA4NzQ0/v.swf or
 * http://player.youku.com/embed/XNjQ1MjA4NzQ0.
 */
public class VideoIdParser {

	private static final Pattern[] ID_PATTERNS = {
			Pattern.compile("id_([^./?&#]+)"),
			Pattern.compile("/sid/([^./?&#]+)"),
			Pattern.compile("/embed/([^./?&#]+)") };

	/** The video id in the link; a text that is no link is taken as the id itself; null for null. */
	public static String parseVideoId(String videoUrl) {
		if (videoUrl == null) {
			return null;
		}
		String url = videoUrl.trim();
		for (Pattern pattern : ID_PATTERNS) {
			Matcher matcher = pattern.matcher(url);
			if (matcher.find()) {
				return matcher.group(1);
			}
		}
		return url;
	}

	public static String extractVideoId(String videoUrl) {
		return parseVideoId(videoUrl);
	}

	/** The m3u8 stream address of the video id; null when there is no id. */
	public static String getVideoKey(String videoId) {
		if (videoId == null || videoId.length() == 0) {
			return null;
		}
		return "http://v.youku.com/player/getRealM3U8/vid/" + videoId + "/type/video.m3u8";
	}
}
