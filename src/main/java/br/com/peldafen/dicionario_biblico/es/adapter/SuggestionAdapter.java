package br.com.peldafen.dicionario_biblico.es.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.async.VolleyUtil;
import br.com.peldafen.dicionario_biblico.es.model.Suggestion;
import br.com.lanlelin.utils.GooglePlayUtils;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Rows of the more-apps list: image, title and description. A tap on a row opens the app's package
 * in the store.
 */
public class SuggestionAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Suggestion> suggestions;

    public SuggestionAdapter(Activity activity, List<Suggestion> suggestions) {
        this.activity = activity;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Suggestion getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_suggestion, parent, false);
        final Suggestion suggestion = getItem(position);
        ((NetworkImageView) view.findViewById(R.id.image)).setImageUrl(suggestion.getImageUrl(), VolleyUtil.getInstance(activity).getImageLoader());
        ((TextView) view.findViewById(R.id.title)).setText(suggestion.getTitle());
        ((TextView) view.findViewById(R.id.text)).setText(suggestion.getDescription());
        view.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(GooglePlayUtils.getStoreUrl(suggestion.getPackageName())))));
        return view;
    }
}
