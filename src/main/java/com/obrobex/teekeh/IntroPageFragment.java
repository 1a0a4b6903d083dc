/*
 * Builds one intro page: a full-size LinearLayout with a background color and one centered image.
 * newInstance stores the color and image resource in the fragment's arguments, and onCreate copies
 * them into fields. onCreateView then builds the views in code from those fields. The title field
 * is saved by onSaveInstanceState and read back in onCreate.
 */
package com.obrobex.teekeh;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class IntroPageFragment extends Fragment {
    /**
     * These defaults stay in place when the fragment has no arguments: a white background, image
     * resource 0 and an empty title.
     */
    private String backgroundColor = "#ffffff";
    private int imageResId = 0;
    private String title = "";

    public static IntroPageFragment newInstance(String titleArg, String bgColorArg, int imageResArg) {
        IntroPageFragment f = new IntroPageFragment();
        // backgroundColor must be a string Color.parseColor accepts, such as "#fb8c00", or
        // onCreateView throws IllegalArgumentException. Both go in the arguments, which the system
        // keeps when it rebuilds the fragment.
        Bundle args = new Bundle();
        args.putString("background_color", bgColorArg);
        args.putInt("image_res", imageResArg);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.backgroundColor = getArguments().getString("background_color");
            this.imageResId = getArguments().getInt("image_res");
        }
        // The title is restored only when the saved bundle contains its key, so a first creation
        // keeps the default.
        if (savedInstanceState != null && savedInstanceState.containsKey("")) {
            this.title = savedInstanceState.getString("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(this.imageResId);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With full width, wrap-content height and FIT_CENTER, the image scales to fit the panel
        // width and keeps its aspect ratio.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout panel = new LinearLayout(getActivity());
        panel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        panel.setBackgroundColor(Color.parseColor(this.backgroundColor));
        // CENTER gravity places the image in the middle of the panel both vertically and
        // horizontally.
        panel.setGravity(Gravity.CENTER);
        panel.addView(imageView);
        return panel;
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // super runs first so the fragment's own state is saved together with the title.
        super.onSaveInstanceState(outBundle);
        outBundle.putString("", this.title);
    }
}
