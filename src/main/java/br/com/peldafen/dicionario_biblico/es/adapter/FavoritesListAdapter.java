package br.com.peldafen.dicionario_biblico.es.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.model.Favorite;

import java.util.List;

/**
 * Rows of the favourites and saved-audio lists: the icon, the title, the text, and the entry id
 * as text in the pk view, which the screens read back on a tap.
 */
public class FavoritesListAdapter extends ArrayAdapter<Favorite> {

    private final int resource;

    /**
     * When true the icon is hidden, as in the saved-audio list, whose entries need not be
     * favourites.
     */
    private final boolean hideIcon;

    public FavoritesListAdapter(Context context, int resource, List<Favorite> favorites) {
        this(context, resource, favorites, false);
    }

    public FavoritesListAdapter(Context context, int resource, List<Favorite> favorites, boolean hideIcon) {
        super(context, resource, favorites);
        this.resource = resource;
        this.hideIcon = hideIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        Favorite favorite = getItem(position);
        ImageView icon = view.findViewById(R.id.icon);
        icon.setImageResource(favorite.getIconId());
        icon.setVisibility(hideIcon ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.title)).setText(favorite.getTitle());
        ((TextView) view.findViewById(R.id.text)).setText(favorite.getText());
        ((TextView) view.findViewById(R.id.pk)).setText(Integer.toString(favorite.getId()));
        return view;
    }
}
