package com.lanlelio.util;

import com.lanlelio.imp.model.vol.VolLeader;

import java.util.List;

/**
 * Wraps content from the server into a whole HTML page for WebView.loadDataWithBaseURL: sized to
 * the screen, with images no wider than the page.
 */
public final class HtmlUtil {

	public static String toHtml(String body) {
		return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,"
				+ " initial-scale=1\"><style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
				+ "</head><body>" + (body == null ? "" : body) + "</body></html>";
	}

	/** An article page: the title, a line with time and author, then the content. */
	public static String buildArticleHtml(String title, String time, String author, String body) {
		return toHtml("<h3>" + (title == null ? "" : title) + "</h3><p style=\"color:#999999\">"
				+ (time == null ? "" : time) + "&nbsp;&nbsp;" + (author == null ? "" : author) + "</p>"
				+ (body == null ? "" : body));
	}

	public static String buildHtml(String title, String time, String author, String body) { return buildArticleHtml(title, time, author, body); }
	public static String formatHtml(String body) { return toHtml(body); }

	/** An activity's leaders for Html.fromHtml: one "name phone" line each. */
	public static String formatHtml(List<VolLeader> leaders) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; leaders != null && i < leaders.size(); i++) {
			sb.append(i > 0 ? "<br>" : "").append(leaders.get(i).getRealname()).append(" ").append(leaders.get(i).getMobile());
		}
		return sb.toString();
	}
	public static String format(String body) { return toHtml(body); }
	public static String formatContent(String body) { return toHtml(body); }
	public static String wrapHtml(String body) { return toHtml(body); }
	public static String toHtmlData(String body) { return toHtml(body); }
}
