/*
 * Shortens a message so it fits in a set number of lines of a TextView, appends an expand label,
 * and shows the result as two-coloured HTML. A constructor binds the view and message and fixes
 * the line width and the paint used for measuring. The chained setters then adjust lines, width
 * and colours. createString must come last because it reads those fields. createString runs
 * compressedWithString5, which measures the message paragraph by paragraph against the line budget
 * that is left and cuts the first paragraph that overflows; getString then escapes the text, turns
 * newlines into line breaks and colours the label apart from the body.
 */
package com.example.splan.utils;

import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public final class UtilMoreText {

    /**
     * View that createString fills; its paint and text size drive every width measurement.
     */
    private TextView mTextView;
    /**
     * Full message to shorten; it must not be null, since both compress methods call length() on
     * it first.
     */
    private String mOriMsg;
    /**
     * ARGB colour for the body text. getString keeps only the low 24 bits, so the default
     * 0xFF232323 is written into the HTML as #232323.
     */
    private Integer mSpanTextColor = 0xFF232323;
    private Integer mSpanTextEndColor = 0x99232323;
    /**
     * Number of display lines the shortened text may fill; it is multiplied by mExpectedWidth to
     * give the total width budget.
     */
    private int mLines = 5;
    /**
     * Label appended after a cut. getString recognises it by suffix and gives it its own colour,
     * and compressedWithString5 reserves its width plus two spaces before cutting.
     */
    private String mTextOpen = "...全部";
    private String mTextClose = "收起";
    /**
     * Pixel width of one display line; every budget, remaining-line count and cut point is derived
     * from it.
     */
    private float mExpectedWidth;
    /**
     * The view's own paint, set to the view's text size, so measureText matches how the TextView
     * draws the glyphs.
     */
    private TextPaint paint;

    //构造函数
    public UtilMoreText(TextView tv, String originalMsg) {
        this.mTextView = tv;
        this.mOriMsg = originalMsg;
        // The line width defaults to the screen width less the pixel value of 55dp.
        mExpectedWidth = ScreenUtils.getScreenWidth(tv.getContext()) - ScreenUtils.dp2px(55);
        // The paint is taken from the view and given its current text size before any measuring is
        // done.
        paint = this.mTextView.getPaint();
        paint.setTextSize(this.mTextView.getTextSize());
    }

    public UtilMoreText(TextView tv, String originalMsg, float mExpectedWidth) {
        // This overload takes the line width directly instead of deriving it from the screen.
        this.mExpectedWidth = mExpectedWidth;
        this.mTextView = tv;
        this.mOriMsg = originalMsg;
        paint = this.mTextView.getPaint();
        paint.setTextSize(this.mTextView.getTextSize());

    }

    public UtilMoreText(TextView tv, String originalMsg, String textOpen, String textClose) {
   
        this.mTextView = tv;
        this.mOriMsg = originalMsg;
        // Custom labels replace the defaults; textOpen is what later cuts append and what
        // getString styles.
        this.mTextOpen = textOpen;
        this.mTextClose = textClose;
        mExpectedWidth = ScreenUtils.getScreenWidth(tv.getContext()) - ScreenUtils.dp2px(55);
        paint = this.mTextView.getPaint();
        paint.setTextSize(this.mTextView.getTextSize());

    }

    public UtilMoreText setLines(int num) {
        // Returns this so the setters can be chained before createString; the value is only read
        // when a cut is computed.
        this.mLines = num;
        return this;
    }
	/*
	 * 创建文本
	 * */
    public void createString() {
        // The whole view gets the body colour; the label's separate colour comes from the font tag
        // that getString writes.
        mTextView.setTextColor(mSpanTextColor);
        // LinkMovementMethod makes the view handle link spans and scrolling inside the styled
        // text.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Html.fromHtml parses the markup from getString, so the body and the label appear in
        // their two colours.
        mTextView.setText(Html.fromHtml(compressedWithString5()));
    }
	/*
	 * 设置每一行的期望宽度
	 * */
    public UtilMoreText setExpectedWidth(float expectedWidth) {
        // Only read when a cut is computed, so a new width takes effect on the next createString
        // call.
        this.mExpectedWidth = expectedWidth;
        return this;
    }

    public UtilMoreText setSpanTextColor(int color) {
        // Stored as ARGB; only its RGB part reaches the HTML font tag.
        this.mSpanTextColor = color;
        return this;
    }

    public UtilMoreText setSpanTextEndColor(int color) {
        this.mSpanTextEndColor = color;
        return this;
    }

    /**
 * 计算文本所占的行数
 */
    private int getStrLine(String str) {
        int lines;
        // A remainder wider than one "1" glyph counts as an extra line, and a smaller one is
        // dropped. With a 300px line and a 650px string, the remainder is 50 and the result is 2 +
        // 1 = 3 lines. At 603px with "1" 8px wide, the remainder 3 is dropped and the result is 2.
        // An empty string gives 0.
        if (paint.measureText(str) % mExpectedWidth > paint.measureText("1")) {
            lines = (int) (paint.measureText(str) / mExpectedWidth + 1);
        } else {
            lines = (int) (paint.measureText(str) / mExpectedWidth);
        }
        return lines;
    }
/*
 * 设置长文本的文本内容  5行       
 * */
    private String compressedWithString5() {
        //开始比较
        if (mOriMsg.length() == 0) {
            // An empty message gives an empty string from getString, which clears the view.
            return getString(mOriMsg);
        }
        String str;
        String hadShowStrInfo = "";
        // The reserved label width includes two leading spaces, but only mTextOpen itself is
        // appended, so a small margin is left.
        String strHide = "  " + mTextOpen;
        // The total budget is all lines laid end to end; for example, 5 lines of 300px give
        // 1500px.
        float mSpanTextWidthTextHide = mExpectedWidth * mLines;
        //拆分回车个数
        int circle1 = mOriMsg.indexOf(String.valueOf('\n'));//第一个回车出现的位置
        // When an earlier newline is missing, the next search starts again at index 0 and finds
        // the first newline. A circleN value is therefore only meaningful when every earlier one
        // is non-negative, which is why the else-if chain below tests them in order.
        int circle2 = mOriMsg.indexOf(String.valueOf('\n'), circle1 + 1);
        int circle3 = mOriMsg.indexOf(String.valueOf('\n'), circle2 + 1);
        int circle4 = mOriMsg.indexOf(String.valueOf('\n'), circle3 + 1);
        int circle5 = mOriMsg.indexOf(String.valueOf('\n'), circle4 + 1);

        if (circle1 < 0) {//如果数据中没有回车符
            if (paint.measureText(mOriMsg) > mSpanTextWidthTextHide) {//如果文字的宽度大于显示区域的宽度
                // The prefix grows one char at a time and stops at the first one wider than the
                // budget less the label. The kept text therefore ends on the char that crossed the
                // limit. Because the whole message exceeds the budget, the loop always stops by
                // the last index.
                int index = 0;
                boolean result = true;
                while (result) {
                    index += 1;
                    // When the previous char is a high surrogate, the index steps over its pair,
                    // so the cut never splits a supplementary character. The length check keeps
                    // the index from passing the end.
                    if (index < mOriMsg.length() && Character.isHighSurrogate(mOriMsg.charAt(index - 1))) {
                        index += 1;
                    }
                    str = mOriMsg.substring(0, index);
                    if (paint.measureText(str) > mSpanTextWidthTextHide - (paint.measureText(strHide))) {
                        hadShowStrInfo = str;
                        result = false;
                    }
                }
                // The label is appended directly, without the two spaces it was measured with.
                return getString(hadShowStrInfo + mTextOpen);
            } else {//如果文字的宽度不大于显示区域的宽度
                return getString(mOriMsg);
            }
        } else if (circle2 < 0) {//文本只有一个回车符
            // str1 is the first line. Every later piece starts with its own newline, so the pieces
            // join back into the original prefix.
            String str1 = mOriMsg.substring(0, circle1);
            // A first line wider than the whole budget is cut across the full message from the
            // start, as in the no-newline case but without the surrogate check.
            if (paint.measureText(str1) > mSpanTextWidthTextHide) {//第一个数据的宽度大于整个显示区域的宽度
                int index = 0;
                boolean result = true;
                while (result) {
                    index += 1;
                    str = mOriMsg.substring(0, index);
                    if (paint.measureText(str) > mSpanTextWidthTextHide - (paint.measureText(strHide))) {
                        hadShowStrInfo = str;
                        result = false;
                    }
                }
                return getString(hadShowStrInfo + mTextOpen);
            } else {
                String str2 = mOriMsg.substring(circle1);
                // The remaining budget is the lines left after str1 times the line width. With
                // mLines 5, a 300px line and str1 taking 3 lines, str2 may use 600px, and a cut
                // keeps the first prefix wider than 600 less the label width.
                if (paint.measureText(str2) > (mLines - getStrLine(str1)) * mExpectedWidth) {
                    int index = 0;
                    boolean result = true;
                    while (result) {
                        index += 1;
                        str = str2.substring(0, index);
                        if (paint.measureText(str) > mExpectedWidth * (mLines - getStrLine(str1)) - (paint.measureText(strHide))) {
                            hadShowStrInfo = str;
                            result = false;
                        }
                    }
                    return getString(str1 + hadShowStrInfo + mTextOpen);
                } else {
                    // Everything fits, so the full message is shown without a label.
                    return getString(mOriMsg);
                }
            }
        } else if (circle3 < 0) {//文本有两个回车符
            // From here the pattern repeats: pieces are tested in order, each against the lines
            // left after the pieces before it, and the first piece that overflows is cut and
            // followed by the label.
            String str1 = mOriMsg.substring(0, circle1);
            String str2 = mOriMsg.substring(circle1, circle2);
            if (paint.measureText(str1) > mSpanTextWidthTextHide) {
                int index = 0;
                boolean result = true;
                while (result) {
                    index += 1;
                    str = mOriMsg.substring(0, index);
                    if (paint.measureText(str) > mSpanTextWidthTextHide - (paint.measureText(strHide))) {
                        hadShowStrInfo = str;
                        result = false;
                    }
                }
                return getString(hadShowStrInfo + mTextOpen);
            } else if (paint.measureText(str2) > (mLines - getStrLine(str1)) * mExpectedWidth) {
                int index = 0;
                boolean result = true;
                while (result) {
                    index += 1;
                    str = str2.substring(0, index);
                    if (paint.measureText(str) > mExpectedWidth * (mLines - getStrLine(str1)) - (paint.measureText(strHide))) {
                        hadShowStrInfo = str;
                        result = false;
                    }
                }
                return getString(str1 + hadShowStrInfo + mTextOpen);
            } else {
                // The last piece runs to the end of the message; it is compared with the lines
                // left after str1 and str2.
                String str3 = mOriMsg.substring(circle2);
                if (paint.measureText(str3) > (mLines - getStrLine(str1) - getStrLine(str2)) * mExpectedWidth) {
                    int index = 0;
                    boolean result = true;
                    while (result) {
                        index += 1;
                        str = str3.substring(0, index);
                        if (paint.measureText(str) > mExpectedWidth * (mLines - getStrLine(str1) - getStrLine(str2)) - (paint.measureText(strHide))) {
                            hadShowStrInfo = str;
                            result = false;
                        }
                    }
                    return getString(str1 + str2 + hadShowStrInfo + mTextOpen);
                } else {
                    return getString(mOriMsg);
                }
            }
        } else if (circle4 < 0) {//文本有三个回车符
            String str1 = mOriMsg.substring(0, circle1);
            String str2 = mOriMsg.substring(circle1, circle2);
            String str3 = mOriMsg.substring(circle2, circle3);
            if (paint.measureText(str1) > mSpanTextWidthTextHide) {
                int index = 0;
                boolean result = true;
                while (result) {
                    index += 1;
                    str = mOriMsg.substring(0, index);
                    if (paint.measureText(str) > mSpanTextWidthTextHide - (paint.measureText(strHide))) {
                        hadShowStrInfo = str;
                        result = false;
                    }
                }
                return getString(hadShowStrInfo + mTextOpen);
            } else if (paint.measureText(str2) > (mLines - getStrLine(str1)) * mExpectedWidth) {
                int index = 0;
                boolean result = true;
                while (result) {
                    index += 1;
                    str = str2.substring(0, index);
                    if (paint.measureText(str) > mExpectedWidth * (mLines - getStrLine(str1)) - (paint.measureText(strHide))) {
                        hadShowStrInfo = str;
                        result = false;
                    }
                }
                return getString(str1 + hadShowStrInfo + mTextOpen);
            } else if (paint.measureText(str3) > (mLines - getStrLine(str1) - getStrLine(str2)) * mExpectedWidth) {
                int index = 0;
                boolean result = true;
                while (result) {
                    index += 1;
                    str = str3.substring(0, index);
                    if (paint.measureText(str) > mExpectedWidth * (mLines - getStrLine(str1) - getStrLine(str2)) - (paint.measureText(strHide))) {
                        hadShowStrInfo = str;
                        result = false;
                    }
                }
                return getString(str1 + str2 + hadShowStrInfo + mTextOpen);
            } else {
                // The tail from the third newline on is measured as one piece against the lines
                // still free.
                String str4 = mOriMsg.substring(circle3);
                if (paint.measureText(str4) > (mLines - getStrLine(str1) - getStrLine(str2) - getStrLine(str3)) * mExpectedWidth) {
                    int index = 0;
                    boolean result = true;
                    while (result) {
                        index += 1;
                        str = str4.substring(0, index);
                        // This branch stops on >= instead of >.
                        if (paint.measureText(str) >= mExpectedWidth * (mLines - getStrLine(str1) - getStrLine(str2) - getStrLine(str3)) - (paint.measureText(strHide))) {
                            hadShowStrInfo = str;
                            result = false;
                        }
                    }
                    return getString(str1 + str2 + str3 + hadShowStrInfo + mTextOpen);
                } else {
                    return getString(mOriMsg);
                }
            }
        } else {//文本有四个及以上回车符
            // Only four pieces are split off here; any text past the fifth newline is never
            // measured.
            String str1 = mOriMsg.substring(0, circle1);
            String str2 = mOriMsg.substring(circle1, circle2);
            String str3 = mOriMsg.substring(circle2, circle3);
            String str4 = mOriMsg.substring(circle3, circle4);
            if (paint.measureText(str1) > mSpanTextWidthTextHide) {
                int index = 0;
                boolean result = true;
                while (result) {
                    index += 1;
                    str = mOriMsg.substring(0, index);
                    if (paint.measureText(str) > mSpanTextWidthTextHide - (paint.measureText(strHide))) {
                        hadShowStrInfo = str;
                        result = false;
                    }
                }
                return getString(hadShowStrInfo + mTextOpen);
            } else if (paint.measureText(str2) > (mLines - getStrLine(str1)) * mExpectedWidth) {
                int index = 0;
                boolean result = true;
                while (result) {
                    index += 1;
                    str = str2.substring(0, index);
                    if (paint.measureText(str) > mExpectedWidth * (mLines - getStrLine(str1)) - (paint.measureText(strHide))) {
                        hadShowStrInfo = str;
                        result = false;
                    }
                }
                return getString(str1 + hadShowStrInfo + mTextOpen);
            } else if (paint.measureText(str3) > (mLines - getStrLine(str1) - getStrLine(str2)) * mExpectedWidth) {
                int index = 0;
                boolean result = true;
                while (result) {
                    index += 1;
                    str = str3.substring(0, index);
                    if (paint.measureText(str) > mExpectedWidth * (mLines - getStrLine(str1) - getStrLine(str2)) - (paint.measureText(strHide))) {
                        hadShowStrInfo = str;
                        result = false;
                    }
                }
                return getString(str1 + str2 + hadShowStrInfo + mTextOpen);
            } else if (paint.measureText(str4) > (mLines - getStrLine(str1) - getStrLine(str2) - getStrLine(str3)) * mExpectedWidth) {
                int index = 0;
                boolean result = true;
                while (result) {
                    index += 1;
                    str = str4.substring(0, index);
                    if (paint.measureText(str) > mExpectedWidth * (mLines - getStrLine(str1) - getStrLine(str2) - getStrLine(str3)) - (paint.measureText(strHide))) {
                        hadShowStrInfo = str;
                        result = false;
                    }
                }
                return getString(str1 + str2 + str3 + hadShowStrInfo + mTextOpen);
            } else if ((mLines - getStrLine(str1) - getStrLine(str2) - getStrLine(str3) - getStrLine(str4)) == 0) {
                return getString(str1 + str2 + str3 + str4 + mTextOpen);
            } else {
                // This keeps the fifth paragraph, from the fourth newline up to the next one.
                String str5 = mOriMsg.substring(circle4, circle5 < 0 ? mOriMsg.length() : circle5);
                if (paint.measureText(str5) > (mLines - getStrLine(str1) - getStrLine(str2) - getStrLine(str3) - getStrLine(str4)) * mExpectedWidth) {
                    int index = 0;
                    boolean result = true;
                    while (result) {
                        index += 1;
                        str = str5.substring(0, index);
                        // The cut here is measured against the lines that remain, less the label.
                        if (paint.measureText(str) > mExpectedWidth * (mLines - getStrLine(str1) - getStrLine(str2) - getStrLine(str3) - getStrLine(str4)) - (paint.measureText(strHide))) {
                            hadShowStrInfo = str;
                            result = false;
                        }
                    }
                    return getString(str1 + str2 + str3 + str4 + hadShowStrInfo + mTextOpen);
                } else {
                    // With no fifth newline, str5 is the whole tail, so the entire message fits
                    // and is shown without a label. Otherwise the five pieces fit but more text
                    // follows, so the label is appended.
                    return getString(circle5 < 0 ? mOriMsg : str1 + str2 + str3 + str4 + str5 + mTextOpen);
                }
            }
        }
    }

    /**
     * 设置   计算 文本1行  2行  3行   并添加回车符
     */
    private String compressedWithString() {
        String str = "";
        String hadShowStrInfo = "";

        if (mOriMsg.length() == 0) {
            return getString(mOriMsg);
        }

        // A local paint from the view shadows the field. Only the width of the literal 全部 is
        // reserved for the label, not the full open label.
        TextPaint paint = mTextView.getPaint();
        paint.setTextSize(mTextView.getTextSize());
        float mSpanTextWidthTextHide = mExpectedWidth * mLines;
        boolean result = true;
        int circle1 = mOriMsg.indexOf(String.valueOf('\n'));//表示第一个回车符出现的位置，即mOriMsg中的索引
        int circle2 = mOriMsg.indexOf(String.valueOf('\n'), circle1 + 1);//表示第二个回车符出现的位置

        /**
         * 当文本宽度小于显示区域的宽度时：
         *     不包含或只包含一个回车符，显示全部文本；
         *     包含一个以上回车符，只显示前两行并追加展开文字；
         */
        if (paint.measureText(mOriMsg) < mSpanTextWidthTextHide) {
            if (circle1 < 0) {//文字中无回车符
                return getString(mOriMsg);
            } else if (circle2 < 0) {//文字中有一个回车符
                return getString(mOriMsg);
            }
            // With two or more newlines but a short text, only the first two lines are kept and
            // the label is added, whatever width is left.
            return getString(mOriMsg.substring(0, circle2) + mTextOpen);
        }

        if (circle1 < 0) {//文字中无回车符，但文字过长
            int index = 0;
            while (result) {
                index += 1;
                str = mOriMsg.substring(0, index);//截取前index个字符
                if (paint.measureText(str) > mSpanTextWidthTextHide - (paint.measureText("全部"))) {//显示区域宽度-（全部）所占的宽度
                    hadShowStrInfo = str;
                    result = false;
                }

            }
            return getString(hadShowStrInfo + mTextOpen);
        } else {//文字中有一个或一个以上回车符，计算文本第一行的长度。
            float hadShowTextFirstRow = paint.measureText(mOriMsg.substring(0, circle1));
            if (circle2 < 0) {  //文字中有一个回车符
                // If the first line takes more than half the budget, the cut runs over the whole
                // message from the start. Otherwise the first line is kept whole and the text from
                // the first newline on gets half the budget.
                if (hadShowTextFirstRow > mSpanTextWidthTextHide / 2) {
                    int index = 0;
                    result = true;
                    while (result) {
                        index += 1;
                        str = mOriMsg.substring(0, index);
                        if ((paint.measureText(str) > mSpanTextWidthTextHide - (paint.measureText("全部")))) {
                            result = false;
                        }

                    }
                    // substring(0, index) equals str here, the first prefix past the limit, which
                    // may run across the newline.
                    return getString(mOriMsg.substring(0, index) + mTextOpen);
                } else {
                    int index = 0;
                    result = true;
                    while (result) {
                        index += 1;
                        // Pieces start at the newline, so the second line is measured together
                        // with it.
                        str = mOriMsg.substring(circle1, circle1 + index);
                        if ((paint.measureText(str) > mSpanTextWidthTextHide / 2 - (paint.measureText("全部")))) {
                            result = false;
                        }

                    }
                    return getString(mOriMsg.substring(0, circle1) + str + mTextOpen);
                }
            } else {//文字中有一个以上回车符
                if (hadShowTextFirstRow > mSpanTextWidthTextHide / 2) {
                    int index = 0;
                    result = true;
                    while (result) {
                        index += 1;
                        str = mOriMsg.substring(0, index);
                        // The loop also stops on reaching the first newline, so only the first
                        // line is shown. For example, with the first newline at index 12, the loop
                        // ends by index 12 at the latest.
                        if ((paint.measureText(str) > mSpanTextWidthTextHide - (paint.measureText("全部")) || index == circle1)) {
                            result = false;
                        }

                    }
                    return getString(str + mTextOpen);
                } else {
                    int index = 0;
                    result = true;
                    while (result) {
                        index += 1;
                        str = mOriMsg.substring(circle1, circle1 + index);
                        if ((paint.measureText(str) > mSpanTextWidthTextHide / 2 - (paint.measureText("全部")))
                                || circle1 + index == circle2) {
                            result = false;
                        }

                    }
                    return getString(mOriMsg.substring(0, circle1) + str + mTextOpen);
                }
            }
        }
    }

    /**
     * 给 数据拼接一个文本全部
     */
    private String getString(String dataTrim) {
        // Turns plain text into the HTML that createString parses; empty input gives an empty
        // string.
        int length = dataTrim.length();
        if (length == 0 || length < 1) {
            return "";
        }
        // When the text ends with the open label, the label is removed and added back in #999999
        // after a span in the base text colour.
        if (dataTrim.endsWith(mTextOpen)) {
            // Any input ending in mTextOpen is styled this way, including an uncut message that
            // happens to end with the label. mSpanTextColor & 0xFFFFFF drops the alpha, and both
            // parts are escaped before newlines become <br>.
            return ("<font color='" + String.format("#%06X", mSpanTextColor & 0xFFFFFF) + "'>" + TextUtils.htmlEncode(dataTrim.substring(0, dataTrim.length() - mTextOpen.length())) + "</font><font color='#999999'>" + TextUtils.htmlEncode(mTextOpen) + "</font>").replace("\n", "<br>");
        } else {
            // Escaping stops <, > and & in the message from being read as markup. <br> is needed
            // because fromHtml treats a bare newline as a space.
            return TextUtils.htmlEncode(dataTrim).replace("\n", "<br>");
        }
    }

}
