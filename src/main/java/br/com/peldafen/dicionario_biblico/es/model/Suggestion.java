/*
 * Plain mutable holder for a suggested item: its title, description, image URL and package name.
 * Each field is set and read through a matching setter and getter with no checks, so every field
 * stays null until set. Campaign extends it without adding anything.
 */
package br.com.peldafen.dicionario_biblico.es.model;

public class Suggestion {

    private String description;

    private String packageName;

    private String imageUrl;

    private String title;

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
