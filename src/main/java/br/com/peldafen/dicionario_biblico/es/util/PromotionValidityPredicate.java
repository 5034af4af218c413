package br.com.peldafen.dicionario_biblico.es.util;

import br.com.peldafen.dicionario_biblico.es.model.PromotionItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Filter that keeps PromotionItem entries accepted by hasValidDate. The default methods
 * delegate to the desugared library helpers.
 */
public final class PromotionValidityPredicate implements java.util.function.Predicate {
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
        // Any object other than a PromotionItem throws ClassCastException here.
        return InAppCampaignPromotionUtil.hasValidDate((PromotionItem) obj);
    }
}
