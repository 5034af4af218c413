package br.com.peldafen.dicionario_biblico.es.util;

import br.com.peldafen.dicionario_biblico.es.model.PromotionItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Filter that matches each PromotionItem against a fixed key through isSpecificFor. The key
 * is captured when the filter is built.
 */
public final class PromotionKeyPredicate implements java.util.function.Predicate {
    public final String key;

    public PromotionKeyPredicate(String key) {
        this.key = key;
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
        // The key is passed first, the item second.
        return InAppCampaignPromotionUtil.isSpecificFor(this.key, (PromotionItem) obj);
    }
}
