/*
 * Handles custom list tags while Html parses text. ol marks numbered lists, ql and al mark
 * question and answer lists, and qi and ai mark their items. List tags push onto and pop from
 * listStack. Closing an item checks the innermost list, inserts a prefix and attaches a
 * LeadingMarginSpan over the item's text. Numbering, the item start and the question-list flag are
 * kept in fields between calls.
 */
package com.sylavel.handset.feed;

import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.style.LeadingMarginSpan;

import java.util.Vector;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler {

    private int orderedIndex = 0;
    private float density;
    private float textScale;
    private int itemStart;
    private int questionIndent;
    private int numberIndent;

    private Vector<String> listStack = new Vector<String>();
    private boolean inQuestionList = false;

    public ListTagHandler(float textScale, float density) {
        this.density = density;
        this.textScale = textScale;

        Paint p = new Paint();
        // Each indent is the width of its prefix, measured with a default Paint, scaled by density
        // and text scale and then by 1.5 or 1.7, so wrapped lines clear the prefix.
        this.questionIndent = (int) ((p.measureText("Q. ") * density * textScale) * 1.5f);
        this.numberIndent = (int) ((p.measureText("1.") * density * textScale) * 1.7f);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        if (tag.equals("ol")) {
            if (opening) {
                listStack.add(tag);
            } else {
                listStack.remove(tag);
            }

            output.append("\n");
            // The counter resets when an ol opens and when it closes, so each list numbers from 1.
            orderedIndex = 0;
        } else if (tag.equals("ql") || tag.equals("al")) {
            if (opening) {
                listStack.add(tag);
                inQuestionList = true;
            } else {
                listStack.remove(tag);
                // One flag covers both ql and al, so closing either one clears it, even when
                // nested inside the other.
                inQuestionList = false;
            }
        } else if (tag.equals("qi") || tag.equals("ai")) {
            if (opening) {
                itemStart = output.length();
            } else {
                applyListPrefix(output);
            }
        }

    }

    private void applyListPrefix(Editable output) {
        if (listStack.isEmpty()) {
            return;
        }

        if (listStack.lastElement().equals("ol")) {
            output.append("\n");

            orderedIndex++;
            // Example: for the second item of an ol inside a ql, "2. " is inserted at itemStart.
            // The span indents the first line by questionIndent and later lines by questionIndent
            // + numberIndent, leaving the number hanging.
            output.insert(itemStart, orderedIndex + ". ");

            int indent = inQuestionList ? questionIndent : 0;
            output.setSpan(new LeadingMarginSpan.Standard(indent, indent + numberIndent),
                    itemStart, output.length(), 0);
        } else if (listStack.lastElement().equals("ql")) {
            // The first line starts flush with "Q. ", and wrapped lines are indented by
            // questionIndent.
            output.insert(itemStart, "Q. ");
            output.setSpan(new LeadingMarginSpan.Standard(0, questionIndent),
                    itemStart, output.length(), 0);

        } else if (listStack.lastElement().equals("al")) {
            output.append("\n");
            // The single-argument span indents every line of the answer by questionIndent.
            output.setSpan(new LeadingMarginSpan.Standard(questionIndent),
                    itemStart, output.length(), 0);

        }
    }
}
