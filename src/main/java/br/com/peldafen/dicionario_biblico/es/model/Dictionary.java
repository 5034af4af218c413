/*
 * Serializable dictionary entry with a text id, a favourite flag, a topic and its content.
 * DictionaryRepository fills all four when it reads full entries, but its topic search sets only
 * id and topic, leaving content null and fav false.
 */
package br.com.peldafen.dicionario_biblico.es.model;

import java.io.Serializable;

public class Dictionary implements Serializable {

    private String id;
    private boolean fav;
    private String topic;
    private String content;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public boolean isFav() {
        return fav;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
