/*
 * Html.TagHandler that adds list support to HTML-to-text conversion. A stack of open ul and ol
 * tags gives the nesting depth and the kind of list that is innermost. Each li records where its
 * text starts, and closing it marks that range. An unordered item gets an indent and a bullet
 * whose colour depends on whether it holds a link; an ordered item gets an inserted number and an
 * indent.
 */
package com.sylavel.api.article.html;

import android.text.Editable;
import android.text.Html;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.URLSpan;

import java.util.Vector;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler {

    /**
     * Count of items numbered so far; it is reset to 0 whenever any list tag opens or closes, so
     * numbering restarts after a nested list as well.
     */
    private int orderedIndex = 0;
    /**
     * Text offset where the latest li opened. There is only one value, so an inner item's opening
     * replaces an outer item's start.
     */
    private int itemStart;
    private Vector<String> listStack = new Vector<>();
    private int linkColor;

    public ListTagHandler(int linkColor) {
        this.linkColor = linkColor;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
        if (tag.equals("ul") || tag.equals("ol")) {
            if (opening) {
                listStack.add(tag);
                editable.append("\n");
            } else {
                listStack.remove(tag);
            }
            orderedIndex = 0;
        } else if (tag.equals("li")) {
            if (opening) {
                itemStart = editable.length();
            } else {
                closeListItem(editable);
            }
        }
    }

    private void closeListItem(Editable editable) {

        // An li outside any list gets no marker and no margin.
        if (listStack.isEmpty()) return;

        if (listStack.lastElement().equals("ul")) {
            editable.append("\n");

            // Count URL spans inside the list item
            int urlspanLength = editable.getSpans(itemStart, editable.length(), URLSpan.class).length;

            // Items containing a link get a bullet in the link colour, others a black one
            int leadingMargin = 15 * listStack.size();
            int textColor = (urlspanLength > 0) ? linkColor : 0xFF000000;
            editable.setSpan(new LeadingMarginSpan.Standard(leadingMargin), itemStart, editable.length(), 0);
            editable.setSpan(new BulletSpan(leadingMargin, textColor), itemStart, editable.length(), 0);
        } else if (listStack.lastElement().equals("ol")) {
            editable.append("\n");
            String number = (++orderedIndex) + ". ";

            // The number goes in before the item text at itemStart, and the span then covers the
            // number too; the third item, for example, becomes "3. " followed by its text.
            editable.insert(itemStart, number);

            int leadingMargin = 15 * listStack.size();
            editable.setSpan(new LeadingMarginSpan.Standard(leadingMargin), itemStart, editable.length(), 0);
        }
    }
}
