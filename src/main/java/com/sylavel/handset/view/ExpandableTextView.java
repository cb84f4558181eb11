/*
 * Vertical layout with a title and a body TextView that animates the body between a collapsed
 * height and its full text height when either of them is clicked. After each setText or setTitle,
 * onMeasure measures the text without a line cap, records fullHeight, applies the cap when
 * collapsed, and stores collapsedHeight and heightOffset. toggleExpansion then runs an
 * ExpandAnimation from the current height to the target, resizing this view and capping the body's
 * max height on each frame. At the end it notifies the OnExpandStateChangeListener and, after a
 * click, the enclosing CoordinatorScrollView. The layout must contain expandable_text,
 * expandable_title and delimiter, which onFinishInflate looks up.
 */
package com.sylavel.handset.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavel.handset.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ExpandableTextView.class.getSimpleName();

    /**
     * True while an expand or collapse is running; onInterceptTouchEvent uses it to take touches
     * away from the children during that time.
     */
    private boolean animating;
    /**
     * Set by setText and setTitle so that the next visible onMeasure recomputes the heights;
     * cleared as soon as that pass begins.
     */
    private boolean needsMeasure;

    protected TextView contentView;
    private View delimiter;

    public TextView titleView;

    private View scrollParent;
    private OnExpandStateChangeListener listener;
    private SparseBooleanArray expandStates;

    private int collapsedHeight;
    private int fullHeight;
    /**
     * The height of this view minus the body's height, subtracted from each animated height to get
     * the body's max height.
     */
    private int heightOffset;

    private boolean collapsed = true;
    private int collapsedLines = 0;
    private int position;

    private int animationDuration;
    private float minAlpha;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        // Only vertical stacking is accepted; readAttributes sets it during construction.
        if (LinearLayout.HORIZONTAL == orientation)
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View view) {
        // Walks up the parents to the enclosing CoordinatorScrollView, which the end of the
        // animation then tells that this view is expanded; null when there is none.
        scrollParent = view;
        do {
            scrollParent = scrollParent.getParent() instanceof View ? (View) scrollParent.getParent() : null;
        } while (scrollParent != null && !(scrollParent instanceof CoordinatorScrollView));
        toggleExpansion(true);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void toggleExpansion(final boolean hasInteracted) {
        // The state is flipped first, so the branches below and the end callback both see the new
        // state.
        collapsed = !collapsed;
        // The delimiter appears at the start of an expansion but is hidden only after a collapse
        // finishes, so it stays visible throughout either animation.
        if (!collapsed)
            delimiter.setVisibility(View.VISIBLE);

        if (expandStates != null)
            expandStates.put(position, collapsed);

        animating = true;

        final Animation animation;

        if (collapsed) {
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            // Grows this view by the part of the body not yet shown: a 300-pixel view with a
            // 100-pixel body and 400-pixel full text targets 300 + 400 - 100 = 600.
            animation = new ExpandAnimation(this, getHeight(), getHeight() + fullHeight - contentView.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The body starts dimmed to minAlpha, and applyTransformation brings it back
                // toward full opacity.
                setViewAlpha(contentView, minAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();

                animating = false;

                if (listener != null) {
                    listener.onExpandStateChanged(contentView, !collapsed);
                }

                if (collapsed)
                    delimiter.setVisibility(View.INVISIBLE);
                if (hasInteracted && scrollParent instanceof CoordinatorScrollView)
                    ((CoordinatorScrollView) scrollParent).setExpandedView(ExpandableTextView.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Any running animation is cancelled first, and the new one starts from the current
        // getHeight().
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While animating, this view takes every touch from its children, so clicks on the title
        // or body cannot start another toggle mid-animation.
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures normally unless new text or a new title has arrived; a GONE view keeps the flag
        // set until it is measured while visible.
        if (!needsMeasure || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;

        // Removes the line cap so the next pass measures the whole text.
        contentView.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only collapse text if it is longer than collapsed lines
        if (contentView.getLineCount() > collapsedLines) {

            fullHeight = getTextHeight(contentView);

            if (collapsed) {
                contentView.setMaxLines(collapsedLines);
            }

            // Measures again so that the recorded size reflects the line cap.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (collapsed) {
                // Posted so that getHeight() is read after the collapsed layout has been applied.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Gets the margin between the TextView's bottom and the ExpandableTextView's bottom
                        heightOffset = getHeight() - contentView.getHeight();
                    }
                });

                collapsedHeight = getMeasuredHeight();

            }
        }
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        needsMeasure = true;
        titleView.setText(title);
    }

    public void setText(CharSequence text) {
        needsMeasure = true;
        contentView.setText(text);
        // Empty or null text hides the whole view, including the title.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getText() {
        return contentView == null ? "" : contentView.getText();
    }

    /**
     * Read view XML attributes
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Attributes are read by styleable index and fall back to 300 ms and an alpha of 0.7 when
        // they are absent.
        animationDuration = typedArray.getInt(0, 300);
        minAlpha = typedArray.getFloat(1, 0.7f);
        typedArray.recycle();

        setOrientation(LinearLayout.VERTICAL);
        // Starts as GONE until setText supplies non-empty text.
        setVisibility(GONE);
    }

    private void bindViews() {
        contentView = (TextView) findViewById(R.id.expandable_text);
        contentView.setOnClickListener(this);
        // LinkMovementMethod makes links in the body clickable.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        titleView = (TextView) findViewById(R.id.expandable_title);
        titleView.setOnClickListener(this);
        delimiter = findViewById(R.id.delimiter);
        delimiter.setVisibility(collapsed ? View.INVISIBLE : View.VISIBLE);
    }

    private static boolean supportsAlpha() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(11)
    private static void setViewAlpha(View v, float alpha) {
        if (supportsAlpha()) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            v.startAnimation(animation);
        }
    }

    private static int getTextHeight(TextView textView) {
        // The top of the line after the last one equals the total height of the text, to which the
        // compound padding above and below is added.
        return textView.getLayout().getLineTop(textView.getLineCount()) + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
    }

    class ExpandAnimation extends Animation {
        private final View target;
        private final int startHeight;
        private final int endHeight;

        public ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Interpolates linearly; going from 200 to 600, an interpolatedTime of 0.25 gives 300.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentView.setMaxHeight(newHeight - heightOffset);
            // Alpha is left untouched when minAlpha is exactly 1.
            if (Float.compare(minAlpha, 1f) != 0) {
                setViewAlpha(contentView, minAlpha + (1f - minAlpha) * interpolatedTime);
            }
            // Writing the layout height and requesting layout resizes this view on each frame, and
            // willChangeBounds tells the framework that the bounds change.
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
