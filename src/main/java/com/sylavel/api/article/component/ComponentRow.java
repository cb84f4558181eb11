package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One list entry that holds its type, layout and text style, and builds and binds its own view
 * holder.
 */
public abstract class ComponentRow {

    private final SectionType type;
    public Context context;
    public TextStyle styleProvider;
    private int layoutResId;
    private PositionCallback listener;
    private int position;

    /**
     * Defaults to one column; grid layouts can widen it with setColumnSpan.
     */
    private int columnSpan = 1;

    /**
     * this enum lists all row types a component can have
     */
    public enum SectionType {

        // types from image recipes
        TITLE, SUBTITLE, KICKER, IMAGE, DESCRIPTION, TIME_POSTED, RELATED_CONTENT, CATEGORY, COMMENT, COMMENTS_BUTTON, MEDIA_BUCKET, BYLINE, SEPARATOR, EMPTY, PROMO, FOOTER,WEBVIEW,VIDEO,IFRAME,ROLCOVBANNER, ROLCOVROW,
        HERO, LOGO_BYLINE_TIME_POSTED, STANDFIRST, ADVERTISEMENT,BULLET_LIST,
        //types for home feed sections
        SECTION_HERO, SECTION_DEFCON, SECTION_STANDFIRST, SECTION_CROSSWORD, SECTION_WEATHER, SECTION_THUMBNAIL,

        //types for rolling coverage
        ROLLING_COV_EXPAND, ROLLING_COV_KEYEVENTS_HEADER, ROLLING_COV_KEYEVENTS, QUOTES, ROLLING_COV_LIVEFEED,

        //row for native twitter widgets
        ROW_NATIVE_TWITTER,
        //row for native youtube widgets
        YOUTUBE_NATIVE,
        //section for my news feed
        SECTION_MYNEWS,
        //section for container
        SECTION_CONTAINER,

        //section for deeplink
        SECTION_DEEPLINK,

        //section for scorecard
        SECTION_SCORECARD,
        SECTION_THUMBNAIL_STANDFIRST,

        SECTION_DEFCON_V2, SECTION_FULLWIDTH_STANDFIRST

    }

    public ComponentRow(Context context, SectionType type, int layoutResId, TextStyle styleProvider) {
        this.type = type;
        this.context = context;
        this.layoutResId = layoutResId;
        this.styleProvider = styleProvider;
    }

    public SectionType getType() {
        return type;
    }

    public abstract boolean isClickable();

    /**
     * Inflates with attachToRoot false, so the RecyclerView itself adds the view to the parent.
     */
    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return createViewHolder(view);
    }

    protected abstract RecyclerView.ViewHolder createViewHolder(View view);

    public abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder);

    /**
     * Does nothing here; rows that handle taps inside their view override it.
     */
    public void onChildClick(ComponentRow row, View view) {
    }

    /**
     * If this row should be pinned to the top of the list then return true.
     */
    public boolean isSticky() {
        return false;
    }

    /**
     * The lifecycle hooks below do nothing by default; subclasses override only the ones they
     * need.
     */
    public void onAttach() {

    }

    public void onDetach() {

    }

    public void onViewRecycled() {

    }

    public void onDestroy(){

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setListener(PositionCallback listener) {
        this.listener = listener;
    }

    //reports this row's position to the listener, if one is set
    public void notifyListener() {
        if (null != listener)
            listener.onPosition(getPosition());
    }

    public void setColumnSpan(int columns) {
        this.columnSpan = columns;
    }

    public int getColumnSpan() {
        return columnSpan;
    }
}
