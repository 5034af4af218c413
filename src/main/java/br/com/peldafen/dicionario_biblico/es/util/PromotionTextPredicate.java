package br.com.peldafen.dicionario_biblico.es.util;

import br.com.peldafen.dicionario_biblico.es.model.PromotionItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Filter that matches each PromotionItem against a fixed text through urlNotMatchingPackage. The
 * text is captured when the filter is built.
 */
public final class PromotionTextPredicate implements java.util.function.Predicate {
    public final String text;

    public PromotionTextPredicate(String text) {
        this.text = text;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The text is passed first, the item second.
        return InAppCampaignPromotionUtil.urlNotMatchingPackage(this.text, (PromotionItem) obj);
    }
}
