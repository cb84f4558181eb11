/*
 * Shows a short message bar, with an optional action button, that slides into a container found
 * above a given view. make finds the container and inflates the bar. show first slides out any bar
 * already in that container and displays this one only after the old one is removed. display then
 * starts a timer that dismisses the bar after its duration. All movement goes through
 * setTranslation, which either jumps or animates for 400 ms. A click on the action runs the
 * caller's listener, dismisses the bar and records the click.
 */
package com.sylavel.handset.messagebar;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.sylavel.handset.databinding.MessageBarBinding;
import com.sylavel.handset.view.MessageBarLayout;

public class MessageBar {

    private MessageBarBinding binding;
    private ViewGroup container;
    private long duration;
    private long startDelay;
    private boolean instant;
    /**
     * Set by an action click and kept until resetClicked, so callers can tell after a dismissal
     * whether the user acted.
     */
    private boolean clicked;

    public static MessageBar make(View parent, int resId, long duration) {
        return make(parent, parent.getResources().getString(resId), duration);
    }

    public static MessageBar make(View parent, String text, long duration) {
        MessageBar messageBar = new MessageBar(findContainer(parent));
        messageBar.setMessage(text);
        messageBar.setDuration(duration);

        return messageBar;
    }

    /**
     * Climbs from the given view through its parents. The first CoordinatorLayout, or the content
     * FrameLayout, is returned at once; otherwise the highest FrameLayout passed on the way is
     * kept. Returns null when the chain holds neither.
     */
    private static ViewGroup findContainer(View parent) {
        ViewGroup result = null;

        View currentView = parent;
        do {
            if (currentView instanceof CoordinatorLayout) {
                result = (ViewGroup) currentView;
                break;

            } else if (currentView instanceof FrameLayout) {
                if (currentView.getId() == android.R.id.content) {
                    result = (ViewGroup) currentView;
                    break;

                } else {
                    result = (ViewGroup) currentView;
                }
            }

            if (currentView != null) {
                final ViewParent viewParent = currentView.getParent();
                currentView = viewParent instanceof View ? (View) viewParent : null;
            }
        } while (currentView != null);

        return result;
    }

    private MessageBar(ViewGroup container) {
        this.container = container;
        // Inflated against the container for its layout params but not attached; display adds it.
        binding = MessageBarBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
    }

    public MessageBar setMessage(String messageText) {
        binding.messageText.setText(messageText);
        return this;
    }

    public MessageBar setAction(int textId, View.OnClickListener listener) {
        return setAction(container.getResources().getString(textId), listener);
    }

    public MessageBar setAction(String text, View.OnClickListener listener) {
        // With a null listener the binding gets no handler and the button text is left unchanged.
        if (listener != null) {
            binding.setListener(MessageBarClickListener.wrap(this, listener));
            binding.actionButton.setText(text);
        } else {
            binding.setListener(null);
        }
        return this;
    }

    void handleAction(View.OnClickListener listener, View view) {
        listener.onClick(view);
        dismiss();
        // The caller's listener runs before the bar starts hiding.
        clicked = true;
    }

    public MessageBar setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MessageBar setAnimated(boolean animated) {
        instant = !animated;
        return this;
    }

    public MessageBar enableAnimation() {
        instant = false;
        return this;
    }

    public MessageBarLayout getMessageBar() {
        return (MessageBarLayout) binding.getRoot();
    }

    public boolean isShowing() {
        // A bar counts as showing while its root is attached to any parent, including during the
        // slide-out, because removal happens only when the animation ends.
        return (binding.getRoot().getParent() != null);
    }

    public boolean wasClicked() {
        return clicked;
    }

    public void resetClicked() {
        clicked = false;
    }

    public void show() {
        if (!dismissExisting()) {
            display();
        }
    }

    public void dismiss() {
        final View view = binding.getRoot();
        if (view.getParent() != null) {
            // Slides the bar down by its own height and removes it from the container when that
            // finishes; a bar that is not attached is left alone.
            setTranslation(view, view.getHeight(), new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                }

                @Override
                public void onAnimationEnd(View view) {
                    if (container != null) {
                        container.removeView(view);
                    }
                }

                @Override
                public void onAnimationCancel(View view) {
                }
            });
        }
    }

    private boolean dismissExisting() {
        boolean result = false;
        // Only the first bar found is slid out on each pass; once it is gone the method runs
        // again, so stacked bars leave one by one before this one is shown. If this bar is itself
        // already showing, it is found here and slides out and back in.
        for (int index = 0; index < container.getChildCount(); index++) {
            final View childView = container.getChildAt(index);
            if (childView instanceof MessageBarLayout) {
                result = true;

                setTranslation(childView, childView.getHeight(), new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        if (container != null) {
                            container.removeView(view);

                            if (!dismissExisting()) {
                                // The replacement is shown without startDelay, and the field is
                                // then restored for later calls.
                                long delay = startDelay;
                                startDelay = 0;
                                display();
                                startDelay = delay;
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                });
                break;
            }
        }
        return result;
    }

    private void display() {
        final View view = binding.getRoot();
        container.addView(view);
        // Moves the bar to its resting position of 0; if it already sits there, nothing animates.
        setTranslation(view, 0, null);

        // a duration of -1 keeps the bar on screen until it is dismissed
        if (duration != -1L) {
            // Posted on the bar's own view, with the delay counted in milliseconds from display.
            binding.getRoot().postDelayed(HideRunnable.create(this), duration);
        }
    }

    /**
     * In instant mode only the end callback (onAnimationEnd) is called, never the start or cancel one.
     */
    private void setTranslation(View view, float translation, ViewPropertyAnimatorListener listener) {
        if (instant) {
            view.setTranslationY(translation);
            if (listener != null) {
                listener.onAnimationEnd(view);
            }
        } else {
            animateTranslation(view, translation, listener);
        }
    }

    private void animateTranslation(View view, float translation, ViewPropertyAnimatorListener listener) {
        final float currentTranslation = view.getTranslationY();
        // Skipped when already in place; the end callback then runs at once, as in instant mode.
        if (currentTranslation != translation) {
            // Here the listener also receives start and cancel calls, unlike in instant mode.
            ViewCompat.animate(view)
                    .translationY(translation)
                    .setDuration(ANIMATION_DURATION)
                    .setStartDelay(startDelay)
                    .setListener(listener)
                    .start();
        } else if (listener != null) {
            listener.onAnimationEnd(view);
        }
    }

    private static final long ANIMATION_DURATION = 400;
}
