package br.com.peldafen.dicionario_biblico.es.model;

/**
 * One row of the favourites and saved-audio lists: the entry id, the icon drawable, a text and the
 * entry's topic as title.
 */
public class Favorite {

    private int id;

    private int iconId;

    private String text;

    private String title;

    public Favorite(int id, int iconId, String text, String title) {
        this.id = id;
        this.iconId = iconId;
        this.text = text;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getIconId() {
        return iconId;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
