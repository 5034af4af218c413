package br.com.peldafen.dicionario_biblico.es.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import br.com.peldafen.dicionario_biblico.es.fragment.DictionaryItemListFragment;
import br.com.peldafen.dicionario_biblico.es.model.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows each entry's topic in the title view and keeps its id as text in the id view. The filter
 * keeps the entries whose topic contains the typed text, ignoring case and accents; an empty text
 * shows them all.
 */
public class SimpleFilterableAdapter<T extends Dictionary> extends BaseAdapter implements Filterable {

    private final Context context;
    private final int resource;
    private final int titleViewId;
    private final int idViewId;
    private final List<T> allItems;
    private List<T> items;

    public SimpleFilterableAdapter(Context context, int resource, int titleViewId, int idViewId, List<T> items) {
        this.context = context;
        this.resource = resource;
        this.titleViewId = titleViewId;
        this.idViewId = idViewId;
        this.allItems = items;
        this.items = items;
    }

    private static String normalize(CharSequence text) {
        return DictionaryItemListFragment.removeAccents(text.toString()).toLowerCase(Locale.ROOT);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(resource, parent, false);
        T item = getItem(position);
        ((TextView) view.findViewById(titleViewId)).setText(item.getTopic());
        ((TextView) view.findViewById(idViewId)).setText(item.getId());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> found = new ArrayList<T>();
                String typed = normalize(constraint == null ? "" : constraint);
                for (T item : allItems) {
                    if (normalize(item.getTopic()).contains(typed)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
