/*
 * Builds a GridView whose adapter is filled asynchronously. For the page whose tab_id argument is
 * 1, a Volley GET fetches the list URL from AppConfig, and showItems parses the body into
 * JSONObjects and adds them all at once. Each cell shows the item's title and loads its image with
 * Glide. A click opens ContentActivity with the item's position and fields as extras. Pages with
 * any other tab_id get an empty grid and send no request.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.telrozo.rere.psppmodule.activity.ContentActivity;
import com.trq.psdua.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import core.AppConfig;

/**
 * A page of the main screen: the grid of the items that its list URL gives. The list is a JSON
 * array of objects with the keys judul (title), mbar (image URL) and url_content.
 */
public class ContentListFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_content_list, container, false);
        // Layout id 0 is never used, because getView inflates item_content itself and reuses
        // recycled views as given.
        ArrayAdapter<JSONObject> adapter = new ArrayAdapter<JSONObject>(inflater.getContext(), 0) {
            @NonNull
            @Override
            public View getView(int position, View view, @NonNull ViewGroup parent) {
                if (view == null) {
                    view = inflater.inflate(R.layout.item_content, parent, false);
                }
                JSONObject item = getItem(position);
                ((TextView) view.findViewById(R.id.item_title)).setText(item.optString("judul"));
                // Loading is tied to the fragment's lifecycle, so Glide drops the request when the
                // fragment goes away.
                Glide.with(ContentListFragment.this).load(item.optString("mbar"))
                        .into((ImageView) view.findViewById(R.id.item_image));
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject item = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), ContentActivity.class);
            // posisi is the grid position, which is the index in the list as received; for
            // example, the second item gives 1.
            intent.putExtra("posisi", position);
            intent.putExtra("url_content", item.optString("url_content"));
            intent.putExtra("judul", item.optString("judul"));
            intent.putExtra("mbar", item.optString("mbar"));
            startActivity(intent);
        });

        // requireArguments throws when the fragment was created without arguments, so whoever adds
        // this page must supply tab_id.
        if (requireArguments().getInt("tab_id") == 1) {
            grid.setNumColumns(AppConfig.tab1Column);
            // The column count and URL are read now, when the view is created, so later changes to
            // AppConfig reach only views created afterwards.
            StringRequest request = new StringRequest(Request.Method.GET, AppConfig.tab1Json,
                    response -> showItems(adapter, response), error -> {
            });
            Volley.newRequestQueue(inflater.getContext()).add(request);
        }
        return grid;
    }

    /** A list that does not parse adds nothing. */
    private static void showItems(ArrayAdapter<JSONObject> adapter, String response) {
        // Items are gathered into a separate list first, so a parse error part-way through (say,
        // after the first of three objects) adds none of them instead of a partial list.
        List<JSONObject> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            return;
        }
        adapter.addAll(items);
    }
}
