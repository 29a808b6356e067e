package com.obnolix.zhongchou.emoji;

import com.obnolix.zhongchou.R;

/**
 * The emoji the app draws itself: six pages for the emoji panels (20 a page, the last page 9;
 * the panels' grids add a delete key after each page). Row i of the drawable tables and of the
 * Emojicon tables are the same page in the same order: faces, then other signs, hands, people,
 * hearts and symbols.
 * emojis, pages and emojiGroups hold the drawables (what the grids show); emojiPages and
 * emojiCodes the Emojicons (what a tap inserts into the text).
 */
public class EmojiData {

	/** The Unicode code points of the emoji, page by page. */
	static final int[][] CODE_POINTS = {
			{
				0x1f604, 0x1f603, 0x1f601, 0x1f602, 0x1f609,
				0x1f60a, 0x263a, 0x1f60c, 0x1f60d, 0x1f618,
				0x1f61a, 0x1f61c, 0x1f61d, 0x1f60f, 0x1f612,
				0x1f613, 0x1f614, 0x1f616, 0x1f61e, 0x1f620,
			},
			{
				0x1f621, 0x1f622, 0x1f623, 0x1f625, 0x1f628,
				0x1f62a, 0x1f62d, 0x1f630, 0x1f631, 0x1f632,
				0x1f633, 0x1f637, 0x1f47f, 0x1f47d, 0x1f480,
				0x1f4a9, 0x1f525, 0x2728, 0x1f31f, 0x1f4a2,
			},
			{
				0x1f4a6, 0x1f4a4, 0x1f4a8, 0x1f442, 0x1f440,
				0x1f443, 0x1f444, 0x1f48b, 0x1f44d, 0x1f44e,
				0x1f44c, 0x1f44a, 0x270a, 0x270c, 0x1f44b,
				0x270b, 0x1f450, 0x1f446, 0x1f447, 0x1f449,
			},
			{
				0x1f448, 0x1f64c, 0x1f64f, 0x261d, 0x1f44f,
				0x1f4aa, 0x1f6b6, 0x1f3c3, 0x1f46b, 0x1f483,
				0x1f46f, 0x1f646, 0x1f645, 0x1f481, 0x1f647,
				0x1f48f, 0x1f491, 0x1f486, 0x1f487, 0x1f485,
			},
			{
				0x1f466, 0x1f467, 0x1f469, 0x1f468, 0x1f476,
				0x1f475, 0x1f474, 0x1f471, 0x1f472, 0x1f473,
				0x1f477, 0x1f46e, 0x1f47c, 0x1f478, 0x1f482,
				0x1f463, 0x2764, 0x1f493, 0x1f494, 0x1f497,
			},
			{
				0x1f498, 0x1f499, 0x1f49a, 0x1f49b, 0x1f49c,
				0x1f3b5, 0x1f3b6, 0x2754, 0x2755,
			}
	};

