/*
 * Widens word gaps so each paragraph of a TextView's text fills a given pixel width, then writes
 * the result back to the view. splitLines yields paragraphs, wrapLine fills lines by measured
 * width, and distributeSpaces pads every line but a paragraph's last.
 */
package com.quanoza.app.utils;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class TextJustifier {

	public static void justify(TextView textview, float text_width) {
		// 获取文本
		String text = textview.getText().toString();
		// 获取textview 的画笔
		TextPaint tp = textview.getPaint();

        final ArrayList<String> wrapedLines = new ArrayList<String>();

		// 按new line 分割每行的代码
		ArrayList<String> splited = splitLines(text, textview);

		// 存放排版后的代码
		String justifiedText = "";

		for (int i = 0; i < splited.size(); i++) {
			// A paragraph's wrapped lines are joined with single spaces, not newlines, and leading
			// whitespace is removed; a newline follows each paragraph.
			String s = TextUtils.join(" ", wrapLine(splited.get(i).trim(), tp,
					text_width)).replaceFirst("\\s*", "");
			justifiedText += s.replaceFirst("\\s*", "") + "\n";
		}

		textview.setText(justifiedText);
	}

	public static ArrayList<String> splitLines(String text, TextView textview) {
		ArrayList<String> splitedText = new ArrayList<String>();

		// Runs of newlines count as one break, so blank lines between paragraphs vanish.
		String[] s = text.split("\\n+");

		for (String t : s) {
			splitedText.add(t);
		}

		return splitedText;
	}

	/**
	 * 按一定的长度来分割当前行
	 * 
	 * @param line
	 *            当前的行，即当前line
	 * @param tp
	 *            画笔
	 * @param textview_width
	 *            当前行所在textview的宽度
	 */
	private static ArrayList<String> wrapLine(String line,
			Paint tp, float textview_width) {

		String[] separator_line = line.split("\\s");

		ArrayList<String> justified_line = new ArrayList<String>();

		String current_line = "";

		for (String l : separator_line) {

			// 如果当前行 + " " + 分割行 小于 给定宽度
			// 首个单词前不加空格，以免影响最左边的间距
			if (tp.measureText(current_line + " " + l) <= textview_width)
				current_line += (current_line.isEmpty() ? "" : " ") + l;
			// 否则的话，总是要讲当前得到的current_line放入到结果数组中
			else {
				// Spare width becomes a truncated count of spaces, e.g. 40 px left with a 6 px
				// space gives 6.
				justified_line.add(distributeSpaces(
						current_line,
						(int) ((textview_width - tp.measureText(current_line)) / tp
								.measureText(" "))));
				current_line = l;
			}

		}

		justified_line.add(current_line);
		return justified_line;
	}

	/**
	 * 给分割之后的字符串添加空格
	 * 
	 * @param line
	 *            当前行
	 * @param num_of_spaces_to_insert
	 *            需要添加的空格数
	 */
	private static String distributeSpaces(String line,
			int num_of_spaces_to_insert) {

		String[] separator_words = line.split("\\s"); // "\s" - whitespace

		String spaces = " ";

		// Each round widens every gap by one space; the remainder gives the first words one more.
		// E.g. 3 words and 5 spaces: gaps reach 3, and the first word gets 4. Every word, the last
		// included, is followed by its gap.
		while (separator_words.length > 1
				&& num_of_spaces_to_insert >= (separator_words.length - 1)) {
			spaces += " ";
			num_of_spaces_to_insert -= separator_words.length - 1;
		}

		// Distribute spaces evenly
		String newline = "";
		int count = 0;
		for (String cl : separator_words) {
			if (count++ < num_of_spaces_to_insert)
				newline += cl + " " + spaces;
			else
				newline += cl + spaces;
		}

		return newline;

	}
	
}
