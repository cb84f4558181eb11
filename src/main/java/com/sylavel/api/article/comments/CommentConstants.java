/*
 * Shared string keys, string values and Boolean defaults, all public static and none final, so any
 * code can reassign them and every reader sees the change.
 */
package com.sylavel.api.article.comments;

public class CommentConstants {

    public static String idKey = "id";
    public static String isModAnywhereKey = "isModAnywhere";
    /**
     * The lettered defaults come in pairs, each with one true and one false value.
     */
    public static Boolean defaultEnabledA = true;
    public static Boolean defaultDisabledA = false;
    public static Boolean defaultEnabledB = true;
    public static Boolean defaultDisabledB = false;
    public static Boolean defaultDisabledC = false;
    public static Boolean defaultEnabledC = true;
    public static Boolean defaultDisabledD = false;
    public static Boolean defaultEnabledD = true;
    public static String purposeKey = "purpose";
    public static String newReplyValue = "newReply";
    public static String newCommentValue = "newComment";
    public static String editValue = "Edit";
    public static String bodyKey = "body";
    public static String isFirstTimeKey = "isFirstTime";
    public static String falseString = "false";
    public static String trueString = "true";

}
