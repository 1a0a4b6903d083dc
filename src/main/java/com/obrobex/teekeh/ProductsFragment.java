/*
 * Builds the home products screen: a loading bar, an offline box shown when no network is found,
 * three image grids and a refresh button. Three ItemImageAdapter instances are built over the
 * static lists firstItems, secondItems and thirdItems. Clicks are resolved against items, which is
 * MainActivity.homeItems, and the second and third grid listeners add 3 and 6 to the position.
 * Views and adapters live in static fields, so RefreshClickListener can reach them, and they point
 * at the views of the instance created last.
 */
package com.obrobex.teekeh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import com.obrobex.teekeh.ref.NetworkUtils;

public class ProductsFragment extends Fragment {
    static GridView firstGrid;
    static GridView secondGrid;
    static GridView thirdGrid;
    static ItemImageAdapter firstAdapter;
    static ItemImageAdapter secondAdapter;
    static ItemImageAdapter thirdAdapter;
    static ArrayList<HashMap<String, String>> firstItems = new ArrayList<>();
    static ArrayList<HashMap<String, String>> secondItems = new ArrayList<>();
    static ArrayList<HashMap<String, String>> thirdItems = new ArrayList<>();
    static ProgressBar progressBar;
    static RelativeLayout offlineBox;
    static LinearLayout mainBox;
    static ImageView slideImageOne;
    static ImageView slideImageTwo;
    static ImageView slideImageThree;
    /**
     * selected and selectedList hold the last clicked item's fields and are written by the three
     * grid listeners. items is replaced with MainActivity.homeItems in onCreateView.
     */
    Collection<String> selected;
    ArrayList<String> selectedList = new ArrayList<>();
    ArrayList<HashMap<String, String>> items = new ArrayList<>();
    static LinearLayout bannerShadow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_part2, container, false);
        bannerShadow = rootView.findViewById(R.id.banner_shd);

        progressBar = rootView.findViewById(R.id.loading_progress);
        // The progress bar is shown and mainBox hidden when the view is created; neither is
        // reversed in this method.
        progressBar.setVisibility(View.VISIBLE);

        offlineBox = rootView.findViewById(R.id.cn_box);
        mainBox = rootView.findViewById(R.id.main_box);
        mainBox.setVisibility(View.GONE);
        slideImageOne = rootView.findViewById(R.id.slide_pro_image);
        slideImageTwo = rootView.findViewById(R.id.slide_pro_image1);
        slideImageThree = rootView.findViewById(R.id.slide_pro_image2);

        // The offline box reflects only the network state at creation time; RefreshClickListener
        // updates it again on each refresh tap.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            offlineBox.setVisibility(View.GONE);
        } else {
            offlineBox.setVisibility(View.VISIBLE);
        }

        // items is the same list object as MainActivity.homeItems, so changes there are
        // visible to the click listeners.
        items = MainActivity.homeItems;
        firstGrid = rootView.findViewById(R.id.home_gridView);
        firstAdapter = new ItemImageAdapter(getActivity(), R.layout.row_app_grid, firstItems);
        firstGrid.setOnItemClickListener(new FirstGridItemClickListener(this));

        secondGrid = rootView.findViewById(R.id.home_gridView1);
        secondAdapter = new ItemImageAdapter(getActivity(), R.layout.row_app_grid, secondItems);
        secondGrid.setOnItemClickListener(new SecondGridItemClickListener(this));

        thirdGrid = rootView.findViewById(R.id.home_gridView2);
        thirdAdapter = new ItemImageAdapter(getActivity(), R.layout.row_app_grid, thirdItems);
        thirdGrid.setOnItemClickListener(new ThirdGridItemClickListener(this));

        Button refreshCN = rootView.findViewById(R.id.refresh_cn);
        refreshCN.setOnClickListener(new RefreshClickListener(this));
        return rootView;
    }
}
