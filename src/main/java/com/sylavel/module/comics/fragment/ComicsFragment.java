/*
 * Fragment that fetches today's feed itself, keeps only supported comics and shows them in a
 * pager, starting at the index given to setPosition. The host can supply three Kotlin callbacks. A
 * click on the pager fires the back listener and zoom changes go to the scale listener. The
 * initial display and each page selection send the current comic's feature name and avatar
 * drawable id to the avatar listener. The position and comics fields are shared by the page-change
 * handler and notifyAvatar.
 */
package com.sylavel.module.comics.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylavel.module.comics.R;
import com.sylavel.module.comics.api.ComicsApi;
import com.sylavel.module.comics.filter.ComicsFilter;
import com.sylavel.module.comics.fragment.adapter.ComicsPagerAdapter;
import com.sylavel.module.comics.model.Comics;
import com.sylavel.module.comics.view.ComicsViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ComicsFragment extends Fragment {

    /**
     * Receives the feature name, which may be null, and a drawable id that is 0 when there is no
     * avatar.
     */
    private Function2<? super String, ? super Integer, Unit> avatarListener;
    private Function0<Unit> backListener;
    private Function1<? super Float, Unit> scaleListener;
    /**
     * An index into the filtered list, not the full feed; page selections overwrite it.
     */
    private int position;
    /**
     * Null until the feed arrives, and stays null if the body has no features list.
     */
    private List<Comics.Comic> comics;
    /**
     * Cleared in onDestroyView, so views from a destroyed hierarchy are not handed out after the
     * view is recreated.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater != null ? inflater.inflate(R.layout.fragment_comics, container, false) : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts its own request; within five minutes the answer may come from the
        // HTTP cache.
        loadComics();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public final void setBackListener(Function0<Unit> listener) {
        backListener = listener;
    }

    public final void setScaleListener(Function1<? super Float, Unit> listener) {
        scaleListener = listener;
    }

    public final void setAvatarListener(Function2<? super String, ? super Integer, Unit> listener) {
        avatarListener = listener;
    }

    private void loadComics() {
        ComicsApi.INSTANCE.loadComics(getContext(), new Callback<Comics.Features>() {
            @Override
            public void onFailure(Call<Comics.Features> call, Throwable t) {
                // no-op
            }

            @Override
            public void onResponse(Call<Comics.Features> call, Response<Comics.Features> response) {
                if (response != null && response.isSuccessful()) {
                    showComics(response.body());
                }
            }
        });
    }

    private void showComics(Comics.Features features) {
        // The response can arrive after the fragment is detached, and getChildFragmentManager
        // would then throw, so such results are dropped.
        if (!isAdded()) return;

        List<Comics.Comic> allComics = features != null ? features.getFeatures() : null;
        List<Comics.Comic> supportedComics = null;
        if (allComics != null) {
            supportedComics = new ArrayList<>();
            for (Comics.Comic comic : allComics) {
                if (ComicsFilter.INSTANCE.supported(comic)) {
                    supportedComics.add(comic);
                }
            }
        }
        comics = supportedComics;

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        ComicsPagerAdapter adapter = new ComicsPagerAdapter(getChildFragmentManager(), comics);
        ((ComicsViewPager) findCachedViewById(R.id.viewPagerComics)).setAdapter(adapter);
        ((ComicsViewPager) findCachedViewById(R.id.viewPagerComics)).setCurrentItem(position);
        ((ComicsViewPager) findCachedViewById(R.id.viewPagerComics)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set after display still takes
                // effect.
                Function0<Unit> listener = backListener;
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
        ((ComicsViewPager) findCachedViewById(R.id.viewPagerComics)).setOnScaleChangeListener(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float scale) {
                Function1<? super Float, Unit> listener = scaleListener;
                if (listener != null) {
                    listener.invoke(scale);
                }
                return Unit.INSTANCE;
            }
        });
        ((ComicsViewPager) findCachedViewById(R.id.viewPagerComics)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // no-op
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no-op
            }

            @Override
            public void onPageSelected(int selectedPosition) {
                // Updates the shared field before notifyAvatar reads it.
                position = selectedPosition;
                notifyAvatar();
            }
        });
        // The page listener is added after setCurrentItem, so the first page is never reported
        // through it; this call covers that page.
        notifyAvatar();
    }

    public final void notifyAvatar() {
        List<Comics.Comic> currentComics = comics;
        // A null list or an out-of-range index, such as 5 with three comics, leaves feature null,
        // and the listener then gets (null, 0).
        Comics.Comic feature = currentComics != null && position >= 0 && position < currentComics.size()
                ? currentComics.get(position) : null;
        Comics.Name name = feature != null ? feature.getName() : null;
        Function2<? super String, ? super Integer, Unit> listener = avatarListener;
        if (listener != null) {
            String featureName = name != null ? name.getFeatureName() : null;
            int drawableId;
            if (name != null) {
                switch (name) {
                    case CALVIN_AND_HOBBES:
                        drawableId = R.drawable.comics_avatar_calvin_hobbes;
                        break;
                    case DILBERT:
                        drawableId = R.drawable.comics_avatar_dilbert;
                        break;
                    case GARFIELD:
                        drawableId = R.drawable.comics_avatar_garfield;
                        break;
                    // Any other name gets 0, which means no avatar.
                    default:
                        drawableId = 0;
                        break;
                }
            } else {
                drawableId = 0;
            }
            listener.invoke(featureName, drawableId);
        }
    }

    /**
     * Only stores the index, so it must be called before the feed arrives to move the initial
     * page. It does not scroll a pager that is already showing.
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            // Before onCreateView or after onDestroyView there is no root view; nothing is cached
            // then, so a later call tries again.
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
