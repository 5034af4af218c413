/*
 * Orders Category objects by name with the default-locale Collator at PRIMARY strength, so names
 * that differ only in case or accents compare as equal.
 */
package br.com.peldafen.dicionario_biblico.es.comparator;

import br.com.peldafen.dicionario_biblico.es.model.Category;

import java.text.Collator;
import java.util.Comparator;

public class CategoryComparator implements Comparator<Category> {
  
  private Collator collator = Collator.getInstance();
  
  public int compare(Category category1, Category category2) {
      collator.setStrength(Collator.PRIMARY);
      return collator.compare(category1.getName(), category2.getName());
  }

}
