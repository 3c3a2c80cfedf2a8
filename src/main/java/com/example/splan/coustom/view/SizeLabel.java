package com.example.splan.coustom.view;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/**
 * Html.TagHandler for the custom &lt;size&gt; tag: the text inside it is drawn at the size (in dp)
 * given to the constructor, e.g. {@code Html.fromHtml("<size>128</size>KJ", null, new SizeLabel(24))}.
 */
public class SizeLabel implements Html.TagHandler {
    private final int size;
    private int start;

    public SizeLabel(int size) {
        this.size = size;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tag.equalsIgnoreCase("size")) return;
        if (opening) {
            start = output.length();
        } else {
            output.setSpan(new AbsoluteSizeSpan(size, true), start, output.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