	/** The drawables of the emoji, parallel to CODE_POINTS. */
	public static final int[][] emojis = {
			{
				R.drawable.emoji_1f604, R.drawable.emoji_1f603, R.drawable.emoji_1f601, R.drawable.emoji_1f602,
				R.drawable.emoji_1f609, R.drawable.emoji_1f60a, R.drawable.emoji_263a, R.drawable.emoji_1f60c,
				R.drawable.emoji_1f60d, R.drawable.emoji_1f618, R.drawable.emoji_1f61a, R.drawable.emoji_1f61c,
				R.drawable.emoji_1f61d, R.drawable.emoji_1f60f, R.drawable.emoji_1f612, R.drawable.emoji_1f613,
				R.drawable.emoji_1f614, R.drawable.emoji_1f616, R.drawable.emoji_1f61e, R.drawable.emoji_1f620,
			},
			{
				R.drawable.emoji_1f621, R.drawable.emoji_1f622, R.drawable.emoji_1f623, R.drawable.emoji_1f625,
				R.drawable.emoji_1f628, R.drawable.emoji_1f62a, R.drawable.emoji_1f62d, R.drawable.emoji_1f630,
				R.drawable.emoji_1f631, R.drawable.emoji_1f632, R.drawable.emoji_1f633, R.drawable.emoji_1f637,
				R.drawable.emoji_1f47f, R.drawable.emoji_1f47d, R.drawable.emoji_1f480, R.drawable.emoji_1f4a9,
				R.drawable.emoji_1f525, R.drawable.emoji_2728, R.drawable.emoji_1f31f, R.drawable.emoji_1f4a2,
			},
			{
				R.drawable.emoji_1f4a6, R.drawable.emoji_1f4a4, R.drawable.emoji_1f4a8, R.drawable.emoji_1f442,
				R.drawable.emoji_1f440, R.drawable.emoji_1f443, R.drawable.emoji_1f444, R.drawable.emoji_1f48b,
				R.drawable.emoji_1f44d, R.drawable.emoji_1f44e, R.drawable.emoji_1f44c, R.drawable.emoji_1f44a,
				R.drawable.emoji_270a, R.drawable.emoji_270c, R.drawable.emoji_1f44b, R.drawable.emoji_270b,
				R.drawable.emoji_1f450, R.drawable.emoji_1f446, R.drawable.emoji_1f447, R.drawable.emoji_1f449,
			},
			{
				R.drawable.emoji_1f448, R.drawable.emoji_1f64c, R.drawable.emoji_1f64f, R.drawable.emoji_261d,
				R.drawable.emoji_1f44f, R.drawable.emoji_1f4aa, R.drawable.emoji_1f6b6, R.drawable.emoji_1f3c3,
				R.drawable.emoji_1f46b, R.drawable.emoji_1f483, R.drawable.emoji_1f46f, R.drawable.emoji_1f646,
				R.drawable.emoji_1f645, R.drawable.emoji_1f481, R.drawable.emoji_1f647, R.drawable.emoji_1f48f,
				R.drawable.emoji_1f491, R.drawable.emoji_1f486, R.drawable.emoji_1f487, R.drawable.emoji_1f485,
			},
			{
				R.drawable.emoji_1f466, R.drawable.emoji_1f467, R.drawable.emoji_1f469, R.drawable.emoji_1f468,
				R.drawable.emoji_1f476, R.drawable.emoji_1f475, R.drawable.emoji_1f474, R.drawable.emoji_1f471,
				R.drawable.emoji_1f472, R.drawable.emoji_1f473, R.drawable.emoji_1f477, R.drawable.emoji_1f46e,
				R.drawable.emoji_1f47c, R.drawable.emoji_1f478, R.drawable.emoji_1f482, R.drawable.emoji_1f463,
				R.drawable.emoji_2764, R.drawable.emoji_1f493, R.drawable.emoji_1f494, R.drawable.emoji_1f497,
			},
			{
				R.drawable.emoji_1f498, R.drawable.emoji_1f499, R.drawable.emoji_1f49a, R.drawable.emoji_1f49b,
				R.drawable.emoji_1f49c, R.drawable.emoji_1f3b5, R.drawable.emoji_1f3b6, R.drawable.emoji_2754,
				R.drawable.emoji_2755,
			}
	};

	public static final int[][] pages = emojis;

	public static final int[][] emojiGroups = emojis;

	/** The emoji as Emojicons, parallel to CODE_POINTS. */
	public static final Emojicon[][] emojiPages = toEmojicons(CODE_POINTS);

	public static final Emojicon[][] emojiCodes = emojiPages;

	private static Emojicon[][] toEmojicons(int[][] codePoints) {
		Emojicon[][] result = new Emojicon[codePoints.length][];
		for (int i = 0; i < codePoints.length; i++) {
			result[i] = new Emojicon[codePoints[i].length];
			for (int j = 0; j < codePoints[i].length; j++) {
				result[i][j] = Emojicon.fromCodePoint(codePoints[i][j]);
			}
		}
		return result;
	}

	/** The drawable of the emoji with this code point, or 0 when the app has none. */
	static int getDrawable(int codePoint) {
		for (int i = 0; i < CODE_POINTS.length; i++) {
			for (int j = 0; j < CODE_POINTS[i].length; j++) {
				if (CODE_POINTS[i][j] == codePoint) {
					return emojis[i][j];
				}
			}
		}
		return 0;
	}
}
