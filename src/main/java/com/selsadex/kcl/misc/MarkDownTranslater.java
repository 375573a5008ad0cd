/*
 * Converts Markdown-like text to HTML one line at a time, recognising # headings, dash and
 * numbered lists, ``` code fences, and inline code, highlight, strike, bold and italic marks.
 * Headings get hierarchical numbers from a seven-slot counter array that dealWithHeadingLine
 * updates in place and makeHeadingNumber formats. translate emits each heading with an id anchor,
 * while contents emits only the headings, as links to those anchors. Both start the counters the
 * same way, so the nth heading each one processes gets the same number.
 */
package com.selsadex.kcl.misc;

import com.selsadex.kcl.Identify;
import com.selsadex.kcl.StaticClass;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkDownTranslater extends StaticClass {

	/**
	 * Joins counters 1..level, each minus one, with split, then drops the trailing separator,
	 * which assumes split is one character. A counter still at its start value 1 gives 0, which is
	 * shown as 1. After '# A' then '## B', c[1] and c[2] are both 2, so the result is "1_1" or
	 * "1.1".
	 */
	private static final String makeHeadingNumber(int[] c, int level, String split) {
		String result = "";
		for (int i = 1; i <= level; i++) {
			result += (c[i] - 1 == 0 ? "1" : c[i] - 1) + (split == null ? "." : split);
		}
		return result.substring(0, result.length() - 1);
	}

	private static final String dealWithHeadingLine(String line, int[] c, boolean headingOnly) {
		int level = 0;
		if (line.startsWith("###### ")) {
			level = 6;
			c[level]++;
		} else if (line.startsWith("##### ")) {
			level = 5;
			c[level]++;
		} else if (line.startsWith("#### ")) {
			level = 4;
			c[level]++;
		} else if (line.startsWith("### ")) {
			level = 3;
			c[level]++;
		} else if (line.startsWith("## ")) {
			level = 2;
			c[level]++;
		} else if (line.startsWith("# ")) {
			level = 1;
			c[level]++;
		} else {
			return null;
		}

		// A heading restarts every deeper level, so after "1.2" a new '# ' heading gives "2" and
		// its first '## ' child gives "2.1".
		for (int i = level + 1; i <= 6; i++) {
			c[i] = 1;
		}

		// With headingOnly the anchor becomes href="#_MD1_2", a link; otherwise it becomes
		// id="_MD1_2", the target. substring(level + 1) drops the hashes and the space after them.
		String str = "<h%s><a %s_MD%s\"><span class=\"md_heading_number\">%s</span><span class=\"md_heading_text\">%s</span></a></h%s>";
		String heading_number = makeHeadingNumber(c, level, "_");
		String display_heading_number = makeHeadingNumber(c, level, ".");
		String new_line = String.format(str, level, (headingOnly ? "href=\"#" : "id=\""), heading_number,
				display_heading_number, line.substring(level + 1), level);

		return new_line;
	}

	public static final String contents(String markdown) {
		String new_line;
		String html = "";
		String[] lines = markdown.split("\n");

		int[] c = new int[7];
		c[1] = 1;
		c[2] = 1;
		c[3] = 1;
		c[4] = 1;
		c[5] = 1;
		c[6] = 1;

		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];

			if (line.trim().isEmpty()) {
				continue;
			}

			// Angle brackets are escaped before the heading markup is added, so only the source
			// text is escaped.
			line = line.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
			new_line = dealWithHeadingLine(line, c, true);
			html += new_line == null ? "" : new_line;
		}
		return html;
	}

	public static final String translate(String markdown) {
		String html = "";
		String[] lines = markdown.split("\n");

		boolean lastNumberList = false;
		boolean lastList = false;
		boolean lastCode = false;

		int[] c = new int[7];
		c[1] = 1;
		c[2] = 1;
		c[3] = 1;
		c[4] = 1;
		c[5] = 1;
		c[6] = 1;

		for (int i = 0; i < lines.length; i++) {
			String code;
			Matcher matcher;
			String replacement;
			String line = lines[i];
			String dotBefore;

			if (line.trim().isEmpty()) {
				continue;
			}

			// Each fence toggles code mode and closes an open list; blank lines are skipped before
			// this point, so they vanish inside code blocks too.
			if (line.startsWith("```")) {
				html += lastList ? "</ul>" : lastNumberList ? "</ol>" : "";
				lastList = lastNumberList = false;
				if (lastCode) {
					lastCode = false;
				} else {
					lastCode = true;
				}

				html += lastCode ? "<pre class=\"code\">" : "</pre>";
				continue;
			}

			// Inside a fence, text is escaped and spaces become &nbsp; so indentation survives,
			// with one <br/> per line. No heading, list or inline rule applies there.
			if (lastCode) {
				line = line.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
				html += line.replace(" ", "&nbsp;") + "<br/>";
			} else {
				// The text before the first dot decides whether a line is a numbered-list item,
				// for example '3' in '3. Go'. A line without a dot yields empty text.
				dotBefore = line.contains(".") ? line.substring(0, line.indexOf(".")) : "";
				if (!line.startsWith("-") && lastList) {
					html += "</ul>";
					lastList = false;
				} else if (!Identify.isDigital(dotBefore) && lastNumberList) {
					html += "</ol>";
					lastNumberList = false;
				}

				if (line.startsWith("-") && !lastList) {
					html += "<ul>";
					lastList = true;
				} else if (Identify.isDigital(dotBefore) && !lastNumberList) {
					html += "<ol>";
					lastNumberList = true;
				}

				line = line.replaceAll("<", "&lt;").replaceAll(">", "&gt;");

				String new_line = dealWithHeadingLine(line, c, false);
				if (new_line != null) {
					line = new_line;
				} else if (line.startsWith("-") && lastList) {
					line = String.format("<li>%s</li>", line.substring(1));
				} else if (Identify.isDigital(dotBefore) && lastNumberList) {
					// Drops the number and its dot, so '3. Go' becomes ' Go'. A bullet item
					// likewise keeps the space after its dash.
					line = String.format("<li>%s</li>", line.substring(dotBefore.length() + 1));
				} else {
					line = String.format("<p>%s</p>", line);
				}

				// Lines containing inline code get no further formatting
				code = line;
				Pattern pattern = Pattern.compile("`([\\s\\S]*?)`");
				matcher = pattern.matcher(line);
				while (matcher.find()) {
					String group = matcher.group();
					replacement = String.format("<code>%s</code>", group.substring(1, group.length() - 1));
					code = code.replace(group, replacement);
				}
				// Each <code> wrap adds characters, even for an empty pair of backticks, so a
				// changed length means at least one match was found.
				if (code.length() != line.length()) {
					html += code;
					continue;
				}

				Pattern pattern2 = Pattern.compile("==([\\s\\S]*?)==");
				matcher = pattern2.matcher(line);
				// The matcher scans the line as it was before the loop. String.replace changes
				// every copy of a match at once, so a repeated mark is fully handled on its first
				// find.
				while (matcher.find()) {
					String group = matcher.group();
					replacement = String.format("<mark>%s</mark>", group.substring(2, group.length() - 2));
					line = line.replace(group, replacement);
				}

				Pattern pattern3 = Pattern.compile("~~([\\s\\S]*?)~~");
				matcher = pattern3.matcher(line);
				while (matcher.find()) {
					String group = matcher.group();
					replacement = String.format("<s>%s</s>", group.substring(2, group.length() - 2));
					line = line.replace(group, replacement);
				}

				// Bold runs before italic. On '**a**' the single-star pattern would first match
				// the empty '**' and give '<i></i>a<i></i>'.
				Pattern pattern4 = Pattern.compile("\\*\\*([\\s\\S]*?)\\*\\*");
				matcher = pattern4.matcher(line);
				while (matcher.find()) {
					String group = matcher.group();
					replacement = String.format("<b>%s</b>", group.substring(2, group.length() - 2));
					line = line.replace(group, replacement);
				}

				Pattern pattern5 = Pattern.compile("\\*([\\s\\S]*?)\\*");
				matcher = pattern5.matcher(line);
				while (matcher.find()) {
					String group = matcher.group();
					replacement = String.format("<i>%s</i>", group.substring(1, group.length() - 1));
					line = line.replace(group, replacement);
				}
				html += line;
			}
		}
		// A list still open when the text ends is closed too.
		if (lastList) {
			html += "</ul>";
		}
		if (lastNumberList) {
			html += "</ol>";
		}
		return html;
	}
}
