package br.com.peldafen.dicionario_biblico.es.util;

import br.com.peldafen.dicionario_biblico.es.model.PromotionItem;

import java.util.function.Predicate;

/**
 * Filter that matches each PromotionItem against a fixed text through urlNotMatchingPackage. The
 * text is captured when the filter is built.
 */
public final class PromotionTextPredicate implements Predicate {
    public final String text;

    public PromotionTextPredicate(String text) {
        this.text = text;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The text is passed first, the item second.
        return InAppCampaignPromotionUtil.urlNotMatchingPackage(this.text, (PromotionItem) obj);
    }
}
