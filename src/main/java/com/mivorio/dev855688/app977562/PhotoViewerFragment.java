/*
 * Builds one viewer page from its arguments: the title, the caption and its visibility, and the
 * photo. The photo comes from the ImageLoader cache or is filled in later by a ThumbnailLoadTask.
 * setCaptionVisible writes the new state into the arguments before touching the view, so a
 * recreated view starts the same way.
 */
package com.mivorio.dev855688.app977562;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. What it shows is kept in its
 * arguments, so that it survives recreation of the activity.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    /**
     * Set by newInstance but not kept when the fragment is recreated, so onCreateView falls back
     * to the shared instance when it is null.
     */
    private ImageLoader imageLoader;
    /**
     * Null while the fragment has no view, which is why setCaptionVisible checks it.
     */
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        this.captionView = view.findViewById(R.id.caption);
        this.captionView.setText(args.getString(ARG_CAPTION));
        this.captionView.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        // A long-press on the photo opens the viewer's context menu.
        getActivity().registerForContextMenu(photo);
        String path = args.getString(ARG_PATH);
        if (this.imageLoader == null) {
            this.imageLoader = ImageLoader.getInstance(getActivity());
        }
        // The tag names the awaited asset; ThumbnailLoadTask sets its drawable only if the tag
        // still matches.
        photo.setTag(path);
        BitmapDrawable bitmap = this.imageLoader.loadBitmap(path, new ThumbnailLoadTask(photo, path));
        if (bitmap != null) {
            photo.setImageDrawable(bitmap);
            // On a cache hit the photo is shown at once and no task was started, so the tag is
            // cleared.
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.captionView = null;
    }

    /** Shows or hides the caption, fading it when animated. */
    public void setCaptionVisible(final boolean visible, boolean animated) {
        // Saved first, even when there is no view, so that the next onCreateView applies it.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        final TextView caption = this.captionView;
        if (caption == null) {
            return;
        }
        // Stops any fade in progress, so that it cannot finish later and undo this call's state.
        caption.animate().cancel();
        if (!animated) {
            caption.setAlpha(1f);
            caption.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        // A fade-in starts visible and transparent; a fade-out keeps the view visible until the
        // end.
        if (visible) {
            caption.setAlpha(0f);
            caption.setVisibility(View.VISIBLE);
        }
        caption.animate().alpha(visible ? 1f : 0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting alpha to 1 lets a hidden caption show fully the next time it is made
                // visible without a fade.
                caption.setAlpha(1f);
                caption.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }
}
